/*
 * Hands out the resource ids of the light AppCompat themes used by the app's alert dialogs and
 * plain dialogs.
 */
package com.prinero.mobile.ui;

import com.prinero.mobile.R;

/**
 * The themes of the app's dialogs.
 */
public class AppCompatStyle {
    public static int getAlertDialogStyle() {
        return R.style.Theme_AppCompat_Light_Dialog_Alert;
    }

    public static int getDialogStyle() {
        return R.style.Theme_AppCompat_Light_Dialog;
    }
}
