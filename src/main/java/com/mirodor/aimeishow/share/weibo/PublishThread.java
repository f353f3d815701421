/*
 * Posts one status off the caller's thread with the owner's current token. With an image path it
 * uploads the picture, otherwise it posts text only, and it never sends a location.
 */
package com.mirodor.aimeishow.share.weibo;

class PublishThread extends Thread{
	final WeiboShare owner;
	private final String imagePath;
	private final String text;
	PublishThread(WeiboShare share, String imagePath,String text){
		owner = share;
		this.imagePath = imagePath;
		this.text = text;
	}
	@Override
	public void run(){
		StatusApi api=new StatusApi(owner.accessToken);
		if (imagePath != null) {
		    api.uploadStatus(text,imagePath, null, null,owner.publishListener);
		} else {
		    api.publishStatus(text, null, null,owner.publishListener);
		}
	}
	
}
