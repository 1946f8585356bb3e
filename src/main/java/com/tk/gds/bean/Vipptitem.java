/*
 * Holds one item's shop, coupon, price, sales, timing and image fields as public strings, with no
 * behaviour. Every field is a String, so values such as itemprice, couponmoney or couponstarttime
 * have to be parsed by callers before any arithmetic or comparison.
 */
package com.tk.gds.bean;

public class Vipptitem {
    public String general_index;
    public String couponmoney;
    public String tkmoney;
    public String shopname;
    public String sellernick;
    public String couponexplain;
    public String couponstarttime;
    public String couponendtime;
    public String itemtitle;
    public String itemshorttitle;
    public String itemprice;
    public String itemendprice;
    public String itemsale;
    public String itemsale2;
    public String itemdesc;
    public String son_category;
    public String activity_type;
    public String end_time;
    public String start_time;
    public String itemid;
    public String tktype;
    public String todaysale;
    public String shoptype;
    public String brand_name;
    public String itempic;
    public String itempic_copy;
    public String shopid;
    public String tkrates;
    public String couponurl;

}
