// Stand-in for the Tencent QQ Open SDK's IUiListener (the SDK can't be had here); the stand-in never reports errors.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onCancel();
}
