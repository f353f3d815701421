/*
 * Holds several RadioGroups, for example one per row, and keeps at most one of them checked: each
 * RadioGroup added is registered with this listener, and a check in a different group clears the
 * previous one.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

public class RadioGroup_MultiLine extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

	public RadioGroup currentGroup;
	private MarkerInterface checkedChangeListener;

	public RadioGroup_MultiLine(Context context) {
		super(context);
	}

	public RadioGroup_MultiLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);

		if(child instanceof RadioGroup) {
			RadioGroup group = (RadioGroup)child;
			group.setOnCheckedChangeListener(this);
			if(group instanceof MyRadioGroup)
				((MyRadioGroup)group).bindRadioButtons();
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(currentGroup == null) {
			currentGroup = group;
		} else if(group != currentGroup) {
			// clearCheck runs while currentGroup still points to the old group, so the change
			// callback it triggers sees the same group and returns without recursion.
			currentGroup.clearCheck();
			currentGroup = group;
		}
	}

	public void setOnCheckedChange(MarkerInterface listener) {
		this.checkedChangeListener = listener;
	}
}
