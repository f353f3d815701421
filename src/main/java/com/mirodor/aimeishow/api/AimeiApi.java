/*
 * Hands out the shared backend API object and builds placeholder picture data. getInstance returns
 * ServerApi's instance typed as ResponseChecker. getFindGoodPictures builds a list of maps that
 * each hold one drawable id under "img".
 */
package com.mirodor.aimeishow.api;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.net.api.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AimeiApi {

	/**
	 * Every caller gets whatever ServerApi.getInstance returns, seen only through the abstract
	 * ResponseChecker methods and its static check helpers.
	 */
	public static ResponseChecker getInstance() {
		return ServerApi.getInstance();
	}

	/** the pictures of SearchPrice's "find good" grid, under the key "img" */
	public static List<Map<String, Object>> getFindGoodPictures() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Six entries that all point at the same demo drawable, so the grid always shows six
		// copies of one picture.
		for (int i = 0; i < 6; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("img", R.drawable.findgood_demo);
			list.add(item);
		}
		return list;
	}
}
