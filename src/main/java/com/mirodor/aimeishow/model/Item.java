package com.mirodor.aimeishow.model;

import android.text.TextUtils;

public class Item {
    private String name;
    private String password;
    private int width;
    private int height;
    private int count;
    private String category;
    private String imagePath;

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
        item.name = name;
        item.imagePath = imagePath;
        item.password = password;
        item.category = category;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean hasMedia(){
        return !TextUtils.isEmpty(audioUrl) || !TextUtils.isEmpty(videoUrl);
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPassword() {
        return password;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCategory() {
        return category;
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
