/*
 * Delete-user reply holding only AuthResponse's ret code and message.
 */
package com.huawei.agconnect.auth.internal.server.response;

public class DeleteUserResponse extends AuthResponse {
}
