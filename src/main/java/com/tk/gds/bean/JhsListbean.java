/*
 * A read-only group-buy row whose prices, counts and commission are all kept as the reply's
 * strings, so any arithmetic is left to the caller. The private fields have no setters and are set
 * only reflectively.
 */
package com.tk.gds.bean;

/** One goods row of the Juhuasuan (group-buy) list. */
public class JhsListbean {
    private String pict_url;
    private String title;
    private String jdd_num;
    private String jdd_price;
    private String orig_price;
    private String commission;
    private String sell_num;
    private String item_id;

    public String getPict_url() {
        return pict_url;
    }

    public String getTitle() {
        return title;
    }

    public String getJdd_num() {
        return jdd_num;
    }

    public String getJdd_price() {
        return jdd_price;
    }

    public String getOrig_price() {
        return orig_price;
    }

    public String getCommission() {
        return commission;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getItem_id() {
        return item_id;
    }
}
