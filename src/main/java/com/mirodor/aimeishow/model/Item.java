package com.mirodor.aimeishow.model;

import android.text.TextUtils;

public class Item {
    private String userName;
    private String password;
    private int width;
    private int height;
    private int count;
    private String email;
    private String nickName;

    private String coverUrl;
    private String iconUrl;
    private String detailUrl;
    private String videoUrl;
    private String audioUrl;
    private String previewUrl;
    private String shareUrl;

    // shareUrl is not copied
    public Item copy() {
        Item item = new Item();
        item.userName = userName;
        item.nickName = nickName;
        item.password = password;
        item.email = email;
        item.width = width;
        item.height = height;
        item.count = count;
        item.coverUrl = coverUrl;
        item.iconUrl = iconUrl;
        item.detailUrl = detailUrl;
        item.videoUrl = videoUrl;
        item.audioUrl = audioUrl;
        item.previewUrl = previewUrl;
        return item;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean hasMedia(){
        return !TextUtils.isEmpty(audioUrl) || !TextUtils.isEmpty(videoUrl);
    }

    public String getUserName() {
        return userName;
    }

    public void setCount(int count) {
        this.count = count;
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

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCount() {
        return count;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
