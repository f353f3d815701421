/*
 * Two NumberPickers side by side, each with layout weight 1, showing the provinces and cities from
 * DataLoader.provinces. Picking a province refills the city picker with that province's cities and
 * resets it to the first city. The getters return indices into DataLoader.provinces, and
 * getSelectAddress turns them back into titles.
 */
package com.mirodor.aimeishow.widget.picker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mirodor.aimeishow.model.CodeItem;
import com.mirodor.aimeishow.model.ListSection;
import com.mirodor.aimeishow.utils.DataLoader;

import java.util.List;

/**
 * 省份、城市选择（数据来自 DataLoader.provinces）
 */
public class AddressPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
	private final NumberPicker provincePicker;
	private final NumberPicker cityPicker;

	public AddressPicker(Context context) {
		super(context);
		provincePicker = new NumberPicker(context);
		cityPicker = new NumberPicker(context);
		// The constructor needs at least one province, because showCities(0) below reads province
		// 0.
		String[] names = new String[DataLoader.provinces.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = DataLoader.provinces.get(i).getTitle();
		setValues(provincePicker, names);
		provincePicker.setOnValueChangedListener(this);
		addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		showCities(0);
	}

	/**
	 * Displayed values are cleared first so that NumberPicker never indexes an old, shorter array
	 * while the range changes, for example when growing from 5 to 30 cities.
	 */
	private static void setValues(NumberPicker picker, String[] values) {
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
	}

	private void showCities(int provinceIndex) {
		List<CodeItem> cities = DataLoader.provinces.get(provinceIndex).getItems();
		String[] names = new String[cities.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = cities.get(i).getTitle();
		setValues(cityPicker, names);
		// The city is reset to the first entry each time the province's list is shown.
		cityPicker.setValue(0);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// newVal is the new province index; setValue calls from code do not fire this listener.
		showCities(newVal);
	}

	public void select(int provinceIndex, int cityIndex) {
		provincePicker.setValue(provinceIndex);
		// Because setValue above does not trigger onValueChange, the cities are refilled here
		// before the city index is applied.
		showCities(provinceIndex);
		cityPicker.setValue(cityIndex);
	}

	public int getProvinceItem() {
		return provincePicker.getValue();
	}

	public int getCitiesItem() {
		return cityPicker.getValue();
	}

	/**
	 * Looks up the titles by the current indices and joins them as the province title, one space,
	 * then the city title.
	 */
	public String getSelectAddress() {
		ListSection province = DataLoader.provinces.get(getProvinceItem());
		return province.getTitle() + " " + province.getItems().get(getCitiesItem()).getTitle();
	}
}
