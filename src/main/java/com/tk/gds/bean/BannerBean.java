package com.tk.gds.bean;

/** A banner of the home page. */
public class BannerBean {
}
