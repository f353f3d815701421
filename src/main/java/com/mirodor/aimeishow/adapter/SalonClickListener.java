/*
 * Forwards clicks on a salon row's follow button or container to the adapter's callback, passing
 * the view and the captured row position. It does nothing when there is no callback.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class SalonClickListener implements View.OnClickListener{
    
    final SalonAdapter adapter;
    private final int position;
    
    SalonClickListener(SalonAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    
    public void onClick(View view) {
            
            if (adapter.listener == null)
                return;
            
            adapter.listener.onItemClick(view, position);
            
        }
}
