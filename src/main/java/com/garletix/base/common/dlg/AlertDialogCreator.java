package com.garletix.base.common.dlg;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The AlertDialog builder the base dialogs are made with.
 */
public class AlertDialogCreator extends AlertDialog.Builder {

    public AlertDialogCreator(Context context) {
        super(context);
    }
}
