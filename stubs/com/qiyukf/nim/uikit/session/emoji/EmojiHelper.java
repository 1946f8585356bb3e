// Stand-in for the Qiyu UI kit's emoji helper (com.qiyukf.nim.uikit.session.emoji.EmojiHelper). The stand-in
// has no emoji pictures, so the text keeps its emoji tags as written.
package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableString;

public final class EmojiHelper {
    public static CharSequence replaceEmoji(Context context, String text, String sessionId) {
        return new SpannableString(text == null ? "" : text);
    }
}
