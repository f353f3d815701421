/*
 * Receives push SDK broadcasts and branches on the int "action" extra. Pass-through payloads are
 * parsed into a MessageEvent and then handled. A new client id is stored and bound to the
 * logged-in account. Task results are only logged. The static clientId and bound fields are shared
 * with the bind and unbind threads. Those threads change bound only after the server reports
 * success, so bindClient and unbindClient use it to decide whether any request is needed.
 */
package com.mirodor.aimeishow.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.MessageEvent;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.core.AcOnLaunch;
import com.mirodor.aimeishow.core.MyApplication;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.JsonModelParser;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.MainActivity;

import org.json.JSONObject;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
	/**
	 * Set only by action 10002 and read by BindClientThread; until it arrives bindClient sends
	 * nothing.
	 */
	static String clientId;
	/**
	 * True after the server accepted the client id; cleared by a forced logout or a successful
	 * unbind.
	 */
	static boolean bound = false;
	
   /**
    * All three conditions must hold, otherwise nothing is sent; it can be called again later, as
    * action 10002 does when the id arrives.
    */
   public static void bindClient(){
	   if(!bound && UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(clientId)){
		   new BindClientThread().start();
	   }
   }
   
   private void handleMessage(MessageEvent msg){
	   // Events not meant to be seen are dropped before any type handling, including the
	   // forced-logout case.
	   if(!msg.isVisibleToUser()){
		   return;
	   }
	   
	   switch(msg.getType()){
		   //用户在其他地方登陆
		   case 1006:{
			   UserSession.getInstance().logout();
			   if(MainActivity.instance != null){
				   UiMessageHandler.showLoadingText(msg.getSenderName()+"已在另一设备登陆!");
				   AppUtils.startActivityClearTop(MainActivity.instance, MainActivity.class);
			   }
			   // Reset after logout so the next bindClient call for a new login sends the id
			   // again.
			   bound = false;
		   }
		   break;		   
		   
           // Type 2001 is consumed with no effect, so it never reaches the notification branch.
           case 2001:{
           }
           break;
		   
		   default:{
			   // Every other type raises a notification only if the user enabled notifications for
			   // that type.
			   if (UserSession.getInstance().isNotifyEnabled(msg.getType())) {
				   showNotification(msg);
			   }
		   }
	   }
   }
   
   public static void unbindClient(){
	   // Unbinding needs a current bind and a logged-in user; the thread clears the id by sending
	   // an empty one.
	   if(bound && UserSession.getInstance().getLoginUser()!=null){
		   new UnbindClientThread().start();
	   }
   }
   
   /**
    * Builds a legacy Notification with lights, sound and auto-cancel, and always posts it under id
    * 0, so each new message replaces the previous one.
    */
   private synchronized void showNotification(MessageEvent e){
	   Application appContext = MyApplication.getInstance();
	   Notification notification = new Notification();
	   notification.flags |= Notification.FLAG_AUTO_CANCEL;
	   notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	   notification.defaults = Notification.DEFAULT_LIGHTS
				| Notification.DEFAULT_SOUND;
	   if(AppConfig.appFolder == "xiuxiufa"){
	   }
	   notification.icon = R.drawable.app_logo_xxf;
	   
	   notification.when = System.currentTimeMillis();
	   Intent intent = new Intent(appContext, AcOnLaunch.class);
	   AcOnLaunch.putLaunchData(intent, 2, e);
	   
	   // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras are
	   // overwritten by the latest event.
	   PendingIntent contentIntent = PendingIntent.getActivity(
			   appContext, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
	   String title = appContext.getString(AppConfig.appNameRes);
	   String content = e.formatMessage();
	   // Type 1007 shows the article's title and text instead of the app name and the formatted
	   // message.
	   if(e.getType() == 1007){
		   title = e.getArticle().title;
		   content = e.getArticle().text;
	   }
	   notification.setLatestEventInfo(appContext,
	   	  title,
	   	  content, 
	   	  contentIntent);
	   NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	   notificationManager.notify(0, notification);
   }
   
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
        	
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // Decoded with the platform default charset before JSON parsing.
                    String data = new String(payload);
                    MessageEvent e = new MessageEvent();
                    try{
                    	JsonModelParser.parseMessage(new JSONObject(data), e);
                    	handleMessage(e);
                    }catch(Exception ex){
                    	ex.printStackTrace();
                    }
                }
                break;
                
            case 10002:
                // 获取ClientID(CID)
                // 将CID上传到服务器，与当前用户帐号进行关联

                clientId = bundle.getString("clientid");
                // Tries to bind right away; if no user is logged in yet, the id stays stored for a
                // later bindClient call.
                bindClient();
                break;
                
            case 10006: {
                String appid = bundle.getString("appid");
                String taskid = bundle.getString("taskid");
                String actionid = bundle.getString("actionid");
                String result = bundle.getString("result");
                long timestamp = bundle.getLong("timestamp");

                Log.d("GexinSdkDemo", "appid:" + appid);
                Log.d("GexinSdkDemo", "taskid:" + taskid);
                Log.d("GexinSdkDemo", "actionid:" + actionid);
                Log.d("GexinSdkDemo", "result:" + result);
                Log.d("GexinSdkDemo", "timestamp:" + timestamp);
                break;
            }
                
            default:
                break;
        }
    }
    
}
