/*
 * Wraps the category list; its setter lets code build or replace the tab list without a reply.
 */
package com.tk.gds.bean;

import java.util.List;

/** The top goods categories: {"list": [...]}. */
public class ShopTabsBean {
    private List<ShopTabsChildBean> list;

    public List<ShopTabsChildBean> getList() {
        return list;
    }

    public void setList(List<ShopTabsChildBean> list) {
        this.list = list;
    }
}
