/*
 * An activity used as a picker. The caller starts it with show and a request code, the user picks
 * the camera or the gallery, and on success it returns a file path under EXTRA_IMAGE_PATH. A
 * camera shot is written straight to a new timestamped file, and a gallery pick is copied from its
 * content URI into one, so the caller gets a plain file path either way. The cancel button
 * finishes with no result set. A cancelled pick or a failed copy leaves this screen open.
 */
package com.mirodor.aimeishow.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：拍照或从相册选取，结果路径放在 EXTRA_IMAGE_PATH 中返回
 */
public class DlgGetImage extends Activity implements View.OnClickListener {
	public static final String EXTRA_IMAGE_PATH = "imagePath";

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;

	private File photoFile;

	public static void show(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, DlgGetImage.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera's target file when the system recreated this activity while the
		// camera was in front.
		if (savedInstanceState != null)
			photoFile = (File) savedInstanceState.getSerializable("photoFile");
		setContentView(R.layout.dlg_get_image);
		findViewById(R.id.btnCamera).setOnClickListener(this);
		findViewById(R.id.btnGallery).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	// the camera writes to photoFile, which outlives this screen if the system recreates it meanwhile
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("photoFile", photoFile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCamera:
			photoFile = AppUtils.newTimestampedImageFile("jpg");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its output to this URI, so onActivityResult takes the path from
			// photoFile rather than from the returned data.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(camera, REQUEST_CAMERA);
			break;
		case R.id.btnGallery:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery leaves this screen open for another choice.
		if (resultCode != RESULT_OK)
			return;
		String path = null;
		if (requestCode == REQUEST_CAMERA) {
			path = photoFile.getPath();
		} else if (requestCode == REQUEST_GALLERY) {
			path = copyToFile(data.getData());
		}
		// path stays null for an unknown request code or a failed copy, and the screen then stays
		// open.
		if (path != null) {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, path));
			finish();
		}
	}

	// 把选中的图片复制到临时目录，得到文件路径
	private String copyToFile(Uri uri) {
		File file = AppUtils.newTimestampedImageFile("jpg");
		// Both streams close even when the copy fails partway. A failure returns null and leaves
		// the partly written file where it is.
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		} catch (IOException e) {
			return null;
		}
		return file.getPath();
	}
}
