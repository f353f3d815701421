/*
 * On the alarm action, opens the TimeUp screen and passes on the alarmID and message extras;
 * broadcasts with other actions are ignored.
 */
package com.mirodor.aimeishow.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.mirodor.aimeishow.alarmclock.ALARMRES")) {
            String id = intent.getStringExtra("alarmID");

            Intent intent_res = new Intent(context, TimeUp.class);
            // A receiver has no activity task of its own, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent_res.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_res.putExtra("alarmID", id);
            intent_res.putExtra("message", intent.getStringExtra("message"));
            context.startActivity(intent_res);
        }

    }

}
