package com.mirodor.aimeishow.net;

public class ApiResult {
	/** 0 = ok, 2 = network/parse failure, 3 = the server refused with message */
	public int status;
	public String message;

	public ApiResult(ResponseChecker api) {
	}
}
