// Stand-in for the ad network library's CrossAppDialog: a plain dialog, no promo content.
package com.aes.aesadsnetwork;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class CrossAppDialog extends DialogFragment {

    public CrossAppDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("No promoted apps are available.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
