/*
 * Supplies the pages of an ImagePagerView. Each page is a full-size, centre-cropped ImageView that
 * shows the asset bitmap named at that position in the owner's images list. Each page also gets a
 * click listener that knows its position. Pages are built on demand and removed from the container
 * when the pager drops them.
 */
package com.mirodor.aimeishow.widget;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirodor.aimeishow.utils.AppUtils;

class ImagePagerAdapter extends PagerAdapter {
    final ImagePagerView owner;

    ImagePagerAdapter(final ImagePagerView owner) {
        this.owner = owner;
    }

    private void setPageClickListener(View itemView, int index) {
        itemView.setOnClickListener(new PageClickListener(this, index));
    }

    @Override
    public int getCount() {
        return owner.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(owner.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each entry is cast to a String asset path, and its bitmap is loaded again every time the
        // page is instantiated.
        Bitmap bm = AppUtils.loadAssetBitmap((String) owner.images.get(position));
        imageView.setImageBitmap(bm);

        setPageClickListener(imageView, position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the only
        // check needed.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after a data change instead of keeping
        // the old ones.
        return POSITION_NONE;
    }
}
