/*
 * Entry screen of the hair-dye feature. It lets the user take a photo, pick an image from the
 * gallery, or browse the model images. It then hands a file path to the editor. For the camera, it
 * first inserts an empty row into the external image store and passes that URI as the output
 * target. It keeps the URI across recreation and reads the path back from the row when the result
 * arrives. For the gallery, it resolves the returned content URI to a path and falls back to the
 * URI's own path. Holding the compare button toggles the background image's selected state.
 */
package com.mirodor.aimeishow.views.hairdye;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;

public class HairDye_Home extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	// 源图片
	private ImageView bgView;
	// take photo uri
	private Uri photoUri;
	// camera activity result code
	private final int shotRequestCode = 2;
	// gallery activity result code
	private final int pickRequestCode = 1;

	/**
	 * Tags the request as a new image (srcType 2), so the editor decodes from this file and not
	 * from a bundled model.
	 */
	private void openEditor(String imgPath) {
		Intent req = new Intent(this, HairDye_Main.class);
		HairDye_Main.putImagePath(req, imgPath);
		startActivity(req);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled camera or picker leaves without opening the editor; other request codes fall
		// through the switch and do nothing.
		if (RESULT_CANCELED == resultCode)
			return;

		Uri contentUri;
		Cursor cursor;
		String filePath;
		switch (requestCode) {
		case pickRequestCode:
			contentUri = data.getData();
			cursor = getContentResolver().query(contentUri, null, null, null, null);
			try {
				cursor.moveToFirst();
				// The DATA column holds the media-store row's file path. Any exception while
				// reading it is caught, and the path part of the content URI is used instead.
				filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			} catch (Exception e) {
				e.printStackTrace();
				filePath = contentUri.getPath();
			}
			if (null != cursor)
				cursor.close();
			openEditor(filePath);
			break;

		case shotRequestCode:
			cursor = getContentResolver().query(photoUri, null, null, null, null);
			if (null != cursor) {
				cursor.moveToFirst();
				// Column 1 of the row inserted before the shot is taken as the saved photo's path.
				// If the query returns no cursor, the editor is not opened.
				filePath = cursor.getString(1);
				cursor.close();
				openEditor(filePath);
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnShot:
			Intent shot = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues cv = new ContentValues();
			// The empty row is created before the camera starts so the camera app writes into it
			// and the URI is known when onActivityResult runs.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
			shot.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(shot, shotRequestCode);
			break;

		case R.id.btnOpen:
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pick, pickRequestCode);
			break;

		case R.id.btnSelModel:
			startActivity(new Intent(this, HairDye_SelMode.class));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before the restarting check, so the URI is available even when layout setup is
		// skipped.
		if (savedInstanceState != null)
			photoUri = savedInstanceState.getParcelable("photoUri");
		if (restarting)
			return;

		setContentLayout(R.layout.lo_hairdye_home, 0);
		setTitleText("百变染发");

		bgView = (ImageView) findViewById(R.id.imgBg);

		findViewById(R.id.btnCompare).setOnTouchListener(this);

		findViewById(R.id.btnSelModel).setOnClickListener(this);
		findViewById(R.id.btnOpen).setOnClickListener(this);
		findViewById(R.id.btnShot).setOnClickListener(this);
	}

	// the camera's picture is read through photoUri, which outlives this screen if the system recreates it meanwhile
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The background image stays selected only between finger down and finger up on the
			// compare button.
			bgView.setSelected(true);
			break;

		case MotionEvent.ACTION_UP:
			bgView.setSelected(false);
			break;
		}
		return false;
	}
}
