// Stand-in for NetEase Yidun quick login's helper.UnifyUiConfig: the look of the one-tap login page,
// kept as named values (the page itself is not rebuilt), plus the app's custom views.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnifyUiConfig {
    public final Map<String, Object> values;
    public final List<View> customViews;

    private UnifyUiConfig(Builder builder) {
        values = new HashMap<>(builder.values);
        customViews = new ArrayList<>(builder.customViews);
    }

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            return put("statusBarColor", value);
        }

        public Builder setStatusBarDarkColor(boolean value) {
            return put("statusBarDarkColor", value);
        }

        public Builder setNavigationTitle(String value) {
            return put("navigationTitle", value);
        }

        public Builder setNavigationTitleColor(int value) {
            return put("navigationTitleColor", value);
        }

        public Builder setNavigationBackgroundColor(int value) {
            return put("navigationBackgroundColor", value);
        }

        public Builder setNavigationIcon(String value) {
            return put("navigationIcon", value);
        }

        public Builder setNavigationBackIconWidth(int value) {
            return put("navigationBackIconWidth", value);
        }

        public Builder setNavigationBackIconHeight(int value) {
            return put("navigationBackIconHeight", value);
        }

        public Builder setHideNavigation(boolean value) {
            return put("hideNavigation", value);
        }

        public Builder setLogoIconName(String value) {
            return put("logoIconName", value);
        }

        public Builder setLogoWidth(int value) {
            return put("logoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("logoHeight", value);
        }

        public Builder setLogoXOffset(int value) {
            return put("logoXOffset", value);
        }

        public Builder setLogoTopYOffset(int value) {
            return put("logoTopYOffset", value);
        }

        public Builder setHideLogo(boolean value) {
            return put("hideLogo", value);
        }

        public Builder setMaskNumberColor(int value) {
            return put("maskNumberColor", value);
        }

        public Builder setMaskNumberSize(int value) {
            return put("maskNumberSize", value);
        }

        public Builder setMaskNumberXOffset(int value) {
            return put("maskNumberXOffset", value);
        }

        public Builder setMaskNumberTopYOffset(int value) {
            return put("maskNumberTopYOffset", value);
        }

        public Builder setMaskNumberBottomYOffset(int value) {
            return put("maskNumberBottomYOffset", value);
        }

        public Builder setSloganSize(int value) {
            return put("sloganSize", value);
        }

        public Builder setSloganColor(int value) {
            return put("sloganColor", value);
        }

        public Builder setSloganXOffset(int value) {
            return put("sloganXOffset", value);
        }

        public Builder setSloganTopYOffset(int value) {
            return put("sloganTopYOffset", value);
        }

        public Builder setSloganBottomYOffset(int value) {
            return put("sloganBottomYOffset", value);
        }

        public Builder setLoginBtnText(String value) {
            return put("loginBtnText", value);
        }

        public Builder setLoginBtnTextColor(int value) {
            return put("loginBtnTextColor", value);
        }

        public Builder setLoginBtnBackgroundRes(String value) {
            return put("loginBtnBackgroundRes", value);
        }

        public Builder setLoginBtnWidth(int value) {
            return put("loginBtnWidth", value);
        }

        public Builder setLoginBtnHeight(int value) {
            return put("loginBtnHeight", value);
        }

        public Builder setLoginBtnTextSize(int value) {
            return put("loginBtnTextSize", value);
        }

        public Builder setLoginBtnTopYOffset(int value) {
            return put("loginBtnTopYOffset", value);
        }

        public Builder setLoginBtnBottomYOffset(int value) {
            return put("loginBtnBottomYOffset", value);
        }

        public Builder setPrivacyTextEnd(String value) {
            return put("privacyTextEnd", value);
        }

        public Builder setPrivacyTextColor(int value) {
            return put("privacyTextColor", value);
        }

        public Builder setPrivacyProtocolColor(int value) {
            return put("privacyProtocolColor", value);
        }

        public Builder setPrivacyXOffset(int value) {
            return put("privacyXOffset", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("privacyState", value);
        }

        public Builder setPrivacySize(int value) {
            return put("privacySize", value);
        }

        public Builder setPrivacyBottomYOffset(int value) {
            return put("privacyBottomYOffset", value);
        }

        public Builder setPrivacyTextGravityCenter(boolean value) {
            return put("privacyTextGravityCenter", value);
        }

        public Builder setCheckedImageName(String value) {
            return put("checkedImageName", value);
        }

        public Builder setUnCheckedImageName(String value) {
            return put("unCheckedImageName", value);
        }

        public Builder setProtocolPageNavTitle(String value) {
            return put("protocolPageNavTitle", value);
        }

        public Builder setProtocolPageNavBackIcon(String value) {
            return put("protocolPageNavBackIcon", value);
        }

        public Builder setProtocolPageNavColor(int value) {
            return put("protocolPageNavColor", value);
        }

        public Builder addCustomView(View view, String viewId, int positionType, CustomViewListener listener) {
            view.setTag(viewId);
            customViews.add(view);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
