/*
 * Wraps a list of Item records, each a set of public string fields, with no behaviour of its own.
 */
package com.tk.gds.bean;

import java.util.List;

public class ZeroBuyBean {

    /**
     * Not initialised, so it is null until something assigns it.
     */
    public List<Item> list;

    /**
     * A non-static inner class, so creating an Item in Java needs an enclosing ZeroBuyBean
     * instance.
     */
    public class Item {

        public String create_time;
        public String goods_id;
        public String goods_name;
        public String description;
        public String coupon_amount;
        public String zk_final_price;
        public String pict_url;
        public String volume;
        public String small_images;
        public String commission_rate;
        public String subsidy_amount;

    }
}
