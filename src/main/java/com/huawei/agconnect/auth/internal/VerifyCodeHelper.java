package com.huawei.agconnect.auth.internal;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.internal.server.AuthRequestDispatcher;
import com.huawei.agconnect.auth.internal.server.request.VerifyCodeRequest;
import com.huawei.agconnect.auth.internal.server.response.VerifyCodeResponse;
import com.huawei.agconnect.auth.internal.util.AccountIdentifierUtil;

/**
 * this class involes methods for request verifyCode.
 *
 */
public class VerifyCodeHelper {

    /**
     * Shared by both request paths: a successful response becomes a VerifyCodeResult with the
     * shortest interval and validity period, and any other response becomes an AGCAuthException.
     */
    private static Task<VerifyCodeResult> sendVerifyCodeRequest(VerifyCodeRequest request) {
        final TaskCompletionSource<VerifyCodeResult> callback = new TaskCompletionSource<VerifyCodeResult>();
        // These listeners are added without an executor argument, unlike the ones in
        // sendVerifyCodeWithCallback.
        AuthRequestDispatcher.sendRequest(request, VerifyCodeResponse.class)
                .addOnSuccessListener(new OnSuccessListener<VerifyCodeResponse>() {
                    @Override
                    public void onSuccess(VerifyCodeResponse verifyCodeResponse) {
                        handleVerifyCodeResponse(verifyCodeResponse);
                    }

                    public void handleVerifyCodeResponse(VerifyCodeResponse verifyCodeResponse) {
                        if (verifyCodeResponse.isSuccess()) {
                            VerifyCodeResult result =
                                new VerifyCodeResult(verifyCodeResponse.getShortestInterval(),
                                    verifyCodeResponse.getValidityPeriod());
                            callback.setResult(result);
                        } else {
                            AGCAuthException e = new AGCAuthException(verifyCodeResponse);
                            callback.setException(e);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.setException(e);
            }
        });

        return callback.getTask();
    }

    /**
     * request verifyCode for email.
     * @param email the email address which receives the verifyCode.
     * @param verifyCodeSettings action and lang settings for verifyCode.
     * @return a task result.
     */
    public static Task<VerifyCodeResult> requestVerifyCode(String email,
        VerifyCodeSettings verifyCodeSettings) {
        // email goes in the email field, and the phone field is left null.
        VerifyCodeRequest request = buildVerifyCodeRequest(email, null, verifyCodeSettings);
        return sendVerifyCodeRequest(request);
    }

    /**
     * request verifyCode for account which is identified by phone number.
     * @param countryCode coutry code for phone number
     * @param phoneNumber the account phone number which receives the verifyCode.
     * @param verifyCodeSettings action and lang settings for verifyCode.
     * @return a task result.
     */
    public static Task<VerifyCodeResult> requestVerifyCodeForAccount(String countryCode,
        String phoneNumber, VerifyCodeSettings verifyCodeSettings) {
        // The phone target is built by AccountIdentifierUtil from country code and number; email
        // is left null, so only the phone field is set.
        String accountIdentifier = AccountIdentifierUtil.buildAccount(countryCode, phoneNumber);
        VerifyCodeRequest request = buildVerifyCodeRequest(null, accountIdentifier, verifyCodeSettings);
        return sendVerifyCodeRequest(request);
    }

    private static void sendVerifyCodeWithCallback(VerifyCodeRequest request,
        final VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        // A null callback throws before any request is sent.
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null.");
        }

        // Listeners here are registered with TaskExecutors.uiThread(), where AGConnectAuthImpl uses TaskExecutors.immediate(); both
        // outcomes reach the caller only through the callback.
        sendVerifyCodeRequest(request)
                .addOnSuccessListener(TaskExecutors.uiThread(), new OnSuccessListener<VerifyCodeResult>() {
                    @Override
                    public void onSuccess(VerifyCodeResult verifyCodeResult) {
                        handleVerifyCodeResult(verifyCodeResult);
                    }

                    public void handleVerifyCodeResult(VerifyCodeResult verifyCodeResult) {
                        // Success unpacks the result into the two numbers the callback takes.
                        callback.onVerifySuccess(verifyCodeResult.getShortestInterval(),
                                verifyCodeResult.getValidityPeriod());
                    }
                }).addOnFailureListener(TaskExecutors.uiThread(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures, including server errors turned into AGCAuthException, are passed on
                // unchanged.
                callback.onVerifyFailure(e);
            }
        });
    }

    /**
     * request verifyCode for email.
     * @param email the email address which receives the verifyCode.
     * @param verifyCodeSettings action and lang settings for verifyCode.
     * @param callback callback method while request finished.
     */
    public static void requestVerifyCodeWithCallback(String email, VerifyCodeSettings verifyCodeSettings,
        VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        VerifyCodeRequest request = buildVerifyCodeRequest(email, null, verifyCodeSettings);
        sendVerifyCodeWithCallback(request, callback);
    }

    /**
     * request verifyCode for account which is identified by phone number.
     * @param countryCode coutry code for phone number
     * @param phoneNumber the phone number which receives the verifyCode.
     * @param verifyCodeSettings action and lang settings for verifyCode.
     * @param callback callback method while request finished.
     */
    public static void requestVerifyCodeForAccountWithCallback(String countryCode,
        String phoneNumber, VerifyCodeSettings verifyCodeSettings,
        VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        String accountIdentifier = AccountIdentifierUtil.buildAccount(countryCode, phoneNumber);
        VerifyCodeRequest request = buildVerifyCodeRequest(null, accountIdentifier, verifyCodeSettings);
        sendVerifyCodeWithCallback(request, callback);
    }

    private static VerifyCodeRequest buildVerifyCodeRequest(String to, String accountWithCoutryCode,
        VerifyCodeSettings verifyCodeSettings) {
        // Settings are required; the email and phone targets are not checked, and callers pass
        // null for one of them.
        if (verifyCodeSettings == null) {
            throw new IllegalArgumentException("invalid verifyCodeSettings.");
        }

        VerifyCodeRequest request = new VerifyCodeRequest();
        // Both target fields are set on every request, one of them to null.
        request.setEmail(to);
        request.setPhone(accountWithCoutryCode);

        request.setAction(verifyCodeSettings.getAction());
        request.setLang(verifyCodeSettings.getLang());
        // Action, language and send interval are copied from the settings as they are.
        request.setSendInterval(verifyCodeSettings.getSendInterval());

        return request;
    }
}
