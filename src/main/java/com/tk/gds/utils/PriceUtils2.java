/*
 * Lenient number parsing and fixed two-place price formatting. Bad input maps to 0 instead of
 * throwing. It also has thin wrappers for the current time and dates, and a process-wide string
 * shared through a static getter and setter.
 */
package com.tk.gds.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Price parsing and formatting, and the time helpers the browse counter and charts use. */
public class PriceUtils2 {
    /**
     * Static, so every caller in the process shares one value; it starts as "".
     */
    private static String value = "";

    public static float parsePrice(String price) {
        return (float) toDouble(price);
    }

    /**
     * Trims, then parses. Null or unparseable text gives 0, e.g. " 12.5 " gives 12.5 and "abc"
     * gives 0.
     */
    public static double toDouble(String number) {
        if (number == null) return 0;
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatPrice(double price) {
        // Locale.US keeps '.' as the decimal separator, e.g. 3.456 gives "3.46".
        return String.format(Locale.US, "%.2f", price);
    }

    public static String formatPrice(String price) {
        // Bad input becomes 0 and prints as "0.00".
        return formatPrice(toDouble(price));
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /** The date offsetDays from today, as MM-dd. */
    public static String getDateByOffset(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries across month and year ends, e.g. -1 on the first of a month gives the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
        return new SimpleDateFormat("MM-dd", Locale.US).format(calendar.getTime());
    }

    public static String getValue() {
        return value;
    }

    public static void setValue(String newValue) {
        value = newValue;
    }
}
