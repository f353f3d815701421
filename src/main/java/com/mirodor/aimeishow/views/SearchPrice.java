/*
 * Lets the user pick a service type and a charge level, then opens SearchPrice_Rst with both. The
 * type comes from the tag of the checked button in typeGroup, and the level from the level field,
 * which resetPrices resets. chargeImageX records where the level indicator sits, so its animation
 * starts from there. The top bar radio group has its own listener, and the find-good grid is
 * filled from AimeiApi pictures.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.ThresholdSet;
import com.mirodor.aimeishow.utils.AnimationHelper;

/**
 * 查价位界面
 * 
 */
public class SearchPrice extends BaseActivity implements View.OnClickListener {
	private TextView price0Text;
	private TextView price1Text;
	private TextView price2Text;
	private TextView price3Text;
	private RadioGroup typeGroup;
	ImageView chargeImage;

	/**
	 * Current x offset of chargeImage; resetPrices animates from it back to 0.
	 */
	int chargeImageX;
	/**
	 * Level sent with the search; "0" is the value resetPrices restores.
	 */
	String level = "0";

	RadioGroup.OnCheckedChangeListener typeListener = new PriceGroupListener(this);

	private RadioGroup.OnCheckedChangeListener chargeListener = new PriceLevelListener(
			this);

	private RadioGroup.OnCheckedChangeListener tabListener = new PriceTabListener(this);
	ViewGroup priceTabs;
	ViewGroup findGoodTabs;

	/**
	 * Puts the level back to its start and shows the four range labels of the checked type; each
	 * label array must hold at least four entries.
	 */
	final void resetPrices() {
		AnimationHelper.animateView(chargeImage, chargeImageX, 0, 0, 0);
		chargeImageX = 0;
		level = "0";
		String[] prices = null;
		switch (typeGroup.getCheckedRadioButtonId()) {
		case R.id.radXiJianChui:
			prices = ThresholdSet.rangeLabelsLow;
			break;
		case R.id.radPerm:
			prices = ThresholdSet.rangeLabelsMid;
			break;
		case R.id.radDye:
			prices = ThresholdSet.rangeLabelsHigh;
			break;
		case R.id.radNurse:
			prices = ThresholdSet.rangeLabelsTop;
			break;
		default:
			break;
		}

		price0Text.setText(prices[0]);
		price1Text.setText(prices[1]);
		price2Text.setText(prices[2]);
		price3Text.setText(prices[3]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			Intent intent = new Intent(this, SearchPrice_Rst.class);
			// The checked type button's tag is a string parsed to int; e.g. a tag of "2" sends
			// type 2, so every tag must be numeric.
			SearchPrice_Rst.putExtras(intent, Integer
					.parseInt((String) findViewById(
							typeGroup.getCheckedRadioButtonId()).getTag()),
					level);
			startActivity(intent);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (!restarting) {

			setContentLayout(R.layout.lo_searchprice, 0);
			setTitleText("查价位");
			priceTabs = (ViewGroup) findViewById(R.id.tabContent_searchPrice);
			findGoodTabs = (ViewGroup) findViewById(R.id.tabContent_findGood);
			typeGroup = (RadioGroup) findViewById(R.id.radGrpType);
			price0Text = (TextView) findViewById(R.id.tvPrice0);
			price1Text = (TextView) findViewById(R.id.tvPrice1);
			price2Text = (TextView) findViewById(R.id.tvPrice2);
			price3Text = (TextView) findViewById(R.id.tvPrice3);

			findViewById(R.id.btnOk).setOnClickListener(this);
			typeGroup.setOnCheckedChangeListener(typeListener);
			((RadioGroup) findViewById(R.id.charge_rg))
					.setOnCheckedChangeListener(chargeListener);
			((RadioGroup) findViewById(R.id.topbar_radGrp)).setOnCheckedChangeListener(tabListener);
			chargeImage = (ImageView) findViewById(R.id.rg_img_s);

			GridView tabContentFindGood = (GridView) findViewById(R.id.tabContent_findGood);

			tabContentFindGood.setAdapter(new SimpleAdapter(this, AimeiApi
					.getFindGoodPictures(), R.layout.find_good_ir,
					new String[] { "img" }, new int[] { R.id.find_good_ir_img }));

			// Called once after the listeners are set, so the labels match the type checked by the
			// layout.
			resetPrices();
		}
	}

}
