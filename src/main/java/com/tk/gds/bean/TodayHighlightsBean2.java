/*
 * Pairs a title with a goods list. It is filled in code through its two setters and exposes no
 * getters.
 */
package com.tk.gds.bean;

import java.util.List;

/** A titled group of goods. */
public class TodayHighlightsBean2 {
    private String title;
    private List<HaoDanBean> list;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setList(List<HaoDanBean> list) {
        this.list = list;
    }
}
