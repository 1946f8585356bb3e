package com.tk.gds.bean;

/** The home page's message ticker. */
public class MessageCenterBean {
    public static class MessageCenterChildBean {
    }
}
