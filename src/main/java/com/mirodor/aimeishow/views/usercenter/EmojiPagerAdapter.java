/*
 * Builds the emoji picker pages. Each page is a 7-column GridView showing up to 28 smiley bitmaps
 * from SmileyManager, with a click listener that knows its page number. The page count comes from
 * the chat screen's faceTotalPages, and the view returned by instantiateItem also serves as the
 * page key.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.FaceAdapter;
import com.mirodor.aimeishow.utils.SmileyManager;

class EmojiPagerAdapter extends PagerAdapter {
    final MsgItemList list;

    EmojiPagerAdapter(MsgItemList list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.faceTotalPages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the GridView itself as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView view = new GridView(this.list);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setSelector(android.R.color.transparent);
        view.setNumColumns(7);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(this.list.getResources().getColor(R.color.gridviewbackgroud));
        view.setOnItemClickListener(new EmojiItemClickListener(this, position));
        // Slice bounds start at page * 28 and stop at the end of smileyBitmaps if the page would
        // run past it. With 100 bitmaps, page 3 covers 84 to 99, giving 16 cells.
        int i = position * 28;
        int offset = 0;
        int j = i + 28 > SmileyManager.smileyBitmaps.length ? SmileyManager.smileyBitmaps.length : i + 28;
        Bitmap[] bitmaps = new Bitmap[(j - i)];
        while (i < j) {
            bitmaps[offset] = SmileyManager.smileyBitmaps[i];
            offset++;
            i++;
        }
        view.setAdapter(new FaceAdapter(this.list, bitmaps));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object obj) {
        // Always returning POSITION_NONE makes the pager drop and rebuild every page when it is
        // notified of a change.
        return POSITION_NONE;
    }
}
