/*
 * Carries one PDD goods item, with every value kept as a string and exposed through getters only.
 * Being Serializable, it can be passed whole as a serialized object.
 */
package com.tk.gds.bean;

import java.io.Serializable;

/** A PDD goods item as the search and detail replies give it (prices in cents, times in seconds). */
public class PDDBean implements Serializable {
    private String goods_id;
    private String goods_name;
    private String mall_name;
    private String goods_thumbnail_url;
    private String goods_image_url;
    /**
     * Cents as a string: "1990" stands for 19.90, so the caller divides by 100 before showing it.
     */
    private String min_normal_price;
    /**
     * Same unit as min_normal_price: "990" stands for 9.90.
     */
    private String min_group_price;
    private String coupon_discount;
    /**
     * Seconds, so it needs multiplying by 1000 before it becomes a Date, as
     * BalanceRecordListBean.getPay_time does with its time.
     */
    private String coupon_end_time;
    private String sales_tip;
    private String commission;
    private String promotion_rate;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getMall_name() {
        return mall_name;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public String getMin_normal_price() {
        return min_normal_price;
    }

    public String getMin_group_price() {
        return min_group_price;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public String getCommission() {
        return commission;
    }

    public String getPromotion_rate() {
        return promotion_rate;
    }
}
