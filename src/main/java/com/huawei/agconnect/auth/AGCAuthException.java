/*
 * Carries an auth error code and message, built either from a local input check or from a server
 * AuthResponse; getMsgByCode turns the local check codes into message text.
 */
package com.huawei.agconnect.auth;

import com.huawei.agconnect.auth.internal.server.response.AuthResponse;
import com.huawei.agconnect.exception.AGCException;

/** An auth failure: a local check's code or the code and message the auth server answered. */
public class AGCAuthException extends AGCException {
    public static final int ALREADY_SIGNED_IN = 5;
    public static final int EMAIL_VERIFY_CODE_EMPTY = 6;
    public static final int PHONE_VERIFY_CODE_EMPTY = 7;
    /**
     * The empty-field codes are what EmailUser and PhoneUser checks return instead of 0.
     */
    public static final int PHONE_EMPTY = 203817222;
    public static final int EMAIL_EMPTY = 203817223;
    public static final int PASSWORD_EMPTY = 203818068;

    public AGCAuthException(String message, int code) {
        super(message, code);
    }

    public AGCAuthException(AuthResponse response) {
        super(response.getMsg(), response.getCode());
    }

    public static String getMsgByCode(int code) {
        switch (code) {
            // Both verify-code codes share one text; any code not listed, for example 5, gives
            // "auth error 5".
            case EMAIL_VERIFY_CODE_EMPTY:
            case PHONE_VERIFY_CODE_EMPTY:
                return "verify code can not be null or empty";
            case PHONE_EMPTY:
                return "phone can not be null or empty";
            case EMAIL_EMPTY:
                return "email can not be null or empty";
            case PASSWORD_EMPTY:
                return "password can not be null or empty";
            default:
                return "auth error " + code;
        }
    }
}
