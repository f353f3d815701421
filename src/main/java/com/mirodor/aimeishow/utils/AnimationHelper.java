package com.mirodor.aimeishow.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

	/** slides the view from (fromX, fromY) to (toX, toY) and leaves it there */
	public static void animateView(View view, float fromX, float toX, float fromY, float toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(300);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}
}
