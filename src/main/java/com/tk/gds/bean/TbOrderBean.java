package com.tk.gds.bean;

import java.util.List;

/** A page of orders (Taobao, PDD or JD) as the order list endpoints return it. */
public class TbOrderBean {
    public List<Item> list;

    public static class Item {
        public String tbk_order_status;
        public String tbk_order_sn;
        public String tbk_goods_title;
        public String tbk_create_time;
        public String tbk_commission;
        public String tbk_goods_img_url;
    }
}
