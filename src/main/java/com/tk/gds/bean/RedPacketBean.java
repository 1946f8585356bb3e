package com.tk.gds.bean;

/** One points-for-red-packet exchange rule (pointRedpacketRulesUrl). */
public class RedPacketBean {
    public String rule_id;
    public String point;
    public String redpacket;
}
