package com.huawei.agconnect.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.agconnect.AGConnectInstance;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AGConnectCrashTest {
    private final AGConnectCrash crash = AGConnectCrash.getInstance();

    @Before
    public void setUp() throws Exception {
        AGConnectInstance.initialize(RuntimeEnvironment.getApplication());
    }

    private static JSONObject event(File report) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8))
                .getJSONObject("event");
    }

    @Test
    public void recordedExceptionIsStoredWithItsCausesUserAndKeys() throws Exception {
        crash.setUserId("u42");
        crash.setCustomKey("screen", "cart");
        crash.log("opened cart");
        crash.recordException(new IllegalStateException("bad total", new ArithmeticException("/ by zero")));

        List<File> reports = crash.getNonFatalReports();
        assertEquals(1, reports.size());
        JSONObject event = event(reports.get(0));
        assertEquals("JAVA", event.getString("type"));
        assertEquals("java.lang.IllegalStateException: bad total", event.getString("summary"));
        assertEquals(2, event.getJSONArray("stacks").length());
        assertEquals("java.lang.ArithmeticException", event.getJSONArray("stacks").getJSONObject(1).getString("exception"));
        assertEquals("u42", event.getString("userId"));
        assertEquals("screen=cart", event.getJSONArray("statusInfos").getString(0));
        assertTrue(event.getJSONArray("logs").toString().contains("opened cart"));
    }

    @Test
    public void taggedExceptionIsStoredAsOtherWithoutItsTag() throws Exception {
        crash.recordException(new Exception("[Flutter]widget failed"));

        JSONObject event = event(crash.getNonFatalReports().get(0));
        assertEquals("Other", event.getString("type"));
        assertEquals("java.lang.Exception: widget failed", event.getString("summary"));
        assertEquals(1, event.getJSONArray("stacks").length());
    }

    @Test
    public void onlyTheTenNewestReportsAreKept() throws Exception {
        for (int i = 0; i < 12; i++) {
            crash.recordException(new RuntimeException("error " + i));
        }

        List<String> summaries = new ArrayList<>();
        for (File report : crash.getNonFatalReports()) {
            summaries.add(event(report).getString("summary"));
        }
        assertEquals(10, summaries.size());
        assertFalse(summaries.contains("java.lang.RuntimeException: error 0"));
        assertFalse(summaries.contains("java.lang.RuntimeException: error 1"));
        assertTrue(summaries.contains("java.lang.RuntimeException: error 11"));
    }
}
