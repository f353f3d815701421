/*
 * Handles Weibo sign-in and posting for one activity. login starts SSO with an AuthListener, and
 * the activity must forward onActivityResult so the SSO handler can finish. The listeners write
 * the token, uid and userInfo back into this object's package-level fields. shareWithImage uses
 * the in-memory token or the stored one, and posts only when the stored uid matches the logged-in
 * user's linked id. Results reach the callback on the UI thread through notifyResult.
 */
package com.mirodor.aimeishow.share.weibo;

import android.app.Activity;
import android.content.Intent;

import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.callback.ShareCallback;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

public class WeiboShare   {
	   /**
	    * The app key is chosen by AppConfig.appFolder and is also sent as the source parameter in
	    * fetchUserInfo.
	    */
	   String appKey = AppConfig.appFolder.equals("xiuxiufa") ? "YOUR_XIUXIUFA_WEIBO_APP_KEY" :
		   "YOUR_WEIBO_APP_KEY"
		   ;
	   String scope = 
	    "email,direct_messages_read,direct_messages_write,"
	    +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
		+"follow_app_official_microblog";
	    
	   /** 回调中标识新浪微博的类型值 */
	   int shareType = 1;
	   
	   Activity activity;
	   ShareCallback callback;

	   /** 授权信息，封装了 token 及该 token 的有效期等信息 */
	   Oauth2AccessToken accessToken;

	   /** 获取授权过程以及分享过程的管理类 */
	   Weibo weibo;
	   /**
	    * Stays null until login runs.
	    */
	   SsoHandler ssoHandler;
	   
	   /** 为 true 时授权成功后再获取用户信息 */
	   boolean withUserInfo;
	   
	   String uid;
	   
	   /**
	    * One listener is shared by every post made by this instance.
	    */
	   RequestListener publishListener = new PublishListener(this);
	   
	   
	   UserInfo userInfo;

	   public WeiboShare(Activity activity, ShareCallback callback) {
	    this.activity = activity;
	    this.callback = callback;
	    weibo = Weibo.getInstance(appKey, "http://www.showcase.example", scope);
	   }
	   
	   /** 在 UI 线程中把结果通知给回调 */
	   final void notifyResult(boolean succeed){
		   activity.runOnUiThread(new NotifyRunnable(this, succeed));
	   }
	   
	   public void login() {
	    login(false);
	   }
	   
	   public void onActivityResult(int requestCode, int resultCode, Intent data){
		   // Does nothing if login has not yet created a handler.
		   if(ssoHandler != null){
			   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		   }
	   }
	   
	   /** 使用 SSO 方式登录授权 */
	   public void login(boolean withUserInfo) {
	    this.withUserInfo = withUserInfo;
	    // Each login replaces the previous handler, so only the latest authorization receives the
	    // result.
	    ssoHandler=new SsoHandler(activity, weibo);
	    ssoHandler.authorize(new AuthListener(this));
	   }

	   /** 分享文字，imagePath 不为 null 时附带图片 */
	   public boolean shareWithImage(String text, String imagePath) {
		   boolean result = false;
	    // The stored token is loaded only when none is held in memory, and is kept afterwards.
	    if (accessToken == null) {
	     accessToken = WeiboTokenStore.loadToken(activity);
	    }

	    if (accessToken.isSessionValid()) {
	     // The uid is read from the saved authorization, not from the in-memory field.
	     String uid=WeiboTokenStore.getUid(activity);
	     if(uid.equals(UserSession.getInstance().getLoginUser().getSinaOpenid())){
	    	 new PublishThread(this, imagePath, text).start();
	    	 result = true;
	     }
	    }
	    
	    // True means a publish thread was started; the post's own outcome only shows as a message
	    // from PublishListener.
	    return result;
	   }

	   public void fetchUserInfo(){
			
			WeiboParameters params=new WeiboParameters();
			params.add("source", appKey);
			params.add("uid", uid);
			// The token is added here directly because this request does not go through StatusApi.
			params.add("access_token", accessToken.getToken());
			UiMessageHandler.showLoading(activity, "");
			AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json", params, "GET", new UserInfoListener(this));
			
		}
	   
		public UserInfo getUserInfo(){
		   return userInfo;
	   }
	}
