/*
 * main runs Boot through JUnitCore under Robolectric with native graphics and exits with 0 or 1 by
 * the result. Boot starts the app's local server through TestSupport and builds SplashActivity. It
 * waits for SplashActivity to start the next screen, then builds that screen from the same intent.
 * It prints the screen's visible content tree with TextView texts and draws the whole window into
 * target/screen.png.
 */
package com.tk.gds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tk.gds.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric with the server stand-in: SplashActivity, then the screen it
 * opens; prints that screen's view tree and writes target/screen.png.
 *   mvn -q test-compile exec:java
 */
public class AppRunner {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Boot.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Boot {
        @Test
        public void run() throws IOException {
            // Started before any activity, so the screens' requests are answered; it also clears
            // state left by earlier runs in this process.
            TestSupport.server();
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Runs the main looper, for up to 10 s, until the splash has asked to start another
            // activity.
            TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("SplashActivity opened: " + next.getComponent().getClassName());
            // Built with the started intent, so the screen receives whatever extras the splash put
            // there.
            Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // A condition that is already true idles the main looper once, running posted work
            // before the tree is printed.
            TestSupport.waitFor(() -> true);
            View root = screen.getWindow().getDecorView();
            // Starting at android.R.id.content prints the app's own layout, not the window decor.
            dump(root.findViewById(android.R.id.content), "");
            // Width and height are raised to at least 1 because Bitmap.createBitmap rejects zero
            // sizes.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // The path is relative to the working directory, and the target directory must already
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void dump(View v, String indent) {
            // Skips GONE views together with their subtrees; INVISIBLE views are still printed.
            if (v.getVisibility() == View.GONE) return;
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + text);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                // Each level of depth adds two spaces of indent.
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
