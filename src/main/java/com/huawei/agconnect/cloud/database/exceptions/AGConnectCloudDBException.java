package com.huawei.agconnect.cloud.database.exceptions;

import com.huawei.agconnect.exception.AGCException;

/**
 * A Cloud DB failure with its error code.
 */
public class AGConnectCloudDBException extends AGCException {
    public AGConnectCloudDBException(String message, int code) {
        super(message, code);
    }
}
