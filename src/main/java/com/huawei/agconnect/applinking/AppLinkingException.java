package com.huawei.agconnect.applinking;

import com.huawei.agconnect.exception.AGCException;

/**
 * An App Linking failure with its code (102 no app gallery, 103 no click id, 105 clipboard empty,
 * 107 no click id in a source's referrer).
 */
public class AppLinkingException extends AGCException {
    public AppLinkingException(String message, int code) {
        super(message, code);
    }
}
