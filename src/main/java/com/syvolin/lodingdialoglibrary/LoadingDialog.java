package com.syvolin.lodingdialoglibrary;

import android.app.Dialog;

/**
 * The app's loading dialog: hidden closes it when one shows.
 */
public class LoadingDialog {
    private static Dialog mDialog;

    public static void hidden() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
