/*
 * Forwards a click on a price-search row's button or container to the adapter's callback, with the
 * row position captured at creation. It returns early when no callback is set.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class SearchPriceClickListener implements View.OnClickListener{
    
    final SearchPriceAdapter adapter;
    private final int position;
    
    SearchPriceClickListener(SearchPriceAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    
    public void onClick(View view) {
            
            if (adapter.listener == null)
                return;
            
            adapter.listener.onItemClick(view, position);
            
        }
}
