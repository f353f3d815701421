/*
 * Full-screen, zoomable viewer for one picture, given as a URL. show starts it with that URL.
 * onCreate hides the title bar and loads the picture through image loader 1. A tap on the photo
 * closes the screen.
 */
package com.mirodor.aimeishow.views.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.widget.RecycleImageView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureShow extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener {

    public static void show(Context context, String imageUrl) {
        Intent intent = new Intent(context, PictureShow.class);
        intent.putExtra("url", imageUrl);
        context.startActivity(intent);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap on the picture closes the viewer, since the title bar with its back button is
        // hidden.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (restarting) {
            return;
        }

        setContentLayout(R.layout.lo_picture_show, 0);
        // Hides the top bar right after setContentLayout created it, so the picture fills the
        // screen.
        setTitleBarVisible(false);

        PhotoView photoView = (PhotoView) findViewById(R.id.imgPicture);
        photoView.setOnPhotoTapListener(this);
        // Loader 1 is the same loader whose disk cache MessageClickListener saves pictures from.
        com.imageloader.cache.core.ImageLoaders.getLoader(1).displayImage(getIntent().getStringExtra("url"), photoView, RecycleImageView.getDefaultOption());
    }
}
