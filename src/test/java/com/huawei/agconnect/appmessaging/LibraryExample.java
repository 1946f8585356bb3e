/*
 * main() runs Run through JUnitCore, prints each failure's trace to stderr, and exits with 0 only
 * when every test passed. Run's single test builds one activity whose vertical LinearLayout
 * collects each message view, then drives each library in turn. It waits with Wait.until after
 * every asynchronous call, so the printed output comes out in order. Clicks on message actions
 * feed the read-message storage, whose list is printed before the referrer and download steps.
 */
package com.huawei.agconnect.appmessaging;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.applinking.internal.referrer.ReferrerManager;
import com.huawei.agconnect.appmessaging.display.MessageAction;
import com.huawei.agconnect.appmessaging.display.MessageDisplayListener;
import com.huawei.agconnect.appmessaging.display.image.ImageLoader2;
import com.huawei.agconnect.appmessaging.display.inflater.BannerView;
import com.huawei.agconnect.appmessaging.display.inflater.BaseView;
import com.huawei.agconnect.appmessaging.display.inflater.CardView;
import com.huawei.agconnect.appmessaging.display.inflater.PictureView;
import com.huawei.agconnect.appmessaging.internal.storage.ReadedMessageStorage;
import com.huawei.agconnect.appmessaging.model.BannerMessage;
import com.huawei.agconnect.appmessaging.model.CardMessage;
import com.huawei.agconnect.appmessaging.model.MessageType;
import com.huawei.agconnect.appmessaging.model.PictureMessage;
import com.huawei.hmf.tasks.Task;
import com.qiyukf.nimlib.j.cache.AttachmentCache;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;
import com.squareup.picasso.Callback;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import cdn.FileHost;
import support.Wait;

/**
 * Example of the library parts against their stand-ins: shows a banner, a card and a picture
 * message and clicks their actions, reads an install referrer from the clipboard, and tracks an
 * attachment download. Robolectric runs only inside a JUnit runner, so main() hands Run to JUnitCore.
 *   mvn -q test-compile exec:java -Dexec.mainClass=com.huawei.agconnect.appmessaging.LibraryExample
 */
public class LibraryExample {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Run {
        private Activity activity;
        private LinearLayout screen;

        @Test
        public void run() throws Exception {
            // FileHost.start returns the base URL that each image and file name is appended to.
            String host = FileHost.start();
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            // AGConnect is initialised with the activity before any message view is built.
            AGConnectInstance.initialize(activity);
            screen = new LinearLayout(activity);
            screen.setOrientation(LinearLayout.VERTICAL);
            activity.setContentView(screen);
            Gson gson = new Gson();

            System.out.println("== App Messaging (images from " + host + ")");
            // Colour fields shared by the banner and card JSON end in a comma, so they can be
            // spliced in before the remaining fields.
            String colors = "backgroundColor:'#FFFFFF',backgroundColorOpenness:100,titleColor:'#212121',"
                    + "titleColorOpenness:100,bodyColor:'#616161',bodyColorOpenness:100,";
            show(new BannerView(gson.fromJson("{id:1,banner:{" + colors + "pictureUrl:'" + host + "banner.png',"
                    + "title:'Flash sale',body:'Everything half price until midnight',actionUrl:'app://sale'}}",
                    BannerMessage.class), listener(), LayoutInflater.from(activity)), MessageType.BANNER, 1);
            // This card also has a minor button, which has no action URL.
            show(new CardView(gson.fromJson("{id:2,card:{" + colors + "portraitPictureUrl:'" + host + "card.png',"
                    + "title:'New arrivals',body:'Spring collection is in',"
                    + "majorButton:{text:'Open',textColor:'#1E88E5',textColorOpenness:100,actionUrl:'app://new'},"
                    + "minorButton:{text:'Later',textColor:'#757575',textColorOpenness:100}}}",
                    CardMessage.class), listener(), LayoutInflater.from(activity)), MessageType.CARD, 2);
            show(new PictureView(gson.fromJson("{id:3,picture:{pictureUrl:'" + host + "picture.png',"
                    + "actionUrl:'app://coupon'}}", PictureMessage.class), listener(), LayoutInflater.from(activity)),
                    MessageType.PICTURE, 3);
            // The list reflects the markReaded calls made by the action clicks in show().
            System.out.println("read messages: " + ReadedMessageStorage.getInstance().getReadedList());

            System.out.println("== App Linking");
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("", "agc_click_id=spring-42&channel=poster"));
            // No custom provider or app gallery package is set up here, so the clipboard is the
            // source expected to answer.
            Task<String> referrer = ReferrerManager.getInstance().getReferrer(activity);
            Wait.until(referrer::isComplete);
            System.out.println("click id from clipboard: " + referrer.getResult());

            System.out.println("== Qiyu attachment download");
            // Both the success callback and the failure callback set this, so the wait below ends
            // whichever way the download goes.
            final boolean[] done = new boolean[1];
            // The listener is set on the shared cache before startDownload, so the callbacks are
            // in place when the download begins.
            AttachmentCache.getInstance().setListener(new AttachmentCache.Callback2() {
                @Override
                public void onMessageChanged(AttachmentProgress p) {
                    System.out.println("progress " + p.getTransferred() + "/" + p.getTotal());
                }

                @Override
                public void onAttachTransferred(IMMessage m) {
                    System.out.println("downloaded to " + m.getAttachment().getPath());
                    done[0] = true;
                }

                @Override
                public void onAttachFailed(IMMessage m) {
                    System.out.println("download failed");
                    done[0] = true;
                }
            });
            // The attachment is built from the host's guide.txt URL and a target path under the
            // activity's cache directory.
            File target = new File(activity.getCacheDir(), "ysf/guide.txt");
            AttachmentCache.getInstance().startDownload(new IMMessage("att-1", "session-1",
                    System.currentTimeMillis(), true, new FileAttachment(host + "guide.txt", target.getPath(), 0)));
            Wait.until(() -> done[0]);
        }

        /**
         * Reports portrait and the real display width of the Robolectric activity, unlike the
         * tests' fixed 320 pixels.
         */
        private MessageDisplayListener listener() {
            return new MessageDisplayListener() {
                @Override
                public boolean isLandscape() {
                    return false;
                }

                @Override
                public int getScreenWidth() {
                    return activity.getResources().getDisplayMetrics().widthPixels;
                }
            };
        }

        /**
         * Adds the view to the screen, waits for its image to load or fail, prints the visible
         * view tree, and then wires and fires a click on every action. Each click marks the
         * message read with the current time, so a message with two actions is marked twice.
         */
        private void show(BaseView view, MessageType type, final long id) throws Exception {
            screen.addView(view.getRootView());
            // The callback writes a message into this holder in either case, and the non-null
            // check below waits for it.
            final String[] image = new String[1];
            ImageLoader2.loadImage(type, view.getImageUrl(), view.getImageView(), id, new Callback() {
                @Override
                public void onSuccess() {
                    image[0] = "image loaded";
                }

                @Override
                public void onError(Exception e) {
                    image[0] = "image failed: " + e;
                }
            });
            Wait.until(() -> image[0] != null);
            System.out.println(type + ": " + image[0]);
            dump(view.getRootView(), "  ");
            for (final MessageAction action : view.getActions()) {
                action.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("  clicked " + action.getType()
                                + (action.getUrl() == null ? "" : " -> " + action.getUrl()));
                        ReadedMessageStorage.getInstance().markReaded(id, System.currentTimeMillis());
                    }
                });
                // performClick runs the listener just set at once, simulating a tap on each action
                // in list order.
                action.getView().performClick();
            }
        }

        private static void dump(View v, String indent) {
            // Views that are hidden or gone are skipped with their whole subtree, so parts a
            // message hides do not appear in the output.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            // TextViews and their subclasses, such as buttons, print their text in quotes after
            // the class name.
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + text);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    // Each level down adds two spaces of indent.
                    dump(((ViewGroup) v).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
