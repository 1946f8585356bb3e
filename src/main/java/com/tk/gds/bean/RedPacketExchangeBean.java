package com.tk.gds.bean;

/** One subsidy red packet: status "0" unused, "1" returned, "2" used. */
public class RedPacketExchangeBean {
    public String id;
    public String money_hundred_unit;
    public String end_time;
    public String status;
}
