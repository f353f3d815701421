package com.mirodor.aimeishow;

import com.mirodor.aimeishow.utils.AppConfig;

import server.BackendServer;

/** Starts the backend stand-in once for the whole test run and points the app at it. */
public final class TestBackend {
	private static BackendServer server;

	private TestBackend() {
	}

	public static synchronized BackendServer start() throws Exception {
		if (server == null) {
			server = BackendServer.start(0);
			AppConfig.apiUrl = "http://127.0.0.1:" + server.port() + "/api?json=";
		}
		return server;
	}
}
