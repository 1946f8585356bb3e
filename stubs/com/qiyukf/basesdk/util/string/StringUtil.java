// Stand-in for the Qiyu SDK's string helper (com.qiyukf.basesdk.util.string.StringUtil).
package com.qiyukf.basesdk.util.string;

public final class StringUtil {
    /** Plain text of a message: markup tags dropped, line breaks unified, ends trimmed. */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("\r\n", "\n").trim();
    }
}
