/*
 * Renders a chat bubble made of an optional header text, a vertical list of item rows, and an
 * optional footer text, with subclasses supplying the content through the abstract hooks at the
 * end. inflateContentView looks up the section views and sets the header and footer colors.
 * bindContentView uses those fields, so it needs inflateContentView to have run first. It picks
 * the bubble background, fills or hides each section, rebuilds the item rows, and decides which
 * dividers to show from which sections ended up visible. Colors, text size and backgrounds come
 * from the global UI customization when set, otherwise from bundled resources.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

import java.util.List;

public abstract class ClickableListViewHolder<T> extends com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase {

    /**
     * Overrides the size only when a customization exists with a positive textMsgSize; zero or
     * negative keeps the size from the layout.
     */
    private static void applyTextSize(TextView textView) {
        com.qiyukf.unicorn.api.UICustomization customization = com.qiyukf.unicorn.UnicornCore.getOptions().uiCustomization;
        if (customization != null && customization.textMsgSize > 0) {
            textView.setTextSize(customization.textMsgSize);
        }
    }

    /**
     * A customized color of 0 counts as unset, so the color value 0 cannot be chosen this way and
     * the bundled resource is used instead.
     */
    private static int getLeftTextColor(Context context) {
        com.qiyukf.unicorn.api.UICustomization customization = com.qiyukf.unicorn.UnicornCore.getOptions().uiCustomization;
        if (customization != null && customization.textMsgColorLeft != 0) {
            return customization.textMsgColorLeft;
        }
        return context.getResources().getColor(R.color.ysf_black_333333);
    }

    /**
     * Same fallback rule as the text color; also used for clickable item rows when no theme is
     * active.
     */
    private static int getLeftLinkColor(Context context) {
        com.qiyukf.unicorn.api.UICustomization customization = com.qiyukf.unicorn.UnicornCore.getOptions().uiCustomization;
        if (customization != null && customization.hyperLinkColorLeft != 0) {
            return customization.hyperLinkColorLeft;
        }
        return context.getResources().getColor(R.color.ysf_text_link_color_blue);
    }

    protected LinearLayout bubbleLayout;
    private View headerView;
    private TextView headerText;
    private View headerDivider;
    private LinearLayout listContainer;
    private View footerView;
    private TextView footerText;
    private View footerDivider;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_clickable_list;
    }

    @Override
    protected int leftBackground() {
        // The bubble background is set on bubbleLayout in bindContentView rather than through
        // these hooks.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bubbleLayout = (LinearLayout) findView(R.id.ysf_clickable_list_content);

        headerView = findView(R.id.ysf_clickable_list_header);
        headerText = (TextView) findView(R.id.ysf_clickable_list_header_text);
        headerDivider = findView(R.id.ysf_clickable_list_header_divider);

        listContainer = (LinearLayout) findView(R.id.ysf_clickable_list_container);

        footerView = findView(R.id.ysf_clickable_list_footer);
        footerText = (TextView) findView(R.id.ysf_clickable_list_footer_text);
        footerDivider = findView(R.id.ysf_clickable_list_footer_divider);

        // Header and footer always get the received-side colors; bindContentView never resets
        // them, so they hold for every message this holder binds.
        headerText.setTextColor(getLeftTextColor(headerText.getContext()));
        headerText.setLinkTextColor(getLeftLinkColor(headerText.getContext()));
        headerText.setOnTouchListener(com.qiyukf.nim.uikit.session.helper.LinkTouchHelper.getTouchListener());

        footerText.setTextColor(getLeftTextColor(footerText.getContext()));
        footerText.setLinkTextColor(getLeftLinkColor(footerText.getContext()));
        footerText.setOnTouchListener(com.qiyukf.nim.uikit.session.helper.LinkTouchHelper.getTouchListener());
    }

    @Override
    protected void bindContentView() {
        int background;
        if (isReceivedMessage()) {
            com.qiyukf.unicorn.api.UICustomization customization = com.qiyukf.unicorn.UnicornCore.getOptions().uiCustomization;
            // A resource id counts as customized only when positive; otherwise the no-padding
            // selector for that side is used.
            background = customization != null && customization.msgRobotItemBackgroundLeft > 0
                    ? customization.msgRobotItemBackgroundLeft
                    : R.drawable.ysf_message_left_bg_no_padding_selector;
        } else {
            com.qiyukf.unicorn.api.UICustomization customization = com.qiyukf.unicorn.UnicornCore.getOptions().uiCustomization;
            background = customization != null && customization.msgRobotItemBackgroundRight > 0
                    ? customization.msgRobotItemBackgroundRight
                    : R.drawable.ysf_message_right_bg_no_padding_selector;
        }
        bubbleLayout.setBackgroundResource(background);
        // The theme is applied only to outgoing bubbles, after the background above, so it acts on
        // the background just set.
        if (!isReceivedMessage()) {
            com.qiyukf.unicorn.theme.ThemeManager.getInstance().applyBubbleTheme(bubbleLayout);
        }

        String header = getHeaderText();
        if (!TextUtils.isEmpty(header)) {
            headerView.setVisibility(View.VISIBLE);
            // Starts hidden and is switched on only if item rows follow, so a header with nothing
            // below it has no divider.
            headerDivider.setVisibility(View.GONE);
            setContentText(headerText, header, isHeaderRichContent());
        } else {
            headerView.setVisibility(View.GONE);
        }

        List<T> items = getItems();
        // The holder is rebound to different messages, so old rows are cleared; without this, rows
        // from earlier messages would pile up.
        listContainer.removeAllViews();
        if (items != null && !items.isEmpty()) {
            listContainer.setVisibility(View.VISIBLE);
            if (headerView.getVisibility() == View.VISIBLE) {
                headerDivider.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < items.size(); i++) {
                final T item = items.get(i);
                // Inflated with no parent; the layout params are supplied when the row is added to
                // the container.
                View itemView = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_clickable_item, null);
                TextView itemTextView = (TextView) itemView.findViewById(R.id.ysf_clickable_item_text);
                applyTextSize(itemTextView);
                // Runs after the text size and before the color below, so any color the subclass
                // sets here is overwritten.
                bindItemText(itemTextView, item);

                int textColor;
                if (isItemClickable()) {
                    itemTextView.setEnabled(true);
                    // With a theme active, the row uses the theme's color string, which
                    // Color.parseColor must be able to parse or it throws
                    // IllegalArgumentException.
                    if (com.qiyukf.unicorn.theme.ThemeManager.getInstance().isThemeEnabled()) {
                        String themeColor = com.qiyukf.unicorn.theme.ThemeManager.getInstance().isThemeEnabled()
                                ? com.qiyukf.unicorn.theme.ThemeManager.getInstance().getThemeConfig().getThemeColor()
                                : "#337EFF";
                        textColor = Color.parseColor(themeColor);
                    } else {
                        textColor = getLeftLinkColor(itemTextView.getContext());
                    }
                } else {
                    // The listener below is still attached, but a disabled view does not perform
                    // clicks, so onItemClick fires only for clickable rows.
                    itemTextView.setEnabled(false);
                    textColor = context.getResources().getColor(R.color.ysf_grey_999999);
                }
                itemTextView.setTextColor(textColor);
                itemTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is a per-iteration final, so each row reports its own item rather
                        // than the last one.
                        onItemClick(item);
                    }
                });
                listContainer.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } else {
            listContainer.setVisibility(View.GONE);
        }

        String footer = getFooterText();
        if (!TextUtils.isEmpty(footer)) {
            footerView.setVisibility(View.VISIBLE);
            // Only the footer goes through StringUtil.formatText before display; the header text
            // is used as given.
            String plain = com.qiyukf.basesdk.util.string.StringUtil.formatText(footer);
            setContentText(footerText, plain, isFooterRichContent());
            // Example: a footer below three item rows gets a divider, but a footer alone in the
            // bubble, with no header and no items, gets none.
            if (headerView.getVisibility() == View.VISIBLE || listContainer.getVisibility() == View.VISIBLE) {
                footerDivider.setVisibility(View.VISIBLE);
            } else {
                footerDivider.setVisibility(View.GONE);
            }
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both paths apply the custom text size. Rich content goes to RichTextHelper with an image
     * width limit from the dimension resource. Plain content has emoji replaced for the message's
     * session and is then formatted by MessageTextHelper.
     */
    private void setContentText(TextView textView, String content, boolean isRich) {
        applyTextSize(textView);
        if (isRich) {
            com.qiyukf.unicorn.util.RichTextHelper.setRichText(textView, content,
                    (int) textView.getResources().getDimension(R.dimen.ysf_bubble_content_rich_image_max_width),
                    message.getSessionId());
        } else {
            textView.setText(
                    com.qiyukf.nim.uikit.session.helper.MessageTextHelper.format(context,
                            com.qiyukf.nim.uikit.session.emoji.EmojiHelper.replaceEmoji(context, content, message.getSessionId())));
        }
    }

    /**
     * Not called in this class; it is available to subclasses. It returns true when there is no
     * message, when the session is recorded as finished, or when there is no current session. It
     * also returns true when the session status is nonzero or the session's key differs from this
     * message's key. The null check comes first because every later step reads the message's
     * session id.
     */
    protected final boolean isSessionInvalid() {
        if (message == null) {
            return true;
        }
        final String sessionId = message.getSessionId();
        final com.qiyukf.unicorn.model.SessionInfo sessionInfo = com.qiyukf.unicorn.UnicornCore.getSessionManager().getSessionInfo(sessionId);
        if (sessionInfo != null && sessionInfo.finished) {
            return true;
        }
        return com.qiyukf.unicorn.UnicornCore.getSessionManager().getCurrentSession(sessionId) == null
                || com.qiyukf.unicorn.UnicornCore.getSessionManager().getSessionStatus(sessionId) != 0
                || com.qiyukf.unicorn.UnicornCore.getSessionManager().getSessionKey(sessionId) != getMessageSessionKey();
    }

    /**
     * Defaults render header and footer as plain text with emoji; subclasses override these to
     * switch to rich text.
     */
    protected boolean isHeaderRichContent() {
        return false;
    }

    protected boolean isFooterRichContent() {
        return false;
    }

    /**
     * Default makes every row enabled and colored as a link; returning false greys all rows and
     * blocks their clicks.
     */
    protected boolean isItemClickable() {
        return true;
    }

    protected abstract String getHeaderText();

    protected abstract String getFooterText();

    /**
     * Returning null or an empty list hides the row container and leaves the header without a
     * divider.
     */
    protected abstract List<T> getItems();

    protected abstract void bindItemText(TextView textView, T item);

    protected abstract void onItemClick(T item);
}
