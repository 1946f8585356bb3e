/*
 * A read-only recommended-goods row with five string values; it carries no logic, and any price
 * arithmetic is left to the caller.
 */
package com.tk.gds.bean;

/** One goods row of the recommended lists. */
public class Recommendbean {
    private String num_iid;
    private String pict_url;
    private String title;
    private String zk_final_price;
    private String coupon_amount;

    public String getNum_iid() {
        return num_iid;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getTitle() {
        return title;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }
}
