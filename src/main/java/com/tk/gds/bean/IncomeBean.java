package com.tk.gds.bean;

/** One of the user's messages (UserMessage endpoints): an income row, an activity row or a record. */
public class IncomeBean {
    public String title;
    public String content;
    public String create_time;
    /** For income rows: "1" commission, "2" order. */
    public String type;
}
