/*
 * Alarm screen: shows the alarm message on its dismiss view and loops the default alarm ringtone
 * until dismissed. Tapping the dismiss view cancels the alarm whose id is parsed from the alarmID
 * extra, stops the sound and closes the screen. The player is released in onDestroy.
 */
package com.mirodor.aimeishow.alarmclock;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirodor.aimeishow.R;

public class TimeUp extends Activity implements View.OnClickListener{

    private MediaPlayer mMediaPlayer;
    private TextView dismiss;
    @Override
    public void onClick(View v) {
        // The alarmID extra must be a decimal string; a missing or non-numeric value makes
        // parseInt throw before the sound is stopped.
        new AlarmCanceller(this).cancelAlarm(Integer.parseInt(getIntent().getStringExtra("alarmID")));
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
        this.finish(); 
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_dialog);
        findViewById(R.id.dimiss).setOnClickListener(this);
        dismiss = (TextView) findViewById(R.id.dimiss);
        String title = getIntent().getStringExtra("message");
        this.dismiss.setText(title); 
        
        mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM));  
        if (mMediaPlayer == null)
            return; // no alarm ringtone is set: the screen shows without a sound
        mMediaPlayer.setLooping(true); 
        mMediaPlayer.start();  
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here frees the player whether or not it was stopped on dismissal.
        if (mMediaPlayer != null)
            mMediaPlayer.release();
    }

}
