/*
 * A runnable example that registers a "sum" function on a local AuthServer, signs up a phone user
 * and calls sum. It prints the raw result and the result read into Sum. It then records two
 * non-fatal exceptions through AGConnectCrash and prints each stored report's summary, stack count
 * and user id. main drives the nested Robolectric test through JUnitCore, prints any failure
 * traces and turns the outcome into the process exit status.
 */
package com.huawei.agconnect.function;

import android.app.Application;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.PhoneUser;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.crash.AGConnectCrash;
import com.huawei.agconnect.examples.AuthExample;
import com.huawei.agconnect.server.AuthServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Example of the Cloud Functions and crash parts under Robolectric (JUnitCore runs it; not a test):
 *   mvn -q test-compile exec:java -Dexec.mainClass=com.huawei.agconnect.function.FunctionCrashExample
 */
public class FunctionCrashExample {
    public static void main(String[] args) {
        // Going through JUnitCore lets the @RunWith runner on Run set up the Android environment
        // that the SDK calls need.
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit status 0 when the run had no failures, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Field names match the keys "count", "sum" and "caller" that the sum handler writes.
     */
    public static class Sum {
        int count;
        double sum;
        String caller;
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            AuthServer server = AuthServer.start(app);
            AGConnectInstance.initialize(app);
            // Adds every entry of "numbers" as a double; for [1.5, 2, 3.5] it returns count 3, sum
            // 7.0 and the caller's uid.
            server.functions().register("sum", (body, uid) -> {
                JSONArray numbers = new JSONObject(body).getJSONArray("numbers");
                double sum = 0;
                for (int i = 0; i < numbers.length(); i++) {
                    sum += numbers.getDouble(i);
                }
                return new JSONObject().put("count", numbers.length()).put("sum", sum).put("caller", uid).toString();
            });
            System.out.println("AGConnect gateway stand-in (auth, functions) at " + server.baseUrl());
            // A fixed number, unlike the randomized one in the tests.
            String number = "13800000002";
            String code = AuthExample.code(server, VerifyCodeSettings.ACTION_REGISTER_LOGIN, number);
            // Creating the user signs it in, so the function call below carries its uid, which
            // comes back as caller.
            System.out.println("signed in through AGConnectAuth: uid " + AuthExample.await(AGConnectAuth.getInstance()
                    .createUser(new PhoneUser("86", number, "pass1", code))).getUser().getUid());

            FunctionCallable callable = AGConnectFunction.getInstance().getCallable("sum");
            // The same value is read back with getTimeout for the printout.
            callable.setTimeout(10, TimeUnit.SECONDS);
            String body = "{\"numbers\":[1.5,2,3.5]}";
            FunctionResult result = AuthExample.await(callable.call(body));
            Sum sum = result.getValue(Sum.class);
            // getValue() with no type gives the raw result that is printed, beside the typed read
            // on the line above.
            System.out.println("sum " + body + " (timeout " + callable.getTimeout() + " s) -> " + result.getValue());
            System.out.println("  read as Sum: count=" + sum.count + " sum=" + sum.sum + " caller=" + sum.caller);

            AGConnectCrash crash = AGConnectCrash.getInstance();
            // Set before recording, so both reports should carry "demo-user" in the event's
            // userId.
            crash.setUserId("demo-user");
            crash.recordException(new IllegalArgumentException("price is negative"));
            // This exception has an IOException as its cause, so its stack count can be compared
            // with that of the first report.
            crash.recordException(new IllegalStateException("cart not loaded", new java.io.IOException("timeout")));
            System.out.println("Stored non-fatal reports:");
            // Each report file is read as UTF-8 JSON whose "event" object must hold summary,
            // stacks and userId; a missing key throws JSONException and fails the run.
            for (File report : crash.getNonFatalReports()) {
                JSONObject event = new JSONObject(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8))
                        .getJSONObject("event");
                System.out.println("  " + report.getName() + ": " + event.getString("summary")
                        + " (" + event.getJSONArray("stacks").length() + " stacks, user " + event.getString("userId") + ")");
            }
        }
    }
}
