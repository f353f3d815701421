/*
 * Public title, URL and text fields for a linked article.
 */
package com.mirodor.aimeishow.model;

public class WebLink {

	public String title;
	public String url;
	public String text;
}
