/*
 * Tracks call state in a static flag shared by all instances. When a call starts ringing, it
 * closes the lock activity passed to the constructor.
 */
package com.zalratec.lockscreen.lovekeypad.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalratec.lockscreen.lovekeypad.activity.PasswordLockActivity;

public class PhoneCallListener extends PhoneStateListener
{
    /**
     * Because it is static, every listener instance shares it, and it stays true from ringing
     * until the state returns to idle.
     */
    public static boolean inCall = false;
    private boolean listening = false;
    /**
     * May be null, in which case ringing only sets the flag.
     */
    PasswordLockActivity lockActivity = null;

    public PhoneCallListener(PasswordLockActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        Log.d("tag", "onCallStateChanged state=" + state);

        switch(state) {
            // Off-hook changes nothing, so inCall stays true during an answered call.
            case TelephonyManager.CALL_STATE_IDLE:
                inCall = false;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                inCall = true;
                if(null != lockActivity){
                    // incoming call: close the lock screen
                    lockActivity.exitActivity();
                }

                break;
        }
    }
}
