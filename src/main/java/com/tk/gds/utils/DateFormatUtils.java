package com.tk.gds.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Post times shown relative to now. */
public class DateFormatUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** "刚刚", "N分钟前", "N小时前", "N天前" within a week, else the date. */
    public static String formatPostTime(Date time) {
        long ago = System.currentTimeMillis() - time.getTime();
        if (ago < MINUTE) return "刚刚";
        if (ago < HOUR) return ago / MINUTE + "分钟前";
        if (ago < DAY) return ago / HOUR + "小时前";
        if (ago < 7 * DAY) return ago / DAY + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }
}
