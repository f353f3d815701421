/*
 * Mutable holder for a user's nickname and avatar URL, which QqUserInfoListener fills in.
 */
package com.mirodor.aimeishow.oauth.tencent;

public class TencentUserInfo {
	public String nickName;
	public String avatarUrl;
}
