/*
 * Lists the photos used earlier for hair design and opens HDesign_Position for the chosen one. The
 * adapter shows the default picture at position 0 and the stored history after it, so history
 * index is position minus one. The right button asks DlgGetImage for a new photo. onActivityResult
 * saves it in the database, puts it first in the shared labels list and opens it. A tap on a
 * picture's delete mark asks for confirmation and hands the position to ChooseImgDeleteListener.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.data.DbHelper;
import com.mirodor.aimeishow.model.CountedLabel;
import com.mirodor.aimeishow.utils.PosterRenderer;
import com.mirodor.aimeishow.widget.DlgGetImage;

import java.util.ArrayList;
import java.util.List;

public class HDesign_ChooseImg extends BaseActivity implements View.OnClickListener, ItemClickCallback {
    private static final int REQUEST_IMAGE = 1;
    List labels = new ArrayList();
    /**
     * Built over the same labels list, so adding to labels and calling notifyDataSetChanged is
     * enough to show new entries.
     */
    BaseAdapter adapter = new HistoryAdapter(this, labels, this);

    private void openPhoto(String photoPath) {
        Intent intent = new Intent(this, HDesign_Position.class);
        HDesign_Position.launch(intent, photoPath);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The delete mark is checked first, so a tap on it never opens the photo.
        if (v.getId() == R.id.history_x) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除这张照片吗？")
                    .setPositiveButton("删除", new ChooseImgDeleteListener(this, position))
                    .setNegativeButton("取消", null).show();
        } else if (position == 0) {
            // Position 0 is the built-in picture, passed as PosterRenderer.defaultKey, which
            // PosterRenderer loads from resources instead of a file.
            openPhoto(PosterRenderer.defaultKey);
        } else {
            // Shifted by one for the default entry: position 3 reads labels.get(2).
            CountedLabel item = (CountedLabel) labels.get(position - 1);
            // Updates the stored time of this history entry, keyed by the item's count value,
            // before opening it.
            DbHelper.getInstance().updateDesignHistoryTime(item.getCount());
            openPhoto(item.getLabel());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnRight:
            DlgGetImage.show(this, REQUEST_IMAGE);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            String path = data.getExtras().getString(DlgGetImage.EXTRA_IMAGE_PATH);
            // Added at index 0, so the new photo shows at position 1, right after the default
            // picture.
            labels.add(0, DbHelper.getInstance().insertDesignHistory(path));
            adapter.notifyDataSetChanged();
            openPhoto(path);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (restarting) {
            return;
        }

        setContentLayout(R.layout.lo_hdesign_chooseimg, 0);
        setTitleText("百变发型");
        setRightButton(0, "添加照片", this);

        // Fills the shared labels list from the database before the grid gets its adapter, so the
        // first draw already shows the history.
        DbHelper.getInstance().queryDesignHistory(labels);
        ((GridView) findViewById(R.id.gvHistory)).setAdapter(adapter);
    }
}
