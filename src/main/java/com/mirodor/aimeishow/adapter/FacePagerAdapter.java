/*
 * Splits the smileys into ViewPager pages, each a seven-column GridView backed by a FaceAdapter
 * that holds that page's slice of SmileyManager.smileyBitmaps. The page count comes from the
 * constructor's faces array. Each grid's click listener carries its page number, so taps map back
 * to a global index and reach the shared ItemClickCallback.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.utils.SmileyManager;

/**
 * 表情分页适配器
 */
public class FacePagerAdapter extends PagerAdapter {
    private Context context;
    private Bitmap[] faces;
    /**
     * Defaults to 28; a constructor argument of zero keeps this default, and any other value
     * replaces it.
     */
    int itemsPerPage = 28;
    ItemClickCallback listener;
    public FacePagerAdapter(Context context, Bitmap[] faces, int itemsPerpage,ItemClickCallback listener) {
        this.context = context;
        this.faces = faces;
        if (itemsPerpage != 0) {
            itemsPerPage = itemsPerpage;
        }
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 60 faces at 28 per page give 2 full pages plus 1 for the remaining 4,
        // so 3 pages, while 56 faces give exactly 2.
        int pageNumber = 0;
        if (faces.length % itemsPerPage == 0) {
            pageNumber = faces.length / itemsPerPage;
        } else {
            pageNumber = faces.length / itemsPerPage + 1;
        }
        return pageNumber;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged and rebuild it.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        GridView gridView = new GridView(context);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        gridView.setSelector(android.R.color.transparent);// 点击不产生任何特效
        // 设置成7列
        gridView.setNumColumns(7);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        gridView.setBackgroundColor(context.getResources().getColor(R.color.gridviewbackgroud));
        // 设置每一项被点击
        gridView.setOnItemClickListener(new FaceItemClickListener(this, position));
        // 设置显示的多少个
        int lenth = 0;
        // The page's end index is clamped to the bitmap count; with 60 bitmaps and 28 per page,
        // page 2 ends at 60 instead of 84, leaving 4 cells.
        if ((position * itemsPerPage + itemsPerPage) > SmileyManager.smileyBitmaps.length) {
            lenth = SmileyManager.smileyBitmaps.length;
        } else {
            lenth = (position * itemsPerPage + itemsPerPage);
        }
        // 对当前页的表情重新赋值
        Bitmap[] bitmaps = new Bitmap[lenth - position * itemsPerPage];
        for (int i = 0, y = position * itemsPerPage; y < position * itemsPerPage
                + bitmaps.length; i++, y++) {
            bitmaps[i] = SmileyManager.smileyBitmaps[y];
        }

        gridView.setAdapter(new FaceAdapter(context, bitmaps));

        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
