// Stand-in for PhotoViewAttacher of PhotoView 1.2: only its tap listener type is used.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
