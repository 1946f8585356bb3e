// Stand-in for the Qiyu SDK's theme manager (com.qiyukf.unicorn.theme.ThemeManager): with no theme config
// loaded from the service, the theme is off.
package com.qiyukf.unicorn.theme;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private ThemeConfig themeConfig;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean isThemeEnabled() {
        return themeConfig != null;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /** Tints a sent-message bubble with the theme colour. */
    public void applyBubbleTheme(View bubble) {
        if (isThemeEnabled() && bubble.getBackground() != null) {
            bubble.getBackground().mutate().setColorFilter(Color.parseColor(themeConfig.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static class ThemeConfig {
        private String themeColor;

        public String getThemeColor() {
            return themeColor;
        }
    }
}
