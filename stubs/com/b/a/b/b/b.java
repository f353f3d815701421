// Stand-in for the image loader fork's fade-in displayer (see com.b.a.b.f): Universal Image Loader's.
package com.b.a.b.b;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {

	public b(int durationMillis) {
		super(durationMillis);
	}
}
