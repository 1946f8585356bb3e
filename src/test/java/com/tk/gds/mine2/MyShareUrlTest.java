/*
 * Covers the invite poster screen. Posters load into a list, and copying puts the invite link on
 * the clipboard. Picking check boxes keeps one poster selected even after rows are rebound, and
 * the selected bitmap carries a QR code of the same link. Sharing shows a toast until a launchable
 * WeChat package is registered with the shadow package manager. Native graphics mode gives the
 * bitmaps real pixels that ZXing can decode. The main looper is idled between steps so queued work
 * ends before the next tap.
 */
package com.tk.gds.mine2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.adapter.InviteAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.my.MyShareUrlActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyShareUrlTest {

    /** The WeChat app stand-in: an installed com.tencent.mm with a launcher activity. */
    public static void installWeChat(Activity activity) {
        // Registered only if it is not already present, so calling this twice for one activity
        // adds nothing new.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weChat);
        // A MAIN/LAUNCHER filter makes queries for the package's launcher activity resolve to this
        // component.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weChat, filter);
    }

    /**
     * The text of the QR code that the bitmap shows. The poster is one light colour, so the code is read as a
     * pure barcode: the reader's finder-pattern search misses some codes (the text holds the server's port).
     */
    static String qrCodeOn(Bitmap bitmap) throws Exception {
        // One int per pixel, width times height, in the ARGB form that RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so rows are packed with no gaps.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer thresholds the image in local blocks; decode throws when no code is
        // found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picksAPosterWithTheInviteQrCodeAndSharesItToWeChat() throws Exception {
        TestSupport.server();
        TestSupport.signIn("1001");
        MyShareUrlActivity activity = Robolectric.buildActivity(MyShareUrlActivity.class).setup().get();
        RecyclerView posters = activity.findViewById(R.id.recyclerView);
        // Waits for both rows and for the second row's image to finish loading, since the bitmap
        // is read on the next line.
        TestSupport.waitFor(() -> posters.getChildCount() == 2
                && ((ImageView) posters.getChildAt(1).findViewById(R.id.item_image)).getDrawable() != null);
        Bitmap poster = ((BitmapDrawable) ((ImageView) posters.getChildAt(1).findViewById(R.id.item_image)).getDrawable()).getBitmap();
        assertEquals(600, poster.getWidth());

        // Runs queued main-thread work so the copy button responds to the tap that follows.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the backup API base URL plus the invite path carrying the user's invite
        // code, A1001.
        assertEquals(ApiUrls.backupApiUrl + "/invite?inviteCode=A1001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Picking the second poster unpicks the first, also when the rows are bound again.
        posters.getChildAt(0).findViewById(R.id.ch_box).performClick();
        posters.getChildAt(1).findViewById(R.id.ch_box).performClick();
        // Rebinds every row, so the check that follows proves the selection comes from the adapter
        // and not just the old box states.
        posters.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) posters.getChildAt(0).findViewById(R.id.ch_box)).isChecked());
        assertTrue(((CheckBox) posters.getChildAt(1).findViewById(R.id.ch_box)).isChecked());
        // A changed row is bound to a new box, which picking another row still unpicks.
        posters.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by adapter position, because after notifyItemChanged the row can be held by a
        // new holder with a new box.
        CheckBox first = (CheckBox) posters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ch_box);
        first.performClick();
        posters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ch_box).performClick();
        // The box kept in first must be unchecked after another row is picked.
        assertFalse(first.isChecked());
        // The selected bitmap, with its QR code drawn in, is made after the pick, so it is polled.
        TestSupport.waitFor(() -> ((InviteAdapter) posters.getAdapter()).getSelectedBitmap() != null);
        Bitmap shared = ((InviteAdapter) posters.getAdapter()).getSelectedBitmap();
        assertEquals(600, shared.getWidth());
        // The shared poster's QR code must hold the same link that was copied.
        assertEquals(ApiUrls.backupApiUrl + "/invite?inviteCode=A1001", qrCodeOn(shared));
        activity.findViewById(R.id.btn_invite).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_share).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.copy_friends_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without WeChat installed, sharing only shows the toast and leaves the share panel open.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_share).getVisibility());

        installWeChat(activity);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.copy_friends_cicle_btn).performClick();
        // Once WeChat is registered, sharing starts an activity in its package and hides the
        // panel.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_share).getVisibility());
        // ShadowLog keeps every log call, and sharing must have logged a JAnalytics event
        // mentioning copy_invite.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "JAnalytics".equals(l.tag) && l.msg.contains("copy_invite")));
        // ButterKnife takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
