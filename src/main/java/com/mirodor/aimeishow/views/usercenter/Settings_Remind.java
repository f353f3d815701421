/*
 * Shows a single checkbox for one notification setting kept in UserSession under the key 1004.
 * Each toggle is written to the session at once in onCheckedChanged, so the Save button only shows
 * a message and closes the screen.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.UiMessageHandler;

public class Settings_Remind extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox msgCheckBox;
    UserSession preferences = UserSession.getInstance();

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.tbMsg:
                // Writes straight to the session on every toggle, so leaving the screen without
                // pressing Save still keeps the change.
                preferences.setNotifyEnabled(isChecked, 1004);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case  R.id.btnRight:
                // Nothing is saved here, since every change has already been stored by
                // onCheckedChanged.
                UiMessageHandler.showLoadingText("已保存修改!");
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!restarting) {
            setContentLayout(R.layout.lo_settings_remind, 0);
            setTitleText("设  置");
            setRightButton(0, "保  存", this);

            msgCheckBox = (CheckBox) findViewById(R.id.tbMsg);
            msgCheckBox.setOnCheckedChangeListener(this);
            // The listener is attached before the stored value is applied, so if the stored value
            // differs from the checkbox's initial state, onCheckedChanged runs and writes that
            // same value back.
            msgCheckBox.setChecked(preferences.isNotifyEnabled(1004));
        }
    }
}
