/*
 * Starts the big-image viewer with three image URLs, a title and a start position. It checks that
 * the pager holds all three and opens on the given one, then that the back view closes the screen.
 */
package com.tk.gds.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.activity.TaskBigImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaskBigImgActivityTest {

    @Test
    public void pagesThroughTheImagesFromTheGivenOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskBigImgActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg")))
                .putExtra("title", "图片").putExtra("position", 1);
        TaskBigImgActivity activity = Robolectric.buildActivity(TaskBigImgActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.big_img_vp);
        assertEquals("图片", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.tv_left).performClick();
        // Runs the work queued on the main looper, so the finish caused by the click has happened
        // before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
    }
}
