package com.tk.gds.bean;

import java.util.List;

/** A page of the hot goods feed. */
public class BkBean {
    public List<BKItem> list;

    /** A hot goods post: the goods, its prices and commission, the post text and images. */
    public static class BKItem {
        public String goods_id;
        public String goods_name;
        public String create_time;
        public String volume;
        public String zk_final_price;
        public String coupon_amount;
        public String commission_rate;
        public String description;
        public List<String> small_images;
        public String pict_url;
    }
}
