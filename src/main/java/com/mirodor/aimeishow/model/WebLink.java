package com.mirodor.aimeishow.model;

public class WebLink {

	public String title;
	public String description;
	public String url;
}
