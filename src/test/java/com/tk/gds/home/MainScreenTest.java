package com.tk.gds.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.widget.BindSuperiorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        TestSupport.server();
        TestSupport.signIn("1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startLoadsUserInfoAndAsksForASuperior() {
        TestSupport.waitFor(() -> CaiNiaoApplication.getUserInfo() != null);
        assertEquals("1001", CaiNiaoApplication.getUserInfo().getUid());
        assertEquals("300", CaiNiaoApplication.getUserInfo().getPoint());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BindSuperiorDialog && d.isShowing()));
    }

    @Test
    public void radioBarSwitchesTabs() {
        main.findViewById(R.id.rb_integration).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
    }

}
