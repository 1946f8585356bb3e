package com.tk.gds.bean;

/** One goods category tab. */
public class ShopTabsChildBean {
    private String id;
    private String name;
    private String icon;
    private String taobao_cat_id;

    public ShopTabsChildBean(String id, String name, String icon, String taobao_cat_id) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.taobao_cat_id = taobao_cat_id;
    }

    public String getName() {
        return name;
    }

    public String getTaobao_cat_id() {
        return taobao_cat_id;
    }
}
