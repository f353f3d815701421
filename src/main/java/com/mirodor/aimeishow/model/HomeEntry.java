/*
 * Describes one home-screen entry (type, image, URL, target and JSON parameters) and opens the
 * screen its target selects. launch reads the target together with positional entries of params.
 * Targets 1 and 3 open fixed screens, 0 opens a web page, and 2 opens a hair search.
 */
package com.mirodor.aimeishow.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mirodor.aimeishow.views.SearchHair_Rst;
import com.mirodor.aimeishow.views.common.AcWebView;
import com.mirodor.aimeishow.views.hairdesign.HDesign_ChooseImg;
import com.mirodor.aimeishow.views.hairdye.HairDye_Home;

import org.json.JSONArray;

public class HomeEntry {
	public int type;
	public String image;
	public String url;
	public int target;
	public JSONArray params;
	
	public HomeEntry() {
	}
	
	public HomeEntry(final int type, final String image, final String url,
			final int target, final JSONArray params) {
		this.type = type;
		this.image = image;
		this.url = url;
		this.target = target;
		this.params = params;
	}
	
	public void launch(final Activity activity) {
		// Any target other than 0 to 3 falls through the switch, and nothing is started.
		switch (target) {
		case 1:
			activity.startActivity(new Intent(activity,
					HDesign_ChooseImg.class));
			break;
		case 3:
			activity.startActivity(new Intent(activity, HairDye_Home.class));
			break;
		case 0:
			String url = null;
			try {
				// If params is null or empty, the exception is caught and url stays null, so no
				// page opens.
				url = params.getString(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(url)) {
				final Intent intent = new Intent(activity, AcWebView.class);
				AcWebView.putUrl(intent, url);
				activity.startActivity(intent);
			}
			break;
		case 2:
			String tag = null;
			String label = null;
			try {
				tag = params.getString(0);
				// With a single-element params, tag is read and this line then throws. Label stays
				// null and later falls back to tag.
				label = params.getString(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(tag)) {
				// Example: params ["curly"] yields tag and label both "curly"; params
				// ["curly","Curls"] keeps "Curls" as the label.
				label = !TextUtils.isEmpty(label) ? label : tag;
				final Intent intent = new Intent(activity,
						SearchHair_Rst.class);
				SearchHair_Rst.putExtras(intent, tag, label);
				activity.startActivity(intent);
			}
			break;
		}
	}
}
