/*
 * Writes the choice made in an option dialog into the label the listener was created for. The
 * option array is picked by that label's id.
 */
package com.mirodor.aimeishow.views;

import android.content.DialogInterface;
import android.widget.TextView;

import com.mirodor.aimeishow.R;

/**
 * 选择搜索参数
 * 
 */
class OptionDialogListener implements DialogInterface.OnClickListener {
	private TextView textView;
	final SearchHair_HotMark_1 owner;

	public OptionDialogListener(SearchHair_HotMark_1 owner, TextView textView) {
		super();
		this.owner = owner;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the array that matches the label, so the dialog must list that same array;
		// labels with other ids are left unchanged.
		switch (textView.getId()) {
		case R.id.tvSex:
			textView.setText(owner.sexOptions[which]);
			break;
		case R.id.tvLianXing:
			textView.setText(owner.faceOptions[which]);
			break;
		case R.id.tvHairLong:
			textView.setText(owner.lengthOptions[which]);
			break;
		case R.id.tvHairCurse:
			textView.setText(owner.curlOptions[which]);
			break;
		case R.id.tvClass:
			textView.setText(owner.styleOptions[which]);
			break;
		}
	}
}
