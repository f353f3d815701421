/*
 * Applies the choice from the city-picker dialog: it shows the picked address and stores the
 * province code and city code on the user-info record that the save thread later sends.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;

import com.mirodor.aimeishow.model.ListSection;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;

class CityPickClickListener implements DialogInterface.OnClickListener {

	final ChangeInfo info;
	
	CityPickClickListener(ChangeInfo info) {
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		info.addressView.setText(info.cityPicker.getSelectAddress());
		ListSection province = DataLoader.provinces.get(info.cityPicker.getProvinceItem());
		// provinceIndex keeps the parsed province code, while cityIndex keeps the picker position,
		// not a code; only userInfo receives the city's code.
		info.provinceIndex = AppUtils.toInt(province.getCode());
		info.userInfo.setProvinceId(info.provinceIndex);
		info.cityIndex = info.cityPicker.getCitiesItem();

		info.userInfo.setCityId(AppUtils.toInt(province.getItems().get(info.cityPicker.getCitiesItem()).getCode()));
	}

}
