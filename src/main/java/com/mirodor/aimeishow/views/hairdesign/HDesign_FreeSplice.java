/*
 * Screen that joins rendered hair images into one picture, either freely placed over a background
 * or stacked top to bottom. The images arrive through the static pendingImages, set by launch
 * before the screen starts, and are rendered once into composedBitmaps. Those bitmaps feed both
 * modes and the bitmap captured for sharing, and onDestroy recycles them. currentView records
 * which bottom panel is visible; back and the back key leave the screen only when the mode group
 * is showing, and otherwise clear the switch group.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.model.SpliceItem;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.PosterRenderer;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.HorizontalListView;
import com.mirodor.aimeishow.widget.ImgHalfScaled;
import com.mirodor.aimeishow.widget.WgtFreeJoin;

import java.util.ArrayList;
import java.util.List;

public class HDesign_FreeSplice extends BaseActivity implements View.OnClickListener {
    /**
     * Background choices served to the thumbnail list by bgAdapter.
     */
    List<SpliceItem> backgrounds = DataLoader.getSpliceBackgrounds();
    HorizontalListView backgroundList;
    RadioGroup modeGroup;
    ImageView background;

    private HorizontalListView imageList;
    private RadioGroup switchGroup;
    private View addLayout;
    private ViewGroup freeJoinLayout;
    private ScrollView seqScroll;
    private ViewGroup seqLayout;
    private View currentView;

    private WgtFreeJoin freeJoin;
    /**
     * One rendered bitmap per image, filled by loadImages in the same order as the images and
     * recycled in onDestroy.
     */
    private List composedBitmaps = new ArrayList();

    // The images are handed over through a static field, not through the intent.
    private static List pendingImages;
    // kept for a screen recreated after a configuration change, when the static field has been handed over
    private List images;
    /**
     * Index into presetLists of the position set the free-join view uses now; the arrow buttons
     * keep it between 0 and presetLists.size() - 1.
     */
    private int index = 0;
    private List presetLists = DataLoader.getFreeJoinParams();
    private int maxHeight = 450;

    AdapterView.OnItemClickListener bgItemListener = new SpliceItemClickListener(this);

    RadioGroup.OnCheckedChangeListener modeListener = new SpliceModeListener(this);
    RadioGroup.OnCheckedChangeListener switchListener = new SpliceBgListener(this);
    BaseAdapter bgAdapter = new SpliceThumbAdapter(this);

    /**
     * Must be called on the intent before it is started, since the images are held only in the
     * static field until onCreate reads them.
     */
    public static void launch(Intent intent, List images, boolean isMask) {
        intent.putExtra("isMasked", isMask);
        pendingImages = images;
    }

    /**
     * Only one panel is visible at a time: the previous one is hidden before the new one is shown.
     * A null panel hides the current one and leaves none shown.
     */
    private void showPanel(View panel) {
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }

        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }

        currentView = panel;
    }

    /**
     * Static entry point so that other classes in this package can reach the private showPanel.
     */
    static void switchPanel(HDesign_FreeSplice splice, View panel) {
        splice.showPanel(panel);
    }

    private void share() {
        UiMessageHandler.showLoading(this, "请稍后...");
        new SpliceShareThread(this).start();
    }

    /**
     * In free-join mode the result is the background's size, filled with white, and the free-join
     * view is drawn over it. Otherwise the bitmaps are stacked vertically: three bitmaps 480 wide
     * and 600 high give a 480 by 1800 RGB_565 bitmap, with offsets 0, 600 and 1200.
     */
    final Bitmap captureBitmap() {
        Canvas canvas = new Canvas();
        Bitmap result;

        if (freeJoinLayout.getVisibility() == View.VISIBLE) {
            result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
            result.eraseColor(Color.WHITE);
            canvas.setBitmap(result);
            background.draw(canvas);
            freeJoin.draw(canvas);
        } else {
            int count = composedBitmaps.size();
            // The stacked branch needs at least one composed bitmap. The width is taken from the
            // first one only.
            Bitmap first = (Bitmap) composedBitmaps.get(0);
            result = Bitmap.createBitmap(first.getWidth(), first.getHeight() * count, Bitmap.Config.RGB_565);
            canvas.setBitmap(result);

            int offset = 0;

            for (int k = 0; k < count; k++) {
                Bitmap temp = (Bitmap) composedBitmaps.get(k);
                canvas.drawBitmap(temp, 0, offset, null);
                offset += temp.getHeight();
            }
        }

        return result;
    }

    /**
     * Switching to sequential mode rebuilds the stacked list each time from the current bitmaps.
     */
    final void setSeqMode(boolean isSequential) {
        if (!isSequential) {
            freeJoinLayout.setVisibility(View.VISIBLE);
            seqScroll.setVisibility(View.GONE);
        } else {
            seqScroll.setVisibility(View.VISIBLE);
            freeJoinLayout.setVisibility(View.GONE);
            fillSeqLayout();
        }
    }

    private void fillSeqLayout() {
        // Old views are removed first so that repeated calls do not stack duplicates.
        seqLayout.removeAllViews();
        int count = composedBitmaps.size();

        for (int k = 0; k < count; k++) {
            ImageView image = new ImgHalfScaled(this);
            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            image.setImageBitmap((Bitmap) composedBitmaps.get(k));
            seqLayout.addView(image);
        }
    }

    private void loadImages() {
        // After a configuration change the retained list replaces the static field, which an
        // earlier loadImages set to null.
        if (getLastNonConfigurationInstance() != null)
            pendingImages = (List) getLastNonConfigurationInstance();
        // The list is also kept in images so that onRetainNonConfigurationInstance can hand it to
        // the next instance.
        images = pendingImages;
        boolean isMask = getIntent().getExtras().getBoolean("isMasked");
        int width = AppUtils.getScreenWidth();
        int count = pendingImages.size();

        for (int k = 0; k < count; k++) {
            // The render width is capped at 480: a 720-pixel screen renders at 480, a 320-pixel
            // one at 320.
            Bitmap bmp = PosterRenderer.getInstance().renderPoster((ImageItem) pendingImages.get(k), width > 480 ? 480 : width, isMask);
            composedBitmaps.add(bmp);
        }

        // Cleared so that the static field holds the list only for a single handover.
        pendingImages = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnShare:
            share();
            break;

        case R.id.topbar_back:
            // The mode group is the top-level panel, so back closes the screen only there. From
            // any other panel it clears the switch group instead.
            if (currentView == modeGroup) {
                finish();
            } else {
                switchGroup.clearCheck();
            }
            break;

        case R.id.btnArrowLeft:

            // Pre-decrement moves to the previous preset before it is read: from index 2 it loads
            // preset 1. At 0 the press is ignored.
            if(index>0){
                freeJoin.setPositions((List) presetLists.get(--index));
            }

            break;

        case R.id.btnArrowRight:
            // Pre-increment with the upper bound: with 4 presets, index stops at 3.
            if(index<presetLists.size()-1){
                freeJoin.setPositions((List) presetLists.get(++index));
            }

            break;
        case R.id.btnRight:
            freeJoin.saveLog();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the base class reports a restart, none of the setup below runs.
        if (this.restarting) {
            return;
        }

        this.setContentLayout(R.layout.lo_hdesign_freesplice, 0);
        setTitleText("百变发型");

        backgroundList = (HorizontalListView) findViewById(R.id.lvBgs);
        imageList = (HorizontalListView) findViewById(R.id.lvImgs);
        switchGroup = (RadioGroup) findViewById(R.id.radGrpSwitch);
        addLayout = findViewById(R.id.loAdd);
        modeGroup = (RadioGroup) findViewById(R.id.loFreeAndSeq);
        background = (ImageView) findViewById(R.id.imgBg);

        freeJoinLayout = (ViewGroup) findViewById(R.id.lo_out_freejoin);
        freeJoin = (WgtFreeJoin) findViewById(R.id.freeJoin);
        seqScroll = (ScrollView) findViewById(R.id.svSeqJoin);
        seqLayout = (LinearLayout) findViewById(R.id.loSeqJoin);

        switchGroup.setOnCheckedChangeListener(switchListener);
        modeGroup.setOnCheckedChangeListener(modeListener);
        backgroundList.setOnItemClickListener(bgItemListener);

        findViewById(R.id.topbar_back).setOnClickListener(this);
        findViewById(R.id.btnArrowLeft).setOnClickListener(this);
        findViewById(R.id.btnArrowRight).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
        // Must run before setImages below, which takes the bitmaps it fills.
        loadImages();

        // Starts on the mode group, which the back handling treats as the top level.
        currentView = modeGroup;
        backgroundList.setAdapter(bgAdapter);
        freeJoin.setImages(composedBitmaps, (List) presetLists.get(index));
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the original image list, not the bitmaps, to the next instance, which renders them
        // again.
        return images;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int count = composedBitmaps.size();

        for (int k = 0; k < count; k++) {
            Bitmap b = (Bitmap) composedBitmaps.get(k);

            // Bitmaps recycled elsewhere are skipped.
            if (!b.isRecycled()) {
                b.recycle();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when a panel other than the mode group is showing.
        // Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentView != modeGroup) {
            switchGroup.clearCheck();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
