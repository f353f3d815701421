// Stand-in for PLA's list item LayoutParams (internal PLA_AbsListView.LayoutParams, obfuscated as a.f);
// an AbsListView one, so that MultiColumnListView keeps it on its items.
package com.huewu.pla.lib.a;

import android.widget.AbsListView;

public class f extends AbsListView.LayoutParams {

	public f(int width, int height) {
		super(width, height);
	}
}
