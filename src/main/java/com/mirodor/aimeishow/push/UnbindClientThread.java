/*
 * Clears the server-side client id by sending an empty one; bound is reset only on success.
 */
package com.mirodor.aimeishow.push;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ResponseChecker;

class UnbindClientThread extends Thread{
	@Override
	public void run(){
		if(ResponseChecker.isSuccess(AimeiApi.getInstance().setClientId(""))){
			GexinSdkMsgReceiver.bound = false;
		}
	}
}
