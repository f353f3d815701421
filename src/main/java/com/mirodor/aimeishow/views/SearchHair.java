/*
 * Builds a hairstyle query from options picked in four groups and opens SearchHair_Rst with it.
 * Face type comes from a multi-line group whose active row is currentGroup; the other three come
 * from MyRadioGroup instances bound in onCreate. At least one choice is required; otherwise a
 * toast is shown and nothing starts.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.MyRadioGroup;
import com.mirodor.aimeishow.widget.RadioGroup_MultiLine;

public class SearchHair
		extends
		BaseActivity
		implements View.OnClickListener
{

	private RadioGroup_MultiLine faceTypeGroup;
	private MyRadioGroup lengthGroup;
	private MyRadioGroup qualityGroup;
	private MyRadioGroup volumeGroup;

	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
		case R.id.btnOk:
			// With no active row in the multi-line group, there is no face type.
			RadioButton faceType = this.faceTypeGroup.currentGroup != null
					? (RadioButton) this.findViewById(this.faceTypeGroup.currentGroup.getCheckedRadioButtonId())
					: null;
			RadioButton length = (RadioButton) this.findViewById(this.lengthGroup.getCheckedRadioButtonId());
			RadioButton quality = (RadioButton) this.findViewById(this.qualityGroup.getCheckedRadioButtonId());
			RadioButton volume = (RadioButton) this.findViewById(this.volumeGroup.getCheckedRadioButtonId());

			// Any one choice is enough; a group whose checked id finds no view gives null and is
			// left out.
			if (faceType != null || length != null || quality != null || volume != null)
			{
				// query words: face type, quality, length, volume
				String keywords = "";
				if (faceType != null)
				{
					keywords += faceType.getText() + " ";
				}
				if (quality != null)
				{
					keywords += quality.getText() + " ";
				}
				if (length != null)
				{
					keywords += length.getText() + " ";
				}
				if (volume != null)
				{
					keywords += volume.getText();
				}
				Intent i = new Intent(this, SearchHair_Rst.class);
				SearchHair_Rst.putExtras(i, keywords, "找发型");
				this.startActivity(i);
			}
			else
			{
				UiMessageHandler.showToast("请至少选择一种类型!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (restarting)
		{
			return;
		}

		setContentLayout(R.layout.lo_search_hair, 0);
		setTitleText("找发型");
		this.faceTypeGroup = (RadioGroup_MultiLine) this.findViewById(R.id.radioMulFaceType);

		this.lengthGroup = (MyRadioGroup) this.findViewById(R.id.radGrpHairLength);
		// Each option group is bound right after lookup, before the OK listener is set.
		this.lengthGroup.bindRadioButtons();

		this.qualityGroup = (MyRadioGroup) this.findViewById(R.id.radGrpHairQuality);
		this.qualityGroup.bindRadioButtons();

		this.volumeGroup = (MyRadioGroup) this.findViewById(R.id.radGrpHairVolume);
		this.volumeGroup.bindRadioButtons();

		this.findViewById(R.id.btnOk).setOnClickListener(this);
	}

}
