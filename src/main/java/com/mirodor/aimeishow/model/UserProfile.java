package com.mirodor.aimeishow.model;

public class UserProfile {
	private long userId;
	private String avatar;
	private String token;
	private String nickName;
	private String sessionKey;
	private int gender;
	private long lastLogin;
	private boolean vip;
	private long expireAt;
	
	public long getUserId() {
		return userId;
	}
	
	public void setToken(final String token) {
		this.token = token;
	}
	
	public void setVip(final boolean vip) {
		this.vip = vip;
	}
	
	public void setGender(final int gender) {
		this.gender = gender;
	}
	
	public void setUserId(final long userId) {
		this.userId = userId;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setSessionKey(final String sessionKey) {
		this.sessionKey = sessionKey;
	}
	
	public void setLastLogin(final long lastLogin) {
		this.lastLogin = lastLogin;
	}
	
	public String getSessionKey() {
		return sessionKey;
	}
	
	public void setExpireAt(final long expireAt) {
		this.expireAt = expireAt;
	}
	
	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}
	
	public boolean isVip() {
		return vip;
	}
	
	public void setNickName(final String nickName) {
		this.nickName = nickName;
	}
	
	public long getExpireAt() {
		return expireAt;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public int getGender() {
		return gender;
	}
}
