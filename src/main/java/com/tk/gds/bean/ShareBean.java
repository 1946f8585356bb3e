package com.tk.gds.bean;

/** An image to share, checked ("Y") or not. */
public class ShareBean {
    private String imgUrl;
    private String ischeck;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIscheck() {
        return ischeck;
    }
}
