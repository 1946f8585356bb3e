// Stand-in for the Qiyu UI kit's message text helper (com.qiyukf.nim.uikit.session.helper.MessageTextHelper):
// turns web addresses in a message into links.
package com.qiyukf.nim.uikit.session.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

public final class MessageTextHelper {
    public static CharSequence format(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
