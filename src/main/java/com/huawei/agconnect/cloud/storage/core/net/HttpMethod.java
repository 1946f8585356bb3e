/*
 * The HTTP verbs a request can return from getCustomMethod.
 */
package com.huawei.agconnect.cloud.storage.core.net;

public enum HttpMethod {
    GET, PUT, POST, DELETE
}
