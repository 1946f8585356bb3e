package com.tk.gds.bean;

import java.util.List;

/** The messages tab's lists: list1 the income messages, list2 the activity messages. */
public class MessageBean {
    public List<IncomeBean> list1;
    public List<IncomeBean> list2;
}
