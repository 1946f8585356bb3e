package com.tk.gds.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tk.gds.R;

/** A small dialog with a spinner and a message, shown while a request runs. */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    private LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.tv_loading_msg);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
