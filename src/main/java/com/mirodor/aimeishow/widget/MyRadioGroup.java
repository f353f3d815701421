/*
 * A RadioGroup whose checked button can be unchecked by clicking it again, by tracking the id of
 * the last clicked button.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup implements View.OnClickListener{

	int lastCheckedId = 0;

	public MyRadioGroup(Context context) {
		super(context);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// cleared from outside (RadioGroup_MultiLine, when a button of another group is checked): no button was clicked last
	@Override
	public void clearCheck() {
		super.clearCheck();
		lastCheckedId = 0;
	}

	/**
	 * Must be called after the buttons are added; only direct RadioButton children get the
	 * listener.
	 */
	public void bindRadioButtons() {
		int count = this.getChildCount();
		View v;

		for(int i = 0; i<count; ++i) {
			v = this.getChildAt(i);

			if(v instanceof RadioButton) {
				v.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int checkedId = v.getId();

		// The click has already left the button checked, so clearing here is what unchecks it.
		if(lastCheckedId == checkedId) {
			// 再次点击同一按钮时取消选中
			this.check(View.NO_ID);
			lastCheckedId = 0;
		}else{
			lastCheckedId = v.getId();
		}
	}
}
