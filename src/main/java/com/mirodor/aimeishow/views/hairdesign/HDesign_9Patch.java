/*
 * Screen for picking hairstyles to combine: the grid lists images, tapped ones go to a selection
 * of at most six, and "next" opens HDesign_FreeSplice with them. The bottom area switches between
 * the tools panel and the selection panel through showPanel, and the back key returns from
 * selection to tools. The mask button flips a flag that the grid adapter and HDesign_FreeSplice
 * receive inverted. The item listeners receive this activity and reach the lists, adapters and
 * updateSelectionCount through its package-visible fields.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class HDesign_9Patch extends BaseActivity implements View.OnClickListener {
    /**
     * Taken when the object is built, before onCreate, so it is whatever list DataLoader had
     * cached at that moment.
     */
    List imageList = DataLoader.getCachedList();
    List selectedItems = new ArrayList();
    ImageGridAdapter gridAdapter = new ImageGridAdapter(this);
    SelectedImageAdapter selectedAdapter = new SelectedImageAdapter(this);
    // The bottom panel shown: the tools, or the selected images (selectPanel) while choosing them.
    View currentView;
    View selectPanel;
    Button maskToggle;

    private View toolsView;
    private TextView countText;
    /**
     * Kept apart from selectedItems; it only changes through updateSelectionCount.
     */
    private int selectionCount = 0;

    /**
     * Refuses an addition once six are chosen and returns false without changing anything; a
     * removal always decrements. For example, at 6 an add returns false, and at 5 it makes 6 and
     * updates the count text.
     */
    boolean updateSelectionCount(boolean add) {
        if (add && selectionCount >= 6) {
            return false;
        }

        selectionCount += add ? 1 : -1;
        countText.setText("已选" + selectionCount + "/6");
        return true;
    }

    /**
     * currentView must already be set, which onCreate does with the tools panel.
     */
    private void showPanel(View panel) {
        currentView.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        currentView = panel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnMask:
            // Selected means the overlay is off: the grid gets the inverse of this state, and the
            // selected grid is only redrawn.
            maskToggle.setSelected(!maskToggle.isSelected());
            maskToggle.setText(maskToggle.isSelected() ? "去背景" : "显示背景");
            gridAdapter.setShowOverlay(!maskToggle.isSelected());
            selectedAdapter.notifyDataSetChanged();
            break;

        case R.id.btnSplice:
            showPanel(selectPanel);
            break;

        case R.id.btnNext:
            // Opens the next screen only with at least one chosen hairstyle; otherwise it shows a
            // hint toast.
            if (selectedItems.isEmpty()) {
                UiMessageHandler.showToast("请先选择发型!");
                break;
            }

            Intent intent = new Intent(this, HDesign_FreeSplice.class);
            HDesign_FreeSplice.launch(intent, selectedItems, !maskToggle.isSelected());
            startActivity(intent);
            break;

        // Delivered here because setRightButton in onCreate registered this activity as the right
        // button's listener.
        case R.id.btnRight:
            startActivity(new Intent(this, HDesign_Down_Pkgs.class));
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // While choosing, back only returns to the tools panel; from the tools panel it closes the
        // screen.
        if (currentView == selectPanel) {
            showPanel(toolsView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid whenever the screen returns, for example after HDesign_Down_Pkgs.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (restarting) {
            return;
        }

        setContentLayout(R.layout.lo_hdesign_9patch, 0);
        setTitleText("百变发型");
        setRightButton(0, "下载发型", this);

        GridView grid = (GridView) findViewById(R.id.gvImages);
        GridView selectedGrid = (GridView) findViewById(R.id.gvSelected);
        toolsView = findViewById(R.id.loTools);
        selectPanel = findViewById(R.id.loSelect);
        maskToggle = (Button) findViewById(R.id.btnMask);
        countText = (TextView) findViewById(R.id.tvCount);
        // Starts on the tools panel; onBackPressed and showPanel rely on this field matching the
        // visible panel.
        currentView = toolsView;

        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new SelectItemClickListener(this));
        selectedGrid.setAdapter(selectedAdapter);
        selectedGrid.setOnItemClickListener(new DeleteItemClickListener(this));
        maskToggle.setOnClickListener(this);
        findViewById(R.id.btnSplice).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every chosen item gets setLocked(false) when the screen goes, so the selection does not
        // stay locked after this screen.
        for (int i = 0; i < selectedItems.size(); i++) {
            ((ImageItem) selectedItems.get(i)).setLocked(false);
        }
    }
}
