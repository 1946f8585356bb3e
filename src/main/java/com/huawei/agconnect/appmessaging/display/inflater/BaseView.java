/*
 * Shared base for the in-app message views: it stores the message, listener and inflater, then
 * lets each subclass inflate and fill its layout. It also provides helpers that subclasses use
 * while binding: turning an openness percentage plus a "#RRGGBB" color into "#AARRGGBB", painting
 * a rounded colored background, and mapping an action URL to a click or ignore action. Subclasses
 * must be usable right after construction, because bindViews is called from this constructor.
 */
package com.huawei.agconnect.appmessaging.display.inflater;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.agconnect.appmessaging.display.MessageAction;
import com.huawei.agconnect.appmessaging.display.MessageDisplayListener;
import com.huawei.agconnect.appmessaging.internal.util.DisplayUtils;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.List;

public abstract class BaseView {
    protected AppMessage message;

    protected MessageDisplayListener listener;
    protected LayoutInflater inflater;

    public BaseView(AppMessage message, MessageDisplayListener listener, LayoutInflater inflater) {
        this.message = message;
        this.listener = listener;
        this.inflater = inflater;

        // Runs after the three fields are assigned, because every bindViews implementation reads
        // message and inflater. Subclass fields are set here, before the subclass constructor body
        // runs.
        bindViews();
    }

    String applyOpacity(int opacity, String color) {
        // Only the seven-character "#RRGGBB" form is accepted here. "#RGB" and "#AARRGGBB" are
        // rejected. The hex digits themselves are checked later, by Color.parseColor.
        if (color == null || !color.startsWith("#") || color.length() != 7) {
            throw new IllegalArgumentException("invalid color: " + color);
        }

        // An out-of-range openness counts as fully opaque.
        if (opacity < 0 || opacity > 100) {
            opacity = 100;
        }
        // Scales by 256, not 255. Example: 50 gives 128, which is "80"; 1 gives 2, which is "02";
        // 100 gives 256, which is clamped to 255, or "ff".
        int opacityTwoDigits = (int) ((opacity / 100.0F) * 256);
        if (opacityTwoDigits > 255) {
            opacityTwoDigits = 255;
        }
        String value = Integer.toHexString(opacityTwoDigits);
        // Values below 16 get a leading zero so the alpha stays two digits. For example, 0 becomes
        // "00".
        if (value.length() == 1) {
            value = "0" + value;
        }
        return "#" + value + color.substring(1);
    }

    void setRoundedBackground(View view, String backgroundColor) {
        //round corner and background color
        GradientDrawable drawable = new GradientDrawable();
        // 10dp corner radius, converted to pixels for the current display.
        drawable.setCornerRadius(DisplayUtils.dpToPx(10f));
        drawable.setColor(Color.parseColor(backgroundColor));

        view.setBackground(drawable);
    }

    void addClickAction(View view, String action, List<MessageAction> actions) {
        // Null and empty action URLs both give an IGNORE action with a null URL, so every passed
        // view still gets exactly one entry.
        if (TextUtils.isEmpty(action)) {
            actions.add(new MessageAction(view, null, MessageAction.ActionType.IGNORE));
        } else {
            actions.add(new MessageAction(view, action, MessageAction.ActionType.CLICK));
        }
    }

    public abstract void bindViews();

    public abstract ViewGroup getRootView();

    public abstract ImageView getImageView();

    public abstract String getImageUrl();

    public abstract List<MessageAction> getActions();

    public AppMessage getMessage() {
        return this.message;
    }

    public MessageDisplayListener getListener() {
        return this.listener;
    }

    /**
     * Looks up both nested resource classes by reflection on every call. It returns true only if
     * both load.
     */
    boolean hasRClasses() {
        try {
            Class.forName("com.huawei.agconnect.appmessaging.R$id");
            Class.forName("com.huawei.agconnect.appmessaging.R$layout");
            return true;
        } catch (ClassNotFoundException e) {
            Logger.w("InflaterWrapper", "can not find com.huawei.agconnect.appmessaging.R.class");
            return false;
        }
    }
}
