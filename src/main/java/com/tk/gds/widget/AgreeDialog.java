/*
 * A non-cancellable dialog with three outcomes. Agree stores 1 under "agree_dialog_showed" and
 * closes. Disagree closes and finishes the calling activity. The link starts the agreement screen
 * without closing the dialog.
 */
package com.tk.gds.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tk.gds.R;
import com.tk.gds.activity.UserAgreeActivity;
import com.tk.gds.common.SpHelper;

/**
 * The first-start agreement dialog: the user agrees (remembered in "agree_dialog_showed", so it
 * shows until then) or leaves the screen. The link opens the privacy statement.
 */
public class AgreeDialog extends Dialog {

    private AgreeDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_agree);
        // Back and outside touches can't dismiss it, so the user must choose.
        setCancelable(false);
        findViewById(R.id.tv_agree_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserAgreeActivity.class));
            }
        });
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before dismissing, so the choice is recorded once the dialog is gone.
                SpHelper.put(context, "agree_dialog_showed", 1);
                dismiss();
            }
        });
        findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only an Activity context can be finished; any other context just dismisses.
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
    }

    public static AgreeDialog create(Context context) {
        return new AgreeDialog(context);
    }
}
