/*
 * Mutable holder for account details: login name and password, gid with province and city IDs,
 * email, nickname, mobile, salon and address, QQ and Sina openids, and an avatar path and URL.
 * Besides plain accessors it offers copy, a field-by-field duplicate, and hasOpenid, which tests
 * whether either openid is set.
 */
package com.mirodor.aimeishow.model;

import android.text.TextUtils;

public class Item {
    private String userName;
    private String password;
    /**
     * gid, provinceId and cityId read as 0 until set.
     */
    private int gid;
    private int provinceId;
    private int cityId;
    private String email;
    private String nickName;

    private String mobile;
    private String salon;
    private String address;
    private String qqOpenid;
    private String sinaOpenid;
    private String avatarPath;
    private String avatarUrl;

    // avatarUrl is not copied
    public Item copy() {
        Item item = new Item();
        item.userName = userName;
        item.nickName = nickName;
        item.password = password;
        item.email = email;
        item.gid = gid;
        item.provinceId = provinceId;
        item.cityId = cityId;
        item.mobile = mobile;
        item.salon = salon;
        item.address = address;
        item.qqOpenid = qqOpenid;
        item.sinaOpenid = sinaOpenid;
        item.avatarPath = avatarPath;
        return item;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * True when either openid is non-empty. TextUtils.isEmpty treats null and "" alike, so a null
     * QQ openid with Sina "x" gives true, and both null gives false.
     */
    public boolean hasOpenid(){
        return !TextUtils.isEmpty(sinaOpenid) || !TextUtils.isEmpty(qqOpenid);
    }

    public String getUserName() {
        return userName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setSalon(String salon) {
        this.salon = salon;
    }

    public int getGid() {
        return gid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setQqOpenid(String qqOpenid) {
        this.qqOpenid = qqOpenid;
    }

    public int getCityId() {
        return cityId;
    }

    public void setSinaOpenid(String sinaOpenid) {
        this.sinaOpenid = sinaOpenid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getSalon() {
        return salon;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getQqOpenid() {
        return qqOpenid;
    }

    public String getSinaOpenid() {
        return sinaOpenid;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
