/*
 * Holds one Taobao goods item as strings plus a list of extra image URLs, with getters only.
 * TaobaoGuestBean.TaobaoGuesChildtBean extends it, so a field added here also appears on every
 * guess-you-like and advanced-search item. Being Serializable, an item can be passed whole as a
 * serialized object.
 */
package com.tk.gds.bean;

import java.io.Serializable;
import java.util.List;

/** A Taobao goods item as the goods message reply gives it. */
public class PromotionDetailsBean implements Serializable {
    private String num_iid;
    private String title;
    private String pict_url;
    /**
     * Stays null when the reply has no image list, so callers check it before iterating.
     */
    private List<String> small_images;
    private String shop_title;
    private String user_type;
    private String zk_final_price;
    private String reserve_price;
    private String volume;
    private String coupon_amount;
    private String coupon_end_time;
    private String coupon_click_url;
    private String commission;
    private String desc;
    private String provcity;

    public String getNum_iid() {
        return num_iid;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public List<String> getSmall_images() {
        return small_images;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public String getVolume() {
        return volume;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getCommission() {
        return commission;
    }

    public String getDesc() {
        return desc;
    }

    public String getProvcity() {
        return provcity;
    }
}
