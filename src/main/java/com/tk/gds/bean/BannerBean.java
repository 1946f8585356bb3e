package com.tk.gds.bean;

import java.util.List;

/** A banner or poster image ({"list": [...]} from the banner list); checked marks the poster picked to share. */
public class BannerBean {
    private List<BannerBean> list;
    private String id;
    private String img;
    private String key;
    private int checked;

    public List<BannerBean> getList() {
        return list;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getKey() {
        return key;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
