/*
 * Relays a click on any view of one show row to the adapter's callback, passing the clicked view
 * and the row position captured at construction.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class MySpaceClickListener implements View.OnClickListener{
    
    final MySpaceShowAdapter adapter;
    private final int position;
    
    MySpaceClickListener(MySpaceShowAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View view) {
		   if (adapter.listener == null)
	            return;
	        
	        adapter.listener.onItemClick(view, position);
	}
}
