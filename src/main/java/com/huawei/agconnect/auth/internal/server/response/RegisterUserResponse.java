/*
 * Register reply with exactly SignInResponse's user, tokens and providers.
 */
package com.huawei.agconnect.auth.internal.server.response;

public class RegisterUserResponse extends SignInResponse {
}
