/*
 * Holds one level's id, title, introduction, exp value and fee fields as public strings, with no
 * behaviour.
 */
package com.tk.gds.bean;

public class VipLevelBean {

    public String id;
    public String introduce;
    public String title;
    public String exp;
    public String fee_user;
    public String fee_self_buy;
    public String fee_indirect_member_buy;
    public String fee_direct_member_buy;
    public String fee_share_buy;

}
