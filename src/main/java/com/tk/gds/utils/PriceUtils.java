package com.tk.gds.utils;

/** Splits a price into its whole and fractional parts, for showing them in two sizes. */
public class PriceUtils {

    /** "89.90" gives {"89", "90"}; "89" gives {"89"}. */
    public static String[] splitPrice(String price) {
        return price.split("\\.");
    }
}
