// Stand-in for PhotoView of Chris Banes' PhotoView 1.2 (Central serves it only as an aar):
// an ImageView that reports a tap on it, as a fraction of its size, to the OnPhotoTapListener.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private float tapX = 0.5f;
	private float tapY = 0.5f;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
		setOnClickListener(listener == null ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPhotoTap(v, tapX, tapY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		tapX = event.getX() / getWidth();
		tapY = event.getY() / getHeight();
		return super.onTouchEvent(event);
	}
}
