// Stand-in for the Qiyu SDK's rich text helper (com.qiyukf.unicorn.util.RichTextHelper): shows the HTML
// message as styled text with working links; pictures are left out.
package com.qiyukf.unicorn.util;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public final class RichTextHelper {
    public static void setRichText(TextView textView, String html, int maxImageWidth, String sessionId) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
