/*
 * A read-only sub-category row, with each value kept as the reply's string; the fields have no
 * setters.
 */
package com.tk.gds.bean;

/** A sub-category of a top goods category. */
public class SubListByParentChildBean {
    private String pid;
    private String name;
    private String icon;
    private String taobao_cat_id;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTaobao_cat_id() {
        return taobao_cat_id;
    }
}
