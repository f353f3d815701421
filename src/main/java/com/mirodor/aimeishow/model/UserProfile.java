package com.mirodor.aimeishow.model;

public class UserProfile {
	private long userId;
	private String nickname;
	private String token;
	private String avatar;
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
	
	public void setNickname(final String nickname) {
		this.nickname = nickname;
	}
	
	public boolean isVip() {
		return vip;
	}
	
	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}
	
	public long getExpireAt() {
		return expireAt;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public int getGender() {
		return gender;
	}
}
