/*
 * A read-only ranking-list row that keeps prices, coupon amount, commission and sales volume as
 * strings, leaving any number handling to the caller. The fields have no setters and are set only
 * reflectively.
 */
package com.tk.gds.bean;

/** One goods row of the ranking list (Tbk top list). */
public class PhbBean {
    private String num_iid;
    private String pict_url;
    private String title;
    private String user_type;
    private String zk_final_price;
    private String coupon_amount;
    private String commission;
    private String volume;

    public String getNum_iid() {
        return num_iid;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCommission() {
        return commission;
    }

    public String getVolume() {
        return volume;
    }
}
