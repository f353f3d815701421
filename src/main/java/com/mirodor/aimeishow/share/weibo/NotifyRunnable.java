/*
 * Posted by WeiboShare.notifyResult so the callback runs on the UI thread with the owner's uid as
 * it is at run time.
 */
package com.mirodor.aimeishow.share.weibo;

class NotifyRunnable implements Runnable{
	final WeiboShare owner;
	private final boolean succeed;
	NotifyRunnable(WeiboShare share, boolean succeed){
		owner = share;
		this.succeed = succeed;
	}
	@Override
	public void run() {
		if(owner.callback != null){
			owner.callback.onResult(owner.shareType, succeed, owner.uid);
		}
	}
	
}
