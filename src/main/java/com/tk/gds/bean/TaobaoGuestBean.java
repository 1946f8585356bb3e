package com.tk.gds.bean;

/** The home page's "guess you like" goods. */
public class TaobaoGuestBean {
    public static class TaobaoGuesChildtBean {
    }
}
