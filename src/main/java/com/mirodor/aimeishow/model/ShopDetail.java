/*
 * Profile of a user or shop with identity, location, contact, social counters, third-party login
 * ids, credits and a price list. Besides plain accessors, it derives a few display values. It
 * checks whether QQ or Sina ids exist, formats distance as meters or kilometers, and joins
 * province and city. The derived methods read current field values on each call, so setting a
 * field first updates their next result.
 */
package com.mirodor.aimeishow.model;

import android.text.TextUtils;

public class ShopDetail {
	private String nickName;
	private long uid;
	private String avatar;
	private String avatarBig;
	private int gid;
	private String email;
	private String regTime;
	private String province;
	private String city;
	private int provinceId;
	private int cityId;
	private String mobile;
	private String salon;
	private String address;
	/**
	 * Price thresholds are shared by reference: the setter and getter neither copy it nor replace
	 * it with a copy from ThresholdSet.copy.
	 */
	private ThresholdSet priceList;
	private boolean followed;
	/**
	 * Starts as a two-slot array of nulls; no method here reads or replaces it.
	 */
	private String[] tags = new String[2];
	/**
	 * Distance in kilometers as formatDistance reads it: values below 1 are shown in meters.
	 */
	private double distance;
	private int followCount;
	private int fanCount;
	private int shareCount;
	/**
	 * QQ and Sina openids are only tested for presence through hasQqOpenid and hasSinaOpenid,
	 * which treat null and empty alike.
	 */
	private String qqOpenid;
	private String sinaOpenid;
	private int credits;
	private int registerType;
	/**
	 * Last time as a raw long; it is set here but read by no method shown.
	 */
	private long lastTime;
	private String tel;
	private String introduce;
	private int daren;
	
	public boolean isFollowed() {
		return followed;
	}
	
	public void setDistance(final double distance) {
		this.distance = distance;
	}
	
	public void setDaren(final int daren) {
		this.daren = daren;
	}
	
	public void setUid(final long uid) {
		this.uid = uid;
	}
	
	public void setPriceList(final ThresholdSet priceList) {
		this.priceList = priceList;
	}
	
	public void setAvatarBig(final String avatarBig) {
		this.avatarBig = avatarBig;
	}
	
	public void setFollowed(final boolean followed) {
		this.followed = followed;
	}
	
	/**
	 * True only when qqOpenid is non-null and non-empty, per TextUtils.isEmpty.
	 */
	public boolean hasQqOpenid() {
		return !TextUtils.isEmpty(qqOpenid);
	}
	
	public void setGid(final int gid) {
		this.gid = gid;
	}
	
	public void setLastTime(final long lastTime) {
		this.lastTime = lastTime;
	}
	
	public void setNickName(final String nickName) {
		this.nickName = nickName;
	}
	
	public boolean hasSinaOpenid() {
		return !TextUtils.isEmpty(sinaOpenid);
	}
	
	public String formatDistance() {
		String result;
		// Example: 0.4567 rounds 456.7 to 457 and gives "457m". A negative distance also takes
		// this branch.
		if (distance < 1) {
			result = Math.round(distance * 1000) + "m";
		} else {
			// Example: 1.234 gives "1.23km". String.format uses the default locale, so the decimal
			// separator can differ by device.
			result = String.format("%.2f", distance) + "km";
		}
		return result;
	}
	
	public void setProvinceId(final int provinceId) {
		this.provinceId = provinceId;
	}
	
	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}
	
	public void setCityId(final int cityId) {
		this.cityId = cityId;
	}
	
	public void setEmail(final String email) {
		this.email = email;
	}
	
	/**
	 * Joins the two names with a space, for example "Zhejiang Hangzhou". It returns null if either
	 * is null or empty, rather than a partial value.
	 */
	public String getProvinceAndCity() {
		return !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) ? province
				+ " " + city
				: null;
	}
	
	public void setFollowCount(final int followCount) {
		this.followCount = followCount;
	}
	
	public void setRegTime(final String regTime) {
		this.regTime = regTime;
	}
	
	public void setFanCount(final int fanCount) {
		this.fanCount = fanCount;
	}
	
	public void setProvince(final String province) {
		this.province = province;
	}
	
	public void setCredits(final int credits) {
		this.credits = credits;
	}
	
	public void setCity(final String city) {
		this.city = city;
	}
	
	public void setRegisterType(final int registerType) {
		this.registerType = registerType;
	}
	
	public void setMobile(final String mobile) {
		this.mobile = mobile;
	}
	
	public void setShareCount(final int shareCount) {
		this.shareCount = shareCount;
	}
	
	public void setSalon(final String salon) {
		this.salon = salon;
	}
	
	public void setAddress(final String address) {
		this.address = address;
	}
	
	public void setTel(final String tel) {
		this.tel = tel;
	}
	
	public void setIntroduce(final String introduce) {
		this.introduce = introduce;
	}
	
	public void setQqOpenid(final String qqOpenid) {
		this.qqOpenid = qqOpenid;
	}
	
	public void setSinaOpenid(final String sinaOpenid) {
		this.sinaOpenid = sinaOpenid;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public long getUid() {
		return uid;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public String getAvatarBig() {
		return avatarBig;
	}
	
	public int getGid() {
		return gid;
	}
	
	public String getProvince() {
		return province;
	}
	
	public String getCity() {
		return city;
	}
	
	public int getProvinceId() {
		return provinceId;
	}
	
	public int getCityId() {
		return cityId;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public String getSalon() {
		return salon;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getIntroduce() {
		return introduce;
	}
	
	public ThresholdSet getPriceList() {
		return priceList;
	}
	
	public double getDistance() {
		return distance;
	}
	
	public int getFollowCount() {
		return followCount;
	}
	
	public int getFanCount() {
		return fanCount;
	}
	
	public int getShareCount() {
		return shareCount;
	}
	
	public String getQqOpenid() {
		return qqOpenid;
	}
	
	public String getSinaOpenid() {
		return sinaOpenid;
	}
	
	public int getCredits() {
		return credits;
	}
	
	public int getRegisterType() {
		return registerType;
	}
	
}
