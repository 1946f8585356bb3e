// Stand-in for the Qiyu UI kit's link touch helper (com.qiyukf.nim.uikit.session.helper.LinkTouchHelper):
// lets a tap on a link in a message text open it.
package com.qiyukf.nim.uikit.session.helper;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class LinkTouchHelper {
    private static final View.OnTouchListener LISTENER = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof TextView && ((TextView) v).getText() instanceof Spannable) {
                TextView text = (TextView) v;
                return LinkMovementMethod.getInstance().onTouchEvent(text, (Spannable) text.getText(), event);
            }
            return false;
        }
    };

    public static View.OnTouchListener getTouchListener() {
        return LISTENER;
    }
}
