/*
 * Screen where the user positions a person photo under a fixed mask image before moving on to the
 * grid of designs. The photo path arrives as an intent extra and keys the shared PosterRenderer,
 * which supplies both the photo and the mask. Hold-to-repeat tune buttons share one touch
 * listener. Next passes the photo's current image matrix to the renderer, so the next screen
 * renders with that placement.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.PosterRenderer;
import com.mirodor.aimeishow.widget.TouchImageView;

public class HDesign_Position extends BaseActivity implements View.OnClickListener {
    private String photoPath;
    private ViewGroup tuneLayout;
    TouchImageView personImage;
    private ImageView maskImage;
    private Button coverButton;
    /**
     * True while the mask image is visible; flipped together with the mask's visibility and the
     * button text.
     */
    private boolean backgroundShown = true;

    View.OnTouchListener touchListener = new TuneTouchListener(this);

    /**
     * Only writes the photoPath extra; the caller starts the activity.
     */
    public static void launch(Intent intent, String photoPath) {
        intent.putExtra("photoPath", photoPath);
    }

    private void loadPhotoPath() {
        photoPath = getIntent().getExtras().getString("photoPath");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            // The busy state set here is cleared in onResume when the user comes back.
            setBusy(true);
            // The matrix is passed before the next screen starts, so that screen's renders use the
            // placement the user chose.
            PosterRenderer.getInstance().setBaseMatrix(personImage.getImageMatrix());
            startActivity(new Intent(this, HDesign_9Patch.class));
            break;

        case R.id.btnTune:
            // Each press shows or hides the tune controls.
            tuneLayout.setVisibility(tuneLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            break;

        case R.id.btn_cover:
            if (backgroundShown) {
                coverButton.setText("去背景");
                maskImage.setVisibility(View.GONE);
                backgroundShown = false;
            } else {
                coverButton.setText("显示背景");
                maskImage.setVisibility(View.VISIBLE);
                backgroundShown = true;
            }
            break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the busy state set when Next was pressed.
        setBusy(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.restarting) {
            return;
        }

        this.setContentLayout(R.layout.lo_hdesign_position, 0);
        setTitleText("百变发型");

        // Read before the renderer is keyed with the path below.
        loadPhotoPath();

        personImage = (TouchImageView) findViewById(R.id.imgPerson);
        maskImage = (ImageView) findViewById(R.id.imgMaskSolid);
        coverButton = (Button) findViewById(R.id.btn_cover);
        tuneLayout = (ViewGroup) findViewById(R.id.loTune);
        maskImage.setImageBitmap(PosterRenderer.getInstance().getMaskBitmap());

        coverButton.setOnClickListener(this);


        findViewById(R.id.btn_next).setOnClickListener(this);

        findViewById(R.id.btnTune).setOnClickListener(this);
        findViewById(R.id.btnRot_clock).setOnTouchListener(touchListener);
        findViewById(R.id.btnRot_reclock).setOnTouchListener(touchListener);
        findViewById(R.id.btnBig).setOnTouchListener(touchListener);
        findViewById(R.id.btnSmall).setOnTouchListener(touchListener);
        findViewById(R.id.btnDir_left).setOnTouchListener(touchListener);
        findViewById(R.id.btnDir_up).setOnTouchListener(touchListener);
        findViewById(R.id.btnDir_down).setOnTouchListener(touchListener);
        findViewById(R.id.btnDir_right).setOnTouchListener(touchListener);

        // The renderer is keyed with the path before its history bitmap is fetched.
        PosterRenderer.getInstance().setImageKey(photoPath);
        personImage.setImageBitmap(PosterRenderer.getInstance().getHistoryBitmap());
        // Only the photo under the renderer's default key is fitted to the view; other photos keep
        // their own placement.
        if(PosterRenderer.defaultKey.equals(photoPath)){
            personImage.fitImage();
        }
    }
}
