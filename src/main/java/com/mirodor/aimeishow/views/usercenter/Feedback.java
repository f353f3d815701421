/*
 * Feedback screen with one text field, where a send button in the title bar starts
 * FeedbackSubmitThread with this activity. contentEdit is package-visible and is only set when
 * onCreate runs without restarting.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;

public class Feedback extends BaseActivity implements View.OnClickListener {
    EditText contentEdit;

    private void submit() {
        new FeedbackSubmitThread(this).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRight:
                submit();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!restarting) {
            setContentLayout(R.layout.lo_feedback, 0);
            setTitleText("意见反馈");
            // Registers this activity as the button's click handler, so the btnRight id reaches
            // onClick and then submit.
            setRightButton(0, "发  送", this);
            contentEdit = (EditText) findViewById(R.id.etFeedback);
        }
    }
}
