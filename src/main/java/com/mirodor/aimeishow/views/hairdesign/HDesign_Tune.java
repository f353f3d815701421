/*
 * Full-screen pager over rendered hair designs, with toggles for the background overlay and for
 * hand adjustment of the current page. The item list is handed over through the static pendingList
 * by launch and moved into imageItems once in onCreate; the pager adapter draws its pages from the
 * owner. While tuning is on, paging is switched off so that touches reach the current DeformView.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.DeformView;
import com.mirodor.aimeishow.widget.HackyViewPager;

import java.util.List;

public class HDesign_Tune extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as the loader's cached list and is replaced by readArguments with the list from
     * launch.
     */
    List imageItems = DataLoader.getCachedList();
    HackyViewPager viewPager;
    private Button bgToggle;
    private Button tuneToggle;
    private ImageView maskImage;

    private TunePagerAdapter pagerAdapter = new TunePagerAdapter(this);
    // The list is handed over through a static field, not through the intent.
    private static List pendingList;
    private int startIndex;

    /**
     * Must run before the intent is started; idx becomes the first page shown.
     */
    public static void launch(Intent intent, List list, int idx) {
        intent.putExtra("index", idx);
        pendingList = list;
    }

    private void share() {
        UiMessageHandler.showLoading(this, "请稍后...");
        new TuneShareThread(this).start();
    }

    private void readArguments() {
        startIndex = getIntent().getIntExtra("index", 0);
        imageItems = pendingList;
        // Cleared so that the static field holds the list only for a single handover.
        pendingList = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBgOnOff:
            setBusy(true);
            // Computed from the state before the toggle. When the button was not selected, it
            // becomes selected and setShowOverlay receives false, so the overlay is hidden; the
            // next press shows it again.
            boolean isChecked = (!bgToggle.isSelected());

            if (isChecked) {
                bgToggle.setText("去背景");
            } else {
                bgToggle.setText("显示背景");
            }

            bgToggle.setSelected(!bgToggle.isSelected());
            pagerAdapter.setShowOverlay(!isChecked);
            break;

        case R.id.btnTune:
            // Tuning and paging exclude each other: turning tuning on locks the pager, and turning
            // it off unlocks it.
            boolean isTunable = (!tuneToggle.isSelected());

            if (isTunable) {
                tuneToggle.setText("取消调整");
                viewPager.setMovable(false);
            } else {
                tuneToggle.setText("调整发型");
                viewPager.setMovable(true);
            }

            // Only the page on screen has tuning switched; other pages keep their own state.
            DeformView cv = (DeformView) AppUtils.getPagerCurrentView(viewPager);
            cv.setTunable(isTunable);
            tuneToggle.setSelected(isTunable);
            break;

        case R.id.btnSaveShare:
            share();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.restarting) {
            return;
        }

        this.setContentLayout(R.layout.lo_hdesign_tune, 0);
        setTitleText("百变发型");

        bgToggle = (Button) findViewById(R.id.btnBgOnOff);
        tuneToggle = (Button) findViewById(R.id.btnTune);
        maskImage = (ImageView) findViewById(R.id.imgMaskSolid);
        viewPager = (HackyViewPager) findViewById(R.id.vpMain);

        // Must come before setAdapter below, since the adapter works from the list read here.
        readArguments();
        bgToggle.setOnClickListener(this);
        findViewById(R.id.btnSaveShare).setOnClickListener(this);
        tuneToggle.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // Index 0 is used when the intent has no index extra.
        viewPager.setCurrentItem(startIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
