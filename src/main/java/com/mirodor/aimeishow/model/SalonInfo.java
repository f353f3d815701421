/*
 * Mutable record for a salon or shop: contact details, display texts, counters, a price range, a
 * services list, a shop id and location parts. Values are stored as given, with no validation or
 * derived fields. Several fields, such as intro, cover and hours, have setters but no getters in
 * this class.
 */
package com.mirodor.aimeishow.model;

import java.util.List;

public class SalonInfo {
	private String name;
	private String phone;
	private String address;
	private String intro;
	
	private String title;
	private String tagline;
	private String subtitle;
	private String cover;
	private String hours;
	
	/**
	 * Integer counters and ratings, stored unchecked, so negative or out-of-range values pass
	 * through unchanged.
	 */
	private int works;
	private int fans;
	private int score;
	private int status;
	private int level;
	
	/**
	 * priceLow and priceHigh are set independently, and nothing here checks that low does not
	 * exceed high.
	 */
	private int priceLow;
	private int priceHigh;
	/**
	 * Raw list of services with no element type enforced here.
	 */
	private List services;
	/**
	 * Numeric shop identifier returned by getShopId; it defaults to 0 when never set.
	 */
	private long shopId;
	/**
	 * Street and district are set separately from address and are not combined with it here.
	 */
	private String street;
    private String district;
	
    /**
     * Order count with its own getter and setter; it defaults to 0.
     */
    private int orderCount;

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setShopId(final long shopId) {
		this.shopId = shopId;
	}
	
	public void setServices(final List services) {
		this.services = services;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public long getShopId() {
		return shopId;
	}
	
	public void setAddress(final String address) {
		this.address = address;
	}
	
	public void setLevel(final int level) {
		this.level = level;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setPhone(final String phone) {
		this.phone = phone;
	}
	
	public void setFans(final int fans) {
		this.fans = fans;
	}
	
	public String getName() {
		return name;
	}
	
	public void setHours(final String hours) {
		this.hours = hours;
	}
	
	public void setWorks(final int works) {
		this.works = works;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setIntro(final String intro) {
		this.intro = intro;
	}
	
	public void setPriceLow(final int priceLow) {
		this.priceLow = priceLow;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setCover(final String cover) {
		this.cover = cover;
	}
	
	public void setPriceHigh(final int priceHigh) {
		this.priceHigh = priceHigh;
	}
	
	public int getScore() {
		return score;
	}
	
	public void setTitle(final String title) {
		this.title = title;
	}
	
	public void setScore(final int score) {
		this.score = score;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setStatus(final int status) {
		this.status = status;
	}
	
	public List getServices() {
		return services;
	}
	
	public void setTagline(final String tagline) {
		this.tagline = tagline;
	}
	
    public void setDistrict(String district) {
        this.district = district;
    }
    
    public void setStreet(String street) {
        this.street = street;
    }
}
