/*
 * Reset-password reply holding only AuthResponse's ret code and message.
 */
package com.huawei.agconnect.auth.internal.server.response;

public class ResetPasswordResponse extends AuthResponse {
}
