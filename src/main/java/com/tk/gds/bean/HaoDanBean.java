package com.tk.gds.bean;

import java.io.Serializable;

/** A Taobao goods item as the haodanku lists return it. */
public class HaoDanBean implements Serializable {
    public String itemid;
    public String itemtitle;
    public String itempic;
    public String itemprice;
    public String itemendprice;
    public String couponmoney;
    public String itemsale;
    public String tkrates;
    public String shoptype;
}
