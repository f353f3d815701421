/*
 * Holds a uid and a nickname; the uid can be set but has no getter here.
 */
package com.mirodor.aimeishow.model;

public class Category {
	private long uid;
	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
