/*
 * Cancels a scheduled alarm broadcast and shows a toast. AlarmManager cancels only a PendingIntent
 * equal to the one it scheduled: the same request code id and an intent equal in action and other
 * filter fields. Extras are not part of that match, so the alarmID extra does not choose which
 * alarm is cancelled.
 */
package com.mirodor.aimeishow.alarmclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmCanceller {
    private Context context;
    
    public AlarmCanceller(Context context) {
        this.context = context;
    }
    
    public void cancelAlarm(int id){
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  
        Intent intent_res = new Intent("com.mirodor.aimeishow.alarmclock.ALARMRES");  
        intent_res.putExtra("alarmID", id);
        PendingIntent pi_res = PendingIntent.getBroadcast(context,id, intent_res, 0);
        am.cancel(pi_res);  
        Toast.makeText(context, "预约闹钟取消！", Toast.LENGTH_LONG).show();    
    }

}
