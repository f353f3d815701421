/*
 * Hosts a swipeable image gallery. setImages builds a HackyViewPager that fills the layout and
 * backs it with an ImagePagerAdapter that reads the images field. It also adds a grey circle
 * indicator centred at the bottom. Nothing is shown until setImages runs.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerView extends RelativeLayout {
    /**
     * The adapter reads each entry as a String asset path.
     */
    List images = new ArrayList<>();
    ImagePagerAdapter adapter;
    private ViewPager pager;

    public ImagePagerView(Context context) {
        super(context);

    }

    public void setImages(List images) {

        // Each call adds another pager and indicator; views added by earlier calls stay in place.
        pager = new HackyViewPager(getContext());
        pager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.images = images;
        adapter = new ImagePagerAdapter(this);
        pager.setAdapter(adapter);
        addView(pager);
        CirclePageIndicator indicator = new CirclePageIndicator(getContext());
        // The indicator tracks the pager's current page and count.
        indicator.setViewPager(pager);
        indicator.setFillColor(Color.GRAY);
        indicator.setStrokeColor(Color.GRAY);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The indicator sits 10 pixels above the bottom edge, drawn over the pager.
        layoutParam.bottomMargin = 10;
        indicator.setLayoutParams(layoutParam);
        indicator.setPadding(5,5,5,5);
        addView(indicator);

    }

}
