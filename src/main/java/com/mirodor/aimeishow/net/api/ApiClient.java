package com.mirodor.aimeishow.net.api;

import com.mirodor.aimeishow.net.ResponseChecker;

public class ApiClient {

	public static ResponseChecker getInstance() {
		return ServerApi.getInstance();
	}
}
