/*
 * Tests the in-app message views, image loading and read-message storage under Robolectric against
 * a local file host. Each test parses a message from JSON with Gson, builds the matching banner,
 * card or picture view with a fixed portrait listener, and then checks its texts, colours,
 * visibility, image and action list. Images load asynchronously through ImageLoader2, so load()
 * waits for the Picasso callback. setUp resets the shared AGConnect instance and starts the host,
 * whose base URL prefixes every image name.
 */
package com.huawei.agconnect.appmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.appmessaging.display.MessageAction;
import com.huawei.agconnect.appmessaging.display.MessageDisplayListener;
import com.huawei.agconnect.appmessaging.display.image.ImageCache;
import com.huawei.agconnect.appmessaging.display.image.ImageDownloader;
import com.huawei.agconnect.appmessaging.display.image.ImageLoader2;
import com.huawei.agconnect.appmessaging.display.inflater.BannerView;
import com.huawei.agconnect.appmessaging.display.inflater.CardView;
import com.huawei.agconnect.appmessaging.display.inflater.PictureView;
import com.huawei.agconnect.appmessaging.internal.storage.ReadedMessageStorage;
import com.huawei.agconnect.appmessaging.model.BannerMessage;
import com.huawei.agconnect.appmessaging.model.CardMessage;
import com.huawei.agconnect.appmessaging.model.MessageType;
import com.huawei.agconnect.appmessaging.model.PictureMessage;
import com.squareup.picasso.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import cdn.FileHost;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMessagingTest {
    /**
     * Fixing portrait and a 320 pixel width keeps the views' choices independent of the emulated
     * display; the card test relies on portrait to get the portrait picture.
     */
    private static final MessageDisplayListener PORTRAIT = new MessageDisplayListener() {
        @Override
        public boolean isLandscape() {
            return false;
        }

        @Override
        public int getScreenWidth() {
            return 320;
        }
    };
    private LayoutInflater inflater;
    private String host;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance before initialize keeps each test from starting with the
        // instance left by the previous one.
        ReflectionHelpers.setStaticField(AGConnectInstance.class, "instance", null);
        AGConnectInstance.initialize(RuntimeEnvironment.getApplication());
        inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        host = FileHost.start();
    }

    private static <T> T message(Class<T> type, String json) {
        // Gson's fromJson on a string reads leniently, so the test JSON can use unquoted keys and
        // single quotes.
        return new Gson().fromJson(json, type);
    }

    /** Loads the view's image and returns the error, or null on success. */
    private static Exception load(MessageType type, String url, ImageView view) throws Exception {
        // One-element arrays act as mutable holders the anonymous callback can write to; done is
        // set on both paths, so the wait ends on success and on error.
        final Exception[] outcome = new Exception[1];
        final boolean[] done = new boolean[1];
        ImageLoader2.loadImage(type, url, view, "test", new Callback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                outcome[0] = e;
                done[0] = true;
            }
        });
        Wait.until(() -> done[0]);
        return outcome[0];
    }

    @Test
    public void bannerShowsTitleBodyImageAndOneClickAction() throws Exception {
        BannerMessage banner = message(BannerMessage.class, "{id:7,banner:{pictureUrl:'" + host + "banner.png',"
                + "backgroundColor:'#FFFFFF',backgroundColorOpenness:100,title:'Sale',titleColor:'#FF0000',"
                + "titleColorOpenness:50,body:'Half price today',bodyColor:'#000000',bodyColorOpenness:100,"
                + "actionUrl:'app://sale'}}");
        BannerView view = new BannerView(banner, PORTRAIT, inflater);

        TextView title = view.getRootView().findViewById(R.id.agc_iam_banner_title);
        TextView body = view.getRootView().findViewById(R.id.agc_iam_banner_body);
        assertEquals("Sale", title.getText().toString());
        // Openness is a percentage applied as alpha: 50 on #FF0000 is expected to give alpha 0x80,
        // that is 128 of 255, hence #80FF0000.
        assertEquals(Color.parseColor("#80FF0000"), title.getCurrentTextColor());
        assertEquals("Half price today", body.getText().toString());
        // A null result means the callback reported success; the drawable check then confirms the
        // image reached the view.
        assertEquals(null, load(MessageType.BANNER, view.getImageUrl(), view.getImageView()));
        assertNotNull(view.getImageView().getDrawable());

        List<MessageAction> actions = view.getActions();
        assertEquals(1, actions.size());
        // The banner's single click action is bound to the whole root view, not to a button.
        assertEquals(view.getRootView(), actions.get(0).getView());
        assertEquals("app://sale", actions.get(0).getUrl());
    }

    @Test
    public void cardWithoutMinorButtonHidesItAndItsDivider() {
        CardMessage card = message(CardMessage.class, "{card:{portraitPictureUrl:'" + host + "card.png',"
                + "landscapePictureUrl:'" + host + "banner.png',backgroundColor:'#FFFFFF',backgroundColorOpenness:100,"
                + "title:'New arrivals',titleColor:'#000000',titleColorOpenness:100,body:'See what is new',"
                + "bodyColor:'#333333',bodyColorOpenness:100,majorButton:{text:'Open',textColor:'#1E88E5',"
                + "textColorOpenness:100,actionUrl:'app://new'}}}");
        CardView view = new CardView(card, PORTRAIT, inflater);

        // With the portrait listener, the card is expected to use portraitPictureUrl and not the
        // landscape picture.
        assertEquals(host + "card.png", view.getImageUrl());
        TextView major = view.getRootView().findViewById(R.id.agc_iam_card_btn_major);
        assertEquals("Open", major.getText().toString());
        // The JSON has no minorButton, so both the minor button and the divider line are expected
        // to be gone, and only the major button yields an action.
        assertEquals(View.GONE, view.getRootView().findViewById(R.id.agc_iam_card_btn_minor).getVisibility());
        assertEquals(View.GONE, view.getRootView().findViewById(R.id.agc_iam_card_line).getVisibility());
        List<MessageAction> actions = view.getActions();
        assertEquals(1, actions.size());
        assertEquals(major, actions.get(0).getView());
        assertEquals(MessageAction.ActionType.CLICK, actions.get(0).getType());
    }

    @Test
    public void pictureClicksThroughAndCloseIsIgnored() {
        PictureMessage picture = message(PictureMessage.class,
                "{picture:{pictureUrl:'" + host + "picture.png',actionUrl:'app://picture'}}");
        PictureView view = new PictureView(picture, PORTRAIT, inflater);

        List<MessageAction> actions = view.getActions();
        assertEquals(view.getImageView(), actions.get(0).getView());
        assertEquals("app://picture", actions.get(0).getUrl());
        // Action order matters: index 0 is the picture's click-through and index 1 is the close
        // button, whose type is IGNORE.
        assertEquals(view.getRootView().findViewById(R.id.agc_iam_picture_close), actions.get(1).getView());
        assertEquals(MessageAction.ActionType.IGNORE, actions.get(1).getType());
    }

    @Test
    public void imageThatFailsToLoadReportsAnError() throws Exception {
        PictureMessage picture = message(PictureMessage.class, "{picture:{pictureUrl:'" + host + "missing.png'}}");
        PictureView view = new PictureView(picture, PORTRAIT, inflater);

        // A name the host does not serve makes the load report an error, and the view is expected
        // to be left without a drawable.
        assertNotNull(load(MessageType.PICTURE, view.getImageUrl(), view.getImageView()));
        assertEquals(null, view.getImageView().getDrawable());
    }

    @Test
    public void prefetchedImageIsLoadedFromTheCache() throws Exception {
        // The prefetched file is filed under a url the host does not serve, so only the cache can show it.
        String notServed = host + "not-served.png";
        // getFile gives the cache file for a URL; downloading another image into exactly that file
        // places a cached copy for the unserved URL.
        File cached = ImageCache.getInstance().getFile(notServed);
        ImageDownloader.downloadImage(host + "card.png", cached.getName(), cached.getParentFile());
        // The download is asynchronous, so the test polls until the file appears before it loads.
        Wait.until(cached::exists);

        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        assertEquals(null, load(MessageType.CARD, notServed, image));
        assertNotNull(image.getDrawable());
    }

    @Test
    public void readMessagesSurviveARestart() {
        ReadedMessageStorage storage = ReadedMessageStorage.getInstance();
        storage.markReaded(7, 1000);
        storage.markReaded(7, 2000);

        // After the in-memory cache is nulled, isReaded(7) is expected to be false, yet getCache
        // rebuilds it, and storage still gives two reads and the later time, 2000, from the two
        // markReaded calls.
        ReflectionHelpers.setField(storage, "cache", null);
        assertEquals(false, storage.isReaded(7));
        assertNotNull(storage.getCache());
        assertEquals(2, storage.getReadCount(7));
        assertEquals(2000, storage.getReadTime(7));
    }
}
