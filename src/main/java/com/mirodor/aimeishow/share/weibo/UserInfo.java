/*
 * Holds the screen name and large avatar URL that UserInfoListener fills in.
 */
package com.mirodor.aimeishow.share.weibo;

public class UserInfo{
	public String avatarUrl;
	public String screenName;
}
