/*
 * Records a price-range choice from a dialog for whichever service info.serviceType names,
 * updating that service's button label and the matching field of hairOptions with the chosen
 * index.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;

import com.mirodor.aimeishow.model.ThresholdSet;

class HairOptionClickListener implements DialogInterface.OnClickListener {

	final ChangeInfo info;
	
	HairOptionClickListener(ChangeInfo info) {
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the chosen row, used both to index the label array and as the stored value; a
		// serviceType equal to none of the four names changes nothing.
		if (info.serviceType.equals("洗剪吹")) {
			info.cutButton.setText("洗剪吹\n" + ThresholdSet.rangeLabelsLow[which]);
			info.hairOptions.setCut(which);
		} else if (info.serviceType.equals("烫发")) {
			info.permButton.setText("烫发\n" + ThresholdSet.rangeLabelsMid[which]);
			info.hairOptions.setPerm(which);
		} else if (info.serviceType.equals("染发")) {
			info.dyeButton.setText("染发\n" + ThresholdSet.rangeLabelsHigh[which]);
			info.hairOptions.setDye(which);
		} else if (info.serviceType.equals("护理")) {
			info.nurseButton.setText("护理\n" + ThresholdSet.rangeLabelsTop[which]);
			info.hairOptions.setCare(which);
		}
	}

}
