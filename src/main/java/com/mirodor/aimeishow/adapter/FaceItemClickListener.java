/*
 * Turns a tap in one page's grid into an index in the whole smiley list, page × itemsPerPage +
 * position (page 2, cell 3, 28 per page gives 59). It hands that smiley's text to SmileyManager
 * and the same index to the pager's callback.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.mirodor.aimeishow.utils.SmileyManager;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final FacePagerAdapter adapter;
    private final int page;
    FaceItemClickListener(FacePagerAdapter adapter, int page) {
       this.adapter = adapter;
       this.page = page;
   }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        SmileyManager.getInstance().replaceSmileys(SmileyManager.smileyTexts[page*adapter.itemsPerPage+position]);
        adapter.listener.onItemClick(view, page*adapter.itemsPerPage+position);
    }

}
