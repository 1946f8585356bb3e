package com.tk.gds.bean;

/** One collected goods item; goods_type 1 Taobao, 2 JD, 3 PDD, 4 Tmall. */
public class CollectionBean {
    public String goods_id;
    public String goods_title;
    public String goods_price;
    public String goods_img_url;
    public String goods_sales;
    public String goods_type;
}
