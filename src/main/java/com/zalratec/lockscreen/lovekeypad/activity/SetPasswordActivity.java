/*
 * Collects a four-digit lock-screen passcode in two rounds, an entry and a matching confirmation,
 * and stores it under KEY_LS_PASSWORD. Keypad taps arrive through onKeyPressed, which appends to
 * passBuffer and fills one of four dot images. The delete button removes the last digit, and the
 * confirm button moves passState from NEW to CONFIRMING to CONFIRMED. passLength, passBuffer and
 * the dots must stay in step, so every reset path clears all three together. An ad is loaded in
 * onCreate and shown on success or on back.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aes.aesadsnetwork.AdHelper;
import com.aes.aesadsnetwork.util.ViewAnimUtils;
import com.zalratec.lockscreen.lovekeypad.custom.BasicKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.CircleKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.GridKeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadLayout;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadView;
import com.zalratec.lockscreen.lovekeypad.prefs.AppPrefs;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;
import com.zalratec.lockscreen.lovekeypad.utils.AppUtils;
import com.redlucky.lockscreen.keypad.R;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, KeypadView.KeypadListener {

    private static final String TAG = SetPasswordActivity.class.getSimpleName();
    /**
     * The confirm button's branch in onClick depends on this state: NEW takes the first entry,
     * CONFIRMING checks the second entry, and CONFIRMED ignores further presses.
     */
    public static final int PASS_STATE_NEW = 0;
    public static final int PASS_STATE_CONFIRMING = 1;
    public static final int PASS_STATE_CONFIRMED = 2;
    public static final String NEED_START_SERVICE_KEY = "KEY_NEED_START_SERVICE";
    /**
     * The concrete keypad class is chosen in onCreate from the stored theme code, and this
     * activity is passed in as its listener.
     */
    KeypadLayout numpad = null;
    int theme = 1990;
    TextView hintTextView = null;

    ImageView passSymbol1, passSymbol2, passSymbol3, passSymbol4, deleteButton = null;
    private AppCompatButton confirmButton;
    /**
     * This matches passBuffer.length() and stays between 0 and 4; deleteLastDigit relies on that
     * when it uses the value as a buffer index.
     */
    private int passLength = 0;
    private StringBuffer passBuffer = new StringBuffer();
    /**
     * This holds the first entry while the confirmation is typed, and is reset to empty if the two
     * entries differ.
     */
    private String currentPass = "";
    private int passState = PASS_STATE_NEW;

    AdHelper adHelper = null;
    /**
     * This is read from the launching intent. When true, a successful confirm also turns the lock
     * screen on and starts LockScreenService.
     */
    private boolean needStartService = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad is loaded up front so it can be shown later from either the confirm path or
        // onBackPressed.
        adHelper = new AdHelper(this, false);
        adHelper.loadAd();

        passLength = 0;
        passState = PASS_STATE_NEW;
        passBuffer = new StringBuffer();

        setContentView(R.layout.set_passwd_activity);

        getSupportActionBar().setTitle(getString(R.string.set_password));

        // Stored theme 1994 selects the grid keypad and 1993 the circle keypad. Any other value,
        // including the default 1990 when nothing is stored, falls back to the basic keypad.
        theme = AppPrefs.getInstance().getInt("KEY_CURRENT_THEME", 1990);
        if (theme == 1994) {
            numpad = new GridKeypadLayout(this, (LinearLayout) findViewById(R.id.numpad_view), this);
        } else if (theme == 1993) {
            numpad = new CircleKeypadLayout(this, (LinearLayout) findViewById(R.id.numpad_view), this);
        } else {
            numpad = new BasicKeypadLayout(this, (LinearLayout) findViewById(R.id.numpad_view), this);
        }

        // The extra defaults to false, so a caller that omits it only sets the password.
        needStartService = getIntent().getBooleanExtra(NEED_START_SERVICE_KEY, false);

        hintTextView = (TextView) findViewById(R.id.hint_textview);
        deleteButton = (ImageView) findViewById(R.id.del_btn);
        deleteButton.setOnClickListener(this);

        initViews();
    }

    private void initViews() {
        passSymbol1 = (ImageView) findViewById(R.id.pass_symbol1);
        passSymbol2 = (ImageView) findViewById(R.id.pass_symbol2);
        passSymbol3 = (ImageView) findViewById(R.id.pass_symbol3);
        passSymbol4 = (ImageView) findViewById(R.id.pass_symbol4);

        confirmButton = (AppCompatButton) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onKeyPressed(View view, int number) {
        // The length is raised first and then lowered back when it reaches 5, so any tap after the
        // fourth digit is ignored. For example, with "1234" entered, a fifth tap makes passLength
        // 5, it returns to 4, and the buffer is unchanged.
        passLength++;
        if (passLength >= 5) {
            passLength--;
        } else {
            passBuffer.append(number);
            Log.d(TAG, "passBuff length: " + passBuffer.length());
            // Each digit fills the dot at its own position, so the dots always show how many
            // digits are in the buffer.
            if (passLength == 1) {
                passSymbol1.setImageResource(R.drawable.locked_symbol);
                ViewAnimUtils.animate(passSymbol1);
            } else if (passLength == 2) {
                passSymbol2.setImageResource(R.drawable.locked_symbol);
                ViewAnimUtils.animate(passSymbol2);
            } else if (passLength == 3) {
                passSymbol3.setImageResource(R.drawable.locked_symbol);
                ViewAnimUtils.animate(passSymbol3);
            } else if (passLength == 4) {
                // Only the fourth digit enables confirm, and the toast tells the user which button
                // to press for the current round.
                if (passState == PASS_STATE_NEW) {
                    AppUtils.showToast(this,
                            getResources().getString(R.string.press_next));
                } else if (passState == PASS_STATE_CONFIRMING) {
                    AppUtils.showToast(this,
                            getResources().getString(R.string.press_confirm));
                }
                confirmButton.setEnabled(true);
                passSymbol4.setImageResource(R.drawable.locked_symbol);
                ViewAnimUtils.animate(passSymbol4);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_btn:
                deleteLastDigit();
                break;

            case R.id.confirm_btn:
                // After a successful match finish() has already been called, so any later confirm
                // press does nothing except log.
                if (passState == PASS_STATE_CONFIRMED) {
                    Log.d(TAG, "PASS_STATE_CONFIRMED currentPass length: " + currentPass.length());
                    break;
                }
                // The first entry moves into currentPass, and the buffer, count and dots are
                // cleared so the same keypad can take the confirmation. Confirm stays disabled
                // until four new digits arrive.
                if (passState == PASS_STATE_NEW) {
                    currentPass = passBuffer.toString();
                    passBuffer = new StringBuffer();
                    passLength = 0;
                    clearPassDots();

                    hintTextView.setText(getResources().getString(R.string.retype_pass_confirm));
                    confirmButton.setText(getResources().getString(R.string.confirm));
                    confirmButton.setEnabled(false);
                    passState = PASS_STATE_CONFIRMING;
                } else if (passState == PASS_STATE_CONFIRMING) {
                    // The password is saved, RESULT_OK is set and the state becomes CONFIRMED only
                    // when both entries are exactly the same four-digit string.
                    if (currentPass.equals(passBuffer.toString())) {//confirmed ok
                        AppPrefs.getInstance().putString("KEY_LS_PASSWORD", currentPass);
                        passState = PASS_STATE_CONFIRMED;

                        setResult(RESULT_OK);

                        adHelper.showAd();

                        // The enable flag is written before the service starts, so the service can
                        // read it as already on.
                        if (needStartService) {
                            AppPrefs.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
                            startService(new Intent(this, LockScreenService.class));
                        }
                        finish();

                    } else {
                        // On a mismatch both entries are discarded and the flow starts over from
                        // the first round, with a toast and a vibration.
                        passState = PASS_STATE_NEW;
                        hintTextView.setText(getResources().getString(R.string.enter_new_unlock_pass));
                        confirmButton.setText(getResources().getString(R.string.next));
                        confirmButton.setEnabled(false);
                        currentPass = "";
                        passBuffer = new StringBuffer();
                        passLength = 0;
                        clearPassDots();
                        AppUtils.showToast(this, getResources().getString(R.string.wrong_password));
                        AppUtils.vibrate(this);
                    }
                }
                Log.d(TAG, "currentPass length: " + currentPass.length());
                break;
        }
    }

    private void deleteLastDigit() {
        if (passLength > 0) {
            // The last character sits at index passLength - 1. For example, with "123" entered the
            // call removes index 2, and the code then blanks the third dot.
            passBuffer.deleteCharAt(passLength - 1);
            Log.d(TAG, "passBuff length: " + passBuffer.length());
            if (passLength == 1) {
                passSymbol1.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 2) {
                passSymbol2.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 3) {
                passSymbol3.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 4) {
                passSymbol4.setImageResource(R.drawable.empty_lock);
            }
            passLength--;
            // Any deletion leaves fewer than four digits, so confirm is disabled until the fourth
            // digit is typed again.
            confirmButton.setEnabled(false);
        }
    }

    private void clearPassDots() {
        passSymbol1.setImageResource(R.drawable.empty_lock);
        passSymbol2.setImageResource(R.drawable.empty_lock);
        passSymbol3.setImageResource(R.drawable.empty_lock);
        passSymbol4.setImageResource(R.drawable.empty_lock);
    }

    @Override
    public void onBackPressed() {
        // The ad is shown before the default back handling closes the activity without setting a
        // result.
        adHelper.showAd();
        super.onBackPressed();
    }
}
