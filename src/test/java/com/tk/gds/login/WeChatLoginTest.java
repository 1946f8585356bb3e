/*
 * Exercises third-party login from the welcome screen. installWeChat registers a package under
 * WeChatApp.PACKAGE with the signature the WeChat SDK compares against, plus a launcher entry.
 * loginThroughWeChat then clicks a login button, passes the outgoing intent to WeChatApp.answer
 * and builds WXEntryActivity from the callback intent that follows. Tests check that a known
 * openid opens the main screen as uid 1001, that new WeChat and QQ accounts are stored under the
 * phone set in the quicklogin.mobile property, and that a code the server has not issued leaves no
 * dialog showing.
 */
package com.tk.gds.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import com.google.gson.JsonObject;
import com.tencent.tauth.Tencent;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.server.WeChatApp;
import com.tk.gds.widget.LoadingDialog;
import com.tk.gds.wxapi.WXEntryActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    /** Puts the WeChat app stand-in on the device: launchable, with the identity the SDK checks. */
    static void installWeChat() throws Exception {
        // The expected signature is a private static field of the SDK class, so it is made
        // accessible and read with get(null), which works because the field is static.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WeChatApp.PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WeChatApp.PACKAGE;
        // Installing the package with the SDK's own signature constant lets it pass the SDK's
        // identity comparison.
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = WeChatApp.PACKAGE;
        launcher.activityInfo.name = WeChatApp.PACKAGE + ".ui.LauncherUI";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        // Besides the package, a MAIN/LAUNCHER intent limited to the package is mapped to a
        // LauncherUI activity, so a launcher lookup for the package finds an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(WeChatApp.PACKAGE), launcher);
    }

    /** Clicks a WeChat button; the WeChat app confirms as this account and calls the app's WXEntryActivity back. */
    static void loginThroughWeChat(WelActivity wel, int button, String openid) throws Exception {
        installWeChat();
        Application app = RuntimeEnvironment.getApplication();
        wel.findViewById(button).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so the later call sees
        // the callback rather than this request.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(WeChatApp.PACKAGE, toWeChat.getComponent().getPackageName());
        // answer must return true for this openid; the assertions that follow then expect it to
        // have started the callback to WXEntryActivity.
        assertTrue(WeChatApp.answer(app, toWeChat, openid));
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        // setup runs the entry activity's lifecycle with the callback intent; the callers then
        // check that the welcome screen moved on to MainActivity.
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
    }

    @Test
    public void registeredWeChatAccountOpensMain() throws Exception {
        WelActivity wel = LoginTestSupport.welcome();
        loginThroughWeChat(wel, R.id.btn_fs_login, "wx-openid-1001");
        assertEquals(MainActivity.class.getName(), LoginTestSupport.nextScreen(wel));
        assertEquals("1001", CaiNiaoApplication.getUserData().getUid());
    }

    @Test
    public void newWeChatAccountBindsThePhoneAndKeepsItsProfile() throws Exception {
        // The property is set before the welcome screen is built and cleared in finally, so it
        // never outlives this test, even when an assertion fails.
        System.setProperty("quicklogin.mobile", "13500000044");
        try {
            WelActivity wel = LoginTestSupport.welcome();
            loginThroughWeChat(wel, R.id.btn_one2, "wx-openid-2002");
            assertEquals(MainActivity.class.getName(), LoginTestSupport.nextScreen(wel));
        } finally {
            System.clearProperty("quicklogin.mobile");
        }
        // The account is found by the property's phone; its nickname must come from the WeChat
        // profile, and its openids array must start with this openid.
        JsonObject user = TestSupport.server().find("users", "phone", "13500000044");
        assertEquals("小红", user.get("nickname").getAsString());
        assertEquals("wx-openid-2002", user.getAsJsonArray("openids").get(0).getAsString());
    }

    @Test
    public void refusedWeChatCodeClosesTheLoading() throws Exception {
        LoginTestSupport.welcome();
        // Calls the token handler directly with a code the server has not issued, skipping the
        // button click and WeChat round trip.
        WechatTokenHandler.requestToken("wxc-never-issued");
        // Both halves are needed: some LoadingDialog must have been shown, and no recorded dialog
        // may still be showing, so a run that never opened the loading dialog does not pass.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog)
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void newQqAccountBindsItsOpenidToThePhone() throws Exception {
        System.setProperty("quicklogin.mobile", "13500000066");
        try {
            WelActivity wel = LoginTestSupport.welcome();
            // Hands the QQ login result straight to the welcome screen's onActivityResult; the
            // key_response extra holds JSON with the openid and access token.
            shadowOf(wel).callOnActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_OK, new Intent()
                    .putExtra("key_response", "{\"openid\":\"qq-openid-3003\",\"access_token\":\"qq-at\"}"));
            assertEquals(MainActivity.class.getName(), LoginTestSupport.nextScreen(wel));
        } finally {
            System.clearProperty("quicklogin.mobile");
        }
        JsonObject user = TestSupport.server().find("users", "phone", "13500000066");
        assertEquals("qq-openid-3003", user.getAsJsonArray("openids").get(0).getAsString());
    }
}
