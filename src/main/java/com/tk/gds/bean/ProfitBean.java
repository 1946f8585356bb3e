package com.tk.gds.bean;

/** The user's balance and profit figures (the wallet statistics endpoint's data). */
public class ProfitBean {
    public String balance;
    public String amount_today;
    public String amount_current;
    public String amount_last;
}
