/*
 * Records non-fatal throwables as crash events, stored as files in a private ".AGCCrashNonFatal"
 * folder under the app's files directory. After init supplies a Context, logException runs three
 * steps in order. collectInfo builds an EventBody from device, header, user and log data into the
 * shared body field, writeNonFatalException hands that body to ICrashFile.IMPL.write, and
 * removeNonFatalException trims the folder to FILE_MAX_SIZE entries. A throwable whose text
 * carries a Cordova, React Native or Flutter tag is rebuilt as a plain Exception and typed
 * "Other". getFileList exposes the folder contents for later reading.
 */
package com.huawei.agconnect.crash.internal.log;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.ICrashFile;
import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * AGCCrashNonFatal, used to collect non-fatal exception info
 */
public class AGCCrashNonFatal {
    private static final String TAG = "AGCCrashNonFatal";

    private static final int FILE_MAX_SIZE = 10;

    private static final String DEFAULT_FILTER = "java.lang.Exception: ";

    private static final String FLUTTER = "[Flutter]";

    private static final String CORDOVA = "[Cordova]";

    private static final String REACTNATIVE = "[RN]";

    private static final String DEFAULT_TYPE = "JAVA";

    private static final String DIR_NAME = ".AGCCrashNonFatal";

    private static AGCCrashNonFatal instance = new AGCCrashNonFatal();

    /**
     * Set only by init. getCrashDir calls getFilesDir on it, so init must run before logException
     * or getFileList, or those calls throw a NullPointerException.
     */
    private Context mContext;

    /**
     * Holds the event built by the latest collectInfo until writeNonFatalException saves it. Each
     * logException call replaces it.
     */
    private EventBody body;

    private AGCCrashNonFatal() {

    }


    private void collectInfo(Throwable throwable) {
        // collect device info
        DeviceInfo deviceinfo = new DeviceInfo.Builder(mContext).build();
        Event.Builder builder = new Event.Builder(mContext);
        builder.level(1);
        builder.device(deviceinfo);
        builder.now();
        // For untagged throwables the summary comes from the throwable itself. Its stack is added
        // first with the flag false, then each cause in the chain with the flag true, outermost
        // cause first.
        if (DEFAULT_TYPE.equals(getType(throwable))) {
            builder.summary(throwable);
            builder.addStack(new StackInfo.Builder(throwable, false).build());
            Throwable cause = throwable.getCause();
            while (cause != null) {
                builder.addStack(new StackInfo.Builder(cause, true).build());
                cause = cause.getCause();
            }
        } else {
            // Strips the default prefix plus the tag from the text and keeps the original stack
            // frames. For example "java.lang.Exception: [Flutter] boom" yields a new Exception
            // with message " boom". Causes are not added in this branch.
            Throwable temp = new Exception(throwable.toString().replace(DEFAULT_FILTER + getType(throwable), ""));
            temp.setStackTrace(throwable.getStackTrace());
            builder.summary(temp);
            builder.addStack(new StackInfo.Builder(temp, false).build());
        }

        builder.userId(UserMetadata.getInstance().getUserId());
        builder.statusInfoList(UserMetadata.getInstance().getStatusInfos());
        builder.logInfoList(CrashLogManager.getInstance().getLog());

        Event event = builder.build();
        // other exception type
        if (!DEFAULT_TYPE.equals(getType(throwable))) {
            event.setType("Other");
        }
        HeaderInfo header = new HeaderInfo.Builder(mContext).build();

        body = new EventBody();
        body.setEvent(event);
        body.setHeader(header);
    }

    /**
     * Returns the existing folder, or creates it with a single mkdir. Returns null when creation
     * fails; only getFileList checks for that null, while the other callers pass it on to
     * ICrashFile.
     */
    private File getCrashDir(Context context) {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (dir.exists() && dir.isDirectory()) {
            return dir;
        }

        if (!dir.mkdir()) {
            Logger.e(TAG, "create dir failed");
            return null;
        }

        return dir;
    }

    public static AGCCrashNonFatal getInstance() {
        return instance;
    }

    /**
     * The checks run in a fixed order over the whole toString text, class name included. Text that
     * contains both "[Cordova]" and "[Flutter]" is typed Cordova.
     */
    private String getType(Throwable throwable) {
        String temp = throwable.toString();
        if (temp.contains(CORDOVA)) {
            return CORDOVA;
        } else if (temp.contains(REACTNATIVE)) {
            return REACTNATIVE;
        } else if (temp.contains(FLUTTER)) {
            return FLUTTER;
        } else {
            return DEFAULT_TYPE;
        }
    }

    /**
     * Deletes the first size-10 entries of the list from loadFile, leaving FILE_MAX_SIZE. With 12
     * files, num is 1, so indices 0 and 1 go; with 11 files, num is 0 and one goes. A failed
     * delete is only logged.
     */
    private void removeNonFatalException() {
        List<File> non_fatal = ICrashFile.IMPL.loadFile(mContext, true, getCrashDir(mContext));

        // remove old non fatal file
        if (non_fatal.size() <= FILE_MAX_SIZE) {
            return;
        }

        int num = non_fatal.size() - FILE_MAX_SIZE - 1;

        for (int i = 0; i <= num; i++) {
            if (!non_fatal.get(i).delete()) {
                Logger.e(TAG, "delete file failed");
            }
        }
    }

    private void writeNonFatalException() {
        ICrashFile.IMPL.write(mContext, body, getCrashDir(mContext));
    }

    /**
     * Returns every entry File.listFiles sees, unfiltered. It returns an empty list when the
     * folder can't be made or listed. The Arrays.asList result is fixed-size and
     * Collections.emptyList is immutable.
     */
    public List<File> getFileList() {
        File dir = getCrashDir(mContext);
        if (dir == null) {
            return new ArrayList<File>(0);
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }

        return Arrays.asList(files);
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * The write needs the body collectInfo just built, and trimming after the write counts the new
     * file too.
     */
    public void logException(Throwable throwable) {
        collectInfo(throwable);
        writeNonFatalException();
        removeNonFatalException();
    }
}
