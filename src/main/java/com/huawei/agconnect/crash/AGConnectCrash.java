package com.huawei.agconnect.crash;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.crash.internal.log.AGCCrashNonFatal;
import com.huawei.agconnect.crash.internal.log.CrashLogManager;
import com.huawei.agconnect.crash.internal.log.UserMetadata;

import java.io.File;
import java.util.List;

/**
 * The way in to crash reporting: records non-fatal exceptions in the app's files, with the user id,
 * custom keys and log lines set before, and lists the stored reports for upload. Needs an
 * initialised AGConnectInstance.
 */
public final class AGConnectCrash {
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    private AGConnectCrash() {
    }

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    /**
     * Stores a report of the throwable; at most the ten newest reports are kept.
     */
    public void recordException(Throwable throwable) {
        nonFatal().logException(throwable);
    }

    /**
     * @return the stored reports, to be uploaded
     */
    public List<File> getNonFatalReports() {
        return nonFatal().getFileList();
    }

    public void setUserId(String userId) {
        UserMetadata.getInstance().setUserId(userId);
    }

    public void setCustomKey(String key, String value) {
        UserMetadata.getInstance().setStatusInfo(key, value);
    }

    public void log(String message) {
        CrashLogManager.getInstance().log(message);
    }

    private AGCCrashNonFatal nonFatal() {
        AGCCrashNonFatal nonFatal = AGCCrashNonFatal.getInstance();
        nonFatal.init(AGConnectInstance.getInstance().getContext());
        return nonFatal;
    }
}
