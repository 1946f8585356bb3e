package com.tk.gds.bean;

import java.util.List;

/** A banner (an invite poster under cat 3); the banner list reply holds them in list. */
public class BannerBean {
    private String id;
    private String key;
    private String img;
    private int checked;
    private List<BannerBean> list;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getImg() {
        return img;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public List<BannerBean> getList() {
        return list;
    }
}
