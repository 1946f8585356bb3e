/*
 * Copies certificate files from the app's "pem" asset folder into private app storage, and gathers
 * the app and user details that the database client needs from AGConnectInstance, its services
 * config and its credential and auth providers. getCertPath copies each .pem asset through
 * copyFile and returns the files-directory path. getAppInfo and getUserInfo fill value objects
 * field by field, stop at the first missing piece and return whatever was set so far. Both fetch
 * tokens through getToken, which turns an asynchronous Task into a blocking call bounded by
 * SyncListener's latch. The service methods are static and share only constants, and failures are
 * logged and turned into empty or default values instead of being thrown.
 */
package com.huawei.agconnect.cloud.database;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Provide the information of certificate.
 *
 */
class CertificateService {
    /**
     * A tag of log.
     */
    private static final String TAG = "CertificateService";

    /**
     * Token returned by getToken and getResult whenever a token task fails or does not finish in
     * time.
     */
    private static final String DEFAULT_TOKEN = "";

    /**
     * Compared against the lower-cased asset name, so "CA.PEM" matches as well as "ca.pem".
     */
    private static final String END_FILE_TYPE = ".pem";

    /**
     * Upper bound, in seconds, for getToken's wait on an unfinished token task.
     */
    private static final long DEFAULT_TIMEOUT = 3;

    private static final boolean IS_LOGIN_USER = true;

    /**
     * Max value of cloud db agc config.
     */
    private static final int MAX_AGC_CONFIG = 5 * 1024;

    /**
     * Max value of cloud db cert length.
     */
    private static final int MAX_CERT_LENGTH = 8 * 1024;

    /**
     * default remote server port.
     */
    private static final int DEFAULTL_HTTPS_PORT = 443;

    /**
     * Constructor
     */
    protected CertificateService() {
    }

    /**
     * Returns the files directory with a trailing slash only after every .pem asset has been
     * copied or already existed. An empty string means failure. For the assets ["ca.pem",
     * "notes.txt"], ca.pem is copied, notes.txt is skipped with a warning, and the path is
     * returned. A single failed copy aborts the whole call, even if earlier files were already
     * copied.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    static String getCertPath() {
        Context context = AGConnectInstance.getInstance().getContext();
        if (context == null) {
            Log.e(TAG, "[getCertPath] The Context is invalid.");
            return "";
        }

        try {
            String[] certList = context.getAssets().list("pem");
            if (certList == null || certList.length == 0) {
                Log.e(TAG, "[getCertPath] The pem file is invalidate.");
                return "";
            }

            for (String pemFile : certList) {
                if (!pemFile.toLowerCase(Locale.ENGLISH).endsWith(END_FILE_TYPE)) {
                    Log.w(TAG, "[getCertPath] The file isn't the certification. The file name is " + pemFile);
                    continue;
                }

                if (!copyFile(context, pemFile)) {
                    Log.e(TAG, "[getCertPath] The pem file is copy failed.");
                    return "";
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "[getCertPath] Get the file list failed.");
            return "";
        }

        // copyFile writes through openFileOutput, which places each file in this same files
        // directory.
        return context.getFilesDir() + "/";
    }

    /**
     * Returns true when the asset was copied, or when a File built from the bare name already
     * exists. Returns false on an oversize asset or on any IOException. Both streams are closed in
     * every case.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean copyFile(Context context, String file) {
        InputStream ins = null;
        FileOutputStream outs = null;
        int length = 0;
        try {
            File backupFile = new File(file);
            if (backupFile.exists()) {
                return true;
            }

            ins = context.getAssets().open("pem/" + file);
            // The buffer size comes from available(), and anything over MAX_CERT_LENGTH (8 × 1024
            // = 8192 bytes) is rejected before any output file is opened.
            length = ins.available();
            if (length > MAX_CERT_LENGTH) {
                Log.w(TAG, "[getCertPath] The cert File size is bigger than max file size.");
                return false;
            }

            outs = context.openFileOutput(file, Context.MODE_PRIVATE);
            final byte[] info = new byte[length];
            int read = 0;
            int count;
            // Reads until the buffer is full or the stream ends early. Only the bytes actually
            // read are written, so a short stream gives a shorter file rather than trailing zeros.
            while (read < length && (count = ins.read(info, read, length - read)) != -1) {
                read += count;
            }
            outs.write(info, 0, read);
            outs.flush();
            Log.i(TAG, "[getCertPath] The cert File move success. file size is " + read);
        } catch (IOException e) {
            Log.e(TAG, "[getCertPath] The file copy failed.");
            return false;
        } finally {
            closeStream(outs);
            closeStream(ins);
        }

        return true;
    }

    /**
     * Closes a possibly null stream and logs any close error, so cleanup in copyFile's finally
     * block cannot mask its result.
     */
    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, "[closeStream] Close Stream failed.");
            }
        }
    }

    /**
     * Get AppInfo.
     *
     * @return The AppInfo.
     */
    static AppInfo getAppInfo() {
        // The AppInfo is never null. Fields are checked in the order appId, clientId, productId
        // and url, then the client token. If clientId is missing, for example, only appId is set
        // on the returned object.
        AppInfo appInfo = new AppInfo();

        Context context = AGConnectInstance.getInstance().getContext();
        if (context == null) {
            Log.e(TAG, "[getAppInfo] The Context is invalid.");
            return appInfo;
        }

        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
        if (config == null) {
            Log.e(TAG, "[getAppInfo] The config is null.");
            return appInfo;
        }

        final String appId = config.getString("client/app_id");
        if (!isFiledValidate(appId, "appId")) {
            return appInfo;
        }
        appInfo.setAppId(appId);

        final String clientId = config.getString("client/client_id");
        if (!isFiledValidate(clientId, "clientId")) {
            return appInfo;
        }
        appInfo.setClientId(clientId);

        final String productId = config.getString("client/product_id");
        if (!isFiledValidate(productId, "productId")) {
            return appInfo;
        }
        appInfo.setProductId(productId);

        final String url = config.getString("agcgw/url");
        if (!isFiledValidate(url, "url")) {
            return appInfo;
        }
        parseServerUrl(url, appInfo);

        CredentialsProvider credential = AGConnectInstance.getInstance().getService(CredentialsProvider.class);
        if (credential == null) {
            Log.e(TAG, "[getAppInfo] The client token is null.");
            return appInfo;
        }

        try {
            appInfo.setClientToken(getToken(credential.getTokens()));
        } catch (InterruptedException e) {
            Log.e(TAG, "[getAppInfo] Interrupted failed.");
        }

        return appInfo;
    }

    /**
     * A value is rejected when it is null or empty, or when it is longer than MAX_AGC_CONFIG (5 ×
     * 1024 = 5120 characters). The second argument serves only to name the field in the log.
     */
    static boolean isFiledValidate(String appInfo, String info) {
        if (ArgumentChecker.isEmpty(appInfo)) {
            Log.e(TAG, "[getAppInfo] The " + info + " value is empty or null.");
            return false;
        }

        if (appInfo.length() > MAX_AGC_CONFIG) {
            Log.e(TAG, "[getAppInfo] The " + info + " value is bigger than max.");
            return false;
        }

        return true;
    }

    private static void parseServerUrl(String url, AppInfo appInfo) {
        String[] dns = url.split("//");
        String urlPath = dns.length > 1 ? dns[1] : dns[0];

        String domain;
        int port = DEFAULTL_HTTPS_PORT;
        String[] urls = urlPath.split(":");
        if (urls.length > 1) {
            domain = urls[0];
            try {
                port = Integer.parseInt(urls[1].trim());
            } catch (NumberFormatException e) {
                domain = "";
                port = 0;
            }
        } else {
            domain = urls[0];
        }
        appInfo.setDomainURL(domain);
        appInfo.setHttpsPort(port);

    }

    /**
     * Get UserInfo.
     *
     * @return The UserInfo.
     */
    static UserInfo getUserInfo() {
        // An absent provider or empty uid returns a default UserInfo. Once the uid is known, the
        // id and login flag are set before the token fetch, so they survive a timeout or
        // interruption.
        UserInfo user = new UserInfo();

        AuthProvider authProvider = AGConnectInstance.getInstance().getService(AuthProvider.class);
        if (authProvider == null) {
            Log.w(TAG, "[getUserInfo] The provider is null.");
            return user;
        }

        // no login user
        if (ArgumentChecker.isEmpty(authProvider.getUid())) {
            Log.w(TAG, "[getUserInfo] The user isn't login.");
            return user;
        }

        user.setUserId(authProvider.getUid());
        user.setIsLoginUser(IS_LOGIN_USER);
        try {
            user.setAccessToken(getToken(authProvider.getTokens()));
        } catch (InterruptedException e) {
            Log.e(TAG, "[getUserInfo] Interrupted failed.");
        }

        return user;
    }

    /**
     * A task that has already completed is read directly. Otherwise the success and failure
     * callbacks, run by the immediate executor on the completing thread, release the latch, and a
     * three-second timeout yields DEFAULT_TOKEN. InterruptedException is passed up to the caller.
     */
    private static String getToken(Task<Token> task) throws InterruptedException {
        if (task.isComplete()) {
            return getResult(task);
        }

        final SyncListener<Token> listener = new SyncListener<>();
        task.addOnSuccessListener(TaskExecutors.immediate(), listener)
                .addOnFailureListener(TaskExecutors.immediate(), listener);

        boolean complete = listener.await(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        if (!complete) {
            Log.e(TAG, "[getToken] Timeout failed.");
            return DEFAULT_TOKEN;
        }

        return getResult(task);
    }

    /**
     * Reads the token string only from a successful task. A failed task gives DEFAULT_TOKEN
     * instead of throwing.
     */
    private static String getResult(Task<Token> task) {
        if (task.isSuccessful()) {
            return task.getResult().getTokenString();
        }

        Log.e(TAG, "[getResult] Task execute failed.");
        return DEFAULT_TOKEN;
    }

    /**
     * A one-shot latch that either callback releases, which lets getToken block until the task
     * ends in any way.
     */
    private static class SyncListener<TResult> implements OnFailureListener, OnSuccessListener<TResult> {
        private final CountDownLatch latch;

        SyncListener() {
            latch = new CountDownLatch(1);
        }

        @Override
        public final void onFailure(Exception e) {
            // The failure is only logged here. getResult later sees that the task failed and
            // returns the default token.
            Log.e(TAG, "[getToken] SyncListener onFailure. exception message is " + e.getMessage());
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult ignored) {
            latch.countDown();
        }

        /**
         * Returns false when the timeout passes before either callback runs.
         */
        boolean await(long timeout, TimeUnit unit) throws InterruptedException {
            return latch.await(timeout, unit);
        }
    }
}
