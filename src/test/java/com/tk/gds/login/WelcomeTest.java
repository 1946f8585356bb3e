/*
 * Checks the user-agreement dialog on the welcome screen. It shows on first launch, and its link
 * opens UserAgreeActivity. Accepting stores agree_dialog_showed as 1, and no dialog appears on the
 * next launch. Refusing finishes the welcome screen and leaves the flag at 0. The last test opens
 * the privacy statement from the welcome screen itself.
 */
package com.tk.gds.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.UserAgreeActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.widget.AgreeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Test
    public void agreementShowsUntilAcceptedAndLinksThePrivacyStatement() {
        TestSupport.server();
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeDialog && dialog.isShowing());

        // The link is clicked while the dialog is still showing; only the agree button below
        // dismisses it.
        dialog.findViewById(R.id.tv_agree_link).performClick();
        assertEquals(UserAgreeActivity.class.getName(), shadowOf(wel).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        // Accepting must write the flag as 1; the default 0 would be read back if nothing were
        // stored.
        assertEquals(1, SpHelper.getInt(RuntimeEnvironment.getApplication(), "agree_dialog_showed", 0));

        // Clearing ShadowDialog's record makes the null check see only dialogs from the second
        // launch; without it, the first launch's dialog would still be the latest.
        ShadowDialog.reset();
        Robolectric.buildActivity(WelActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingTheAgreementLeavesTheWelcomeScreen() {
        TestSupport.server();
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(wel.isFinishing());
        // With default 0, the assertion passes whether the key is missing or stored as 0, but
        // fails if refusing stored 1.
        assertEquals(0, SpHelper.getInt(RuntimeEnvironment.getApplication(), "agree_dialog_showed", 0));
    }

    @Test
    public void privacyStatementOpensFromTheWelcomeScreen() {
        WelActivity wel = LoginTestSupport.welcome();
        LoginTestSupport.open(wel, R.id.txt_private_statement, UserAgreeActivity.class);
    }
}
