/*
 * Caches a grid cell's image and title views so recycled cells skip findViewById.
 */
package com.mirodor.aimeishow.views;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTitleHolder {
	ImageView image;
	TextView title;
}
