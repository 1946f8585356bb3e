/*
 * Checks the order in which the referrer manager looks for a click id: the installed app gallery's
 * content provider first, then a custom referrer provider, then the clipboard, with failure code
 * 103 when none of them has one. Each test resets the shared manager, sets up its sources under
 * Robolectric, and waits for the task to complete before asserting. The tests also check when the
 * clipboard is cleared.
 */
package com.huawei.agconnect.applinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.agconnect.applinking.internal.referrer.ClipboardFetcher;
import com.huawei.agconnect.applinking.internal.referrer.ReferrerManager;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReferrerTest {
    private Activity activity;
    /**
     * The manager is a singleton shared by every test, so setUp must clear its state.
     */
    private final ReferrerManager manager = ReferrerManager.getInstance();

    /** The app gallery's install data provider, answering for this app with one referrer. */
    public static class AppGalleryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The test expects only the click id value gallery-1 to be taken from the referrer
            // column, without the agc_click_id key or the trailing utm parameter.
            MatrixCursor cursor = new MatrixCursor(new String[]{"referrer", "click", "begin", "end", "a", "b"});
            cursor.addRow(new Object[]{"agc_click_id=gallery-1&utm=x", "1700000000", "1700000050", "1700000100", "", ""});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Clearing the cached referrer through reflection keeps one test's result from being
        // returned in the next; the provider is cleared too, because two tests set one.
        ReflectionHelpers.setField(manager, "cachedReferrer", null);
        manager.setReferrerProvider(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void copy(String text) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Blocks until the task finishes, successfully or not, so tests can read its result or
     * exception directly.
     */
    private Task<String> referrer() throws Exception {
        Task<String> task = manager.getReferrer(activity);
        Wait.until(task::isComplete);
        return task;
    }

    @Test
    public void clickIdIsReadFromTheClipboardWhichIsThenCleared() throws Exception {
        copy("agc_click_id=clip-42");

        assertEquals("clip-42", referrer().getResult());
        // Once a clipboard click id has been used, the clipboard is expected to read back as null.
        assertNull(new ClipboardFetcher().getClipboardText(activity));
    }

    @Test
    public void appGalleryComesBeforeCustomProviderAndClipboard() throws Exception {
        PackageInfo gallery = new PackageInfo();
        gallery.packageName = "com.huawei.appmarket";
        gallery.setLongVersionCode(100400300L);
        // Both an installed package and a provider registered under that authority are set up, so
        // the gallery source can answer.
        shadowOf(activity.getPackageManager()).installPackage(gallery);
        Robolectric.setupContentProvider(AppGalleryProvider.class, "com.huawei.appmarket.commondata");
        manager.setReferrerProvider(() -> Tasks.fromResult("agc_click_id=custom-1"));
        copy("agc_click_id=clip-42");

        assertEquals("gallery-1", referrer().getResult());
        // The clipboard is left alone when its id is not the one used.
        assertEquals("agc_click_id=clip-42", new ClipboardFetcher().getClipboardText(activity));
    }

    @Test
    public void customProviderComesBeforeClipboard() throws Exception {
        manager.setReferrerProvider(() -> Tasks.fromResult("agc_click_id=custom-1"));
        copy("agc_click_id=clip-42");

        assertEquals("custom-1", referrer().getResult());
    }

    @Test
    public void noClickIdAnywhereFailsWithCode103() throws Exception {
        copy("hello");

        Task<String> task = referrer();
        // The failure carries an AppLinkingException, and only its code is asserted.
        assertEquals(103, ((AppLinkingException) task.getException()).getCode());
    }
}
