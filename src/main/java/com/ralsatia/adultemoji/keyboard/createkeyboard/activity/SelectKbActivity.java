/*
 * Walks the user through the two steps of turning on the app's input method: opening the system
 * input-method settings to enable it, then opening the system picker to select it. Button states
 * and animations come from the GlobalClass enabled and selected checks, made at creation and again
 * on every window focus change, so returning from settings or closing the picker refreshes them.
 * Once the keyboard is both enabled and selected and the window has focus, MakeKbActivity is
 * launched as a new task. The receiver held in imChange is cancelled once the keyboard is found
 * enabled.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;

public class SelectKbActivity extends AppCompatActivity implements View.OnClickListener {
    private String appname;
    private InputMethodChangedReceiver imChange;
    private boolean isKeyboardEnabled;
    private boolean isKeyboardSet;
    private TextView tv_switchText_1, tv_switchText_2, tv_switchText_3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_keyboard);
        setContent();
    }
    private TextView txtEnableKeyboard ,txtSwitchKeyboard;
    private void setContent()
    {
        txtEnableKeyboard = findViewById(R.id.txtEnableKeyboard);
        txtSwitchKeyboard = findViewById(R.id.txtSwitchKeyboard);
        tv_switchText_1 = findViewById(R.id.tv_switchText_1);
        tv_switchText_2 = findViewById(R.id.tv_switchText_2);
        tv_switchText_3 =  findViewById(R.id.tv_switchText_3);
        appname = getString(R.string.app_name);
        // The three step labels are built at runtime from the app_name string resource.
        tv_switchText_1.setText("Only 2 steps to switch to "+appname+" Keyboard");
        tv_switchText_2.setText("Step 1: Enable My "+appname+" Keyboard");
        tv_switchText_3.setText("Step 2: Switch to My "+appname+" Keyboard");
        imChange = new InputMethodChangedReceiver(getApplicationContext(), true);
        isKeyboardEnabled = GlobalClass.KeyboardIsEnabled(this);
        isKeyboardSet = GlobalClass.KeyboardIsSet(this);
        // The enable button is clickable only while the keyboard is not yet enabled. If it is
        // already enabled, the switch button also starts disabled; otherwise it follows
        // isKeyboardSet.
        txtEnableKeyboard.setEnabled(!isKeyboardEnabled);
        if(isKeyboardEnabled) {
            txtSwitchKeyboard.setEnabled(!isKeyboardEnabled);
        }
        else
        {
            txtSwitchKeyboard.setEnabled(isKeyboardSet);
        }
        txtEnableKeyboard.setOnClickListener(this);
        txtSwitchKeyboard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (v.getId()) {
            case R.id.txtEnableKeyboard:
                enableKeyboard();
                break;
            case R.id.txtSwitchKeyboard:
                GlobalClass.printLog("SelectKbActivity","-------txtSwitchKeyboard---------");
                switchKeyboard();
                break;
        }
    }

    /**
     * Opens the system input-method settings with request code 0, then cancels any existing
     * receiver and creates a fresh one on the application context.
     */
    public void enableKeyboard() {
        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
        if (this.imChange != null) {
            this.imChange.cancel();
        }
        this.imChange = new InputMethodChangedReceiver(getApplicationContext(), true);
    }
    /**
     * Shows the system dialog for choosing the active input method; if the service lookup returns
     * null, only an Error toast appears.
     */
    public void switchKeyboard() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loaded on every focus change and attached to whichever button is the next step.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);

        isKeyboardEnabled = GlobalClass.KeyboardIsEnabled(this);

        // Once the keyboard is enabled the receiver is cancelled; any exception while cancelling
        // is only printed.
        if(isKeyboardEnabled)
        {
            try{
                if(imChange != null)
                {
                    imChange.cancel();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        isKeyboardSet = GlobalClass.KeyboardIsSet(this);

        // Not enabled yet: the enable button is made clickable and animated as the next step.
        if(!isKeyboardEnabled) {
            txtEnableKeyboard.setEnabled(!isKeyboardEnabled);
            txtEnableKeyboard.startAnimation(animation);
        }
        else{
            // Enabled and selected: setup is done, so the next screen opens, once: not again when
            // that screen takes the focus. The new task clears this screen from the back stack.
            if(isKeyboardSet)
            {
                txtSwitchKeyboard.clearAnimation();
                if (hasFocus) {
                    startActivity(new Intent(this, MakeKbActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                txtSwitchKeyboard.setEnabled(!isKeyboardSet);
                super.onWindowFocusChanged(hasFocus);
            }
            else{
                // Enabled but not selected: the enable button is disabled and its animation
                // cleared, while the switch button is animated and, since isKeyboardSet is false,
                // enabled.
                txtEnableKeyboard.setEnabled(!isKeyboardEnabled);
                txtEnableKeyboard.clearAnimation();
                txtSwitchKeyboard.startAnimation(animation);
                txtSwitchKeyboard.setEnabled(!isKeyboardSet);
            }
        }
    }
}
