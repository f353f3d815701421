/*
 * Plain holder for a user's nickname, avatar, uid, gid and status, with one getter and one setter
 * per field and no other logic.
 */
package com.mirodor.aimeishow.model;

public class Badge {
	private String nickName, avatar;
	private long uid;
	private int gid, status;

	public long getUid() {
		return uid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGid() {
		return gid;
	}

	public int getStatus() {
		return status;
	}

}
