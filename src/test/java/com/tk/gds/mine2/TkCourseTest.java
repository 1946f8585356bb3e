/*
 * Opens the course screen and checks that it has four tabs and that selecting tab 1 moves the
 * pager there. The page's fragment must hold four step views. The left title button must then
 * close the screen.
 */
package com.tk.gds.mine2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tk.gds.R;
import com.tk.gds.activity.TkCourseActivity;
import com.tk.gds.fragments.TkCourseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TkCourseTest {

    @Test
    public void fourCourseTabsEachShowTheirSteps() {
        TkCourseActivity activity = Robolectric.buildActivity(TkCourseActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("京东省钱", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Idles so the tab selection reaches the pager before its position is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Asks the adapter for the page-1 item; the check needs the fragment whose view has
        // already been created.
        TkCourseFragment jd = (TkCourseFragment) pager.getAdapter().instantiateItem(pager, 1);
        // The JD course: four step images.
        assertEquals(4, ((ViewGroup) jd.getView().findViewById(R.id.scrollView_content)).getChildCount());

        // The left title button closes the screen.
        activity.findViewById(R.id.tv_left).performClick();
        assertEquals(true, activity.isFinishing());
        // ButterKnife takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
