/*
 * Builds a phone account string of the form "+code-number".
 */
package com.huawei.agconnect.auth.internal.util;

public final class AccountIdentifierUtil {
    private AccountIdentifierUtil() {
    }

    /** "+86-13800000000" from "86" (or "+86") and the number. */
    public static String buildAccount(String countryCode, String phoneNumber) {
        // Null parts become empty and one leading plus is dropped: (null, null) gives "+-", and ("
        // +1 ", "555") gives "+1-555".
        String code = countryCode == null ? "" : countryCode.trim();
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        return "+" + code + "-" + (phoneNumber == null ? "" : phoneNumber.trim());
    }
}
