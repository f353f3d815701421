// Stand-in for the image scale type of the image loader fork (see com.b.a.b.f): Universal Image Loader's ImageScaleType.
package com.b.a.b.a;

public enum d {
	IN_SAMPLE_POWER_OF_2
}
