/*
 * Covers three settings flows: logging out, sending a business cooperation request through the
 * feedback screen, and editing the nickname. Tests that change the shared user record save the
 * field first and write it back in a finally block. The feedback test instead reads the last row
 * the server appended to its feedbacks table.
 */
package com.tk.gds.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.FeedBackActivity;
import com.tk.gds.activity.SetActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.login.WelActivity;
import com.tk.gds.my.MyInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The assertions read this object after the app acts, so they rely on it being the record the
     * server updates.
     */
    private final JsonObject user = MineTestSupport.user();

    @Test
    public void logOut() {
        // Saved because logout replaces the token on the server record.
        String token = user.get("token").getAsString();
        try {
            SetActivity screen = MineTestSupport.open(SetActivity.class, null);
            MineTestSupport.click(screen, R.id.btn_logout);
            // Logout finishes the screen, and waiting for that means the started intent and the
            // cleared preference are in place before they are checked.
            TestSupport.waitFor(() -> screen.isFinishing());
            assertEquals(WelActivity.class.getName(), MineTestSupport.started(screen).getComponent().getClassName());
            // The empty string is both the expected stored value and the default, so a removed key
            // also passes.
            assertEquals("", SpHelper.getString(screen, "token", ""));
            // The server gives the user a different token on logout, so the old one no longer
            // matches the record.
            assertNotEquals(token, user.get("token").getAsString());
        } finally {
            user.addProperty("token", token);
        }
    }

    @Test
    public void cooperationRequestReachesTheServer() {
        // Type 2 selects the cooperation variant of the feedback screen, which the title check
        // confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra("type", 2);
        FeedBackActivity screen = MineTestSupport.open(FeedBackActivity.class, intent);
        assertEquals("商务合作", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        MineTestSupport.type(screen, R.id.et_content, "想合作推广");
        MineTestSupport.click(screen, R.id.btn_submit);
        assertEquals("提交成功，感谢您的反馈", MineTestSupport.waitForToast());
        // The new request is taken as the last element of the feedbacks table, so this relies on
        // the server appending rows at the end.
        JsonElement last = TestSupport.server().table("feedbacks").get(TestSupport.server().table("feedbacks").size() - 1);
        assertEquals("2", last.getAsJsonObject().get("type").getAsString());
        assertEquals("想合作推广", last.getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void editProfile() {
        String nickname = user.get("nickname").getAsString();
        try {
            MyInformationActivity screen = MineTestSupport.open(MyInformationActivity.class, null);
            // An empty nickname is refused before any save: the toast appears and the stored
            // nickname is unchanged.
            MineTestSupport.type(screen, R.id.et_nickname, "");
            MineTestSupport.click(screen, R.id.btn_save);
            assertEquals("昵称不能为空", MineTestSupport.waitForToast());
            assertEquals(nickname, user.get("nickname").getAsString());
            // Clears the toasts Robolectric has recorded, so the earlier refusal cannot satisfy
            // the next wait.
            ShadowToast.reset();
            MineTestSupport.type(screen, R.id.et_nickname, "大明");
            MineTestSupport.click(screen, R.id.btn_save);
            assertEquals("保存成功", MineTestSupport.waitForToast());
            assertEquals("大明", user.get("nickname").getAsString());
            // The new name has to reach both the server record and the application's in-memory
            // user data.
            assertEquals("大明", CaiNiaoApplication.getUserData().getNickname());
        } finally {
            user.addProperty("nickname", nickname);
        }
    }
}
