/*
 * Copies the address picker's choice into the hairstylist registration screen when the dialog
 * button is clicked: it shows the address text, stores the selected province and city indexes, and
 * turns their codes into integer IDs on the profile.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;

import com.mirodor.aimeishow.model.CodeItem;
import com.mirodor.aimeishow.model.ListSection;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.widget.picker.AddressPicker;

/**
 * 地址选择框点击事件
 */
class AddressPickerClickListener implements DialogInterface.OnClickListener {
	final Reg_Step3_Hairer hairer;
	private final AddressPicker addressPicker;

	AddressPickerClickListener(Reg_Step3_Hairer hairer,
			AddressPicker addressPicker) {
		this.hairer = hairer;
		this.addressPicker = addressPicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		hairer.addressView.setText(addressPicker.getSelectAddress());
		hairer.selectedProvince = addressPicker.getProvinceItem();
		ListSection province = DataLoader.provinces
				.get(hairer.selectedProvince);
		hairer.profile.setProvinceId(AppUtils.toInt(province.getCode()));
		hairer.selectedCity = addressPicker.getCitiesItem();
		// The city index is looked up inside the chosen province's item list, so the province has
		// to be resolved first.
		CodeItem city = province.getItems()
				.get(hairer.selectedCity);
		hairer.profile.setCityId(AppUtils.toInt(city
				.getCode()));
	}
}
