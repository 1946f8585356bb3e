/*
 * Wraps the user message reply. The getters read through the nested user_msg object, so the
 * reply's nesting stays hidden from callers.
 */
package com.tk.gds.bean;

/** The user's profile as the user message endpoint returns it: {"user_msg": {...}}. */
public class UserInfoBean {
    public UserMsg user_msg;

    public static class UserMsg {
        public String uid;
        public String token;
        public String exp;
        public String point;
        public String commission_rate;
        public String is_bind_pdd;
        public String alipay_account;
    }

    /**
     * Every getter dereferences user_msg, so each one throws NullPointerException when the reply
     * carried no user_msg.
     */
    public String getUid() {
        return user_msg.uid;
    }

    public String getToken() {
        return user_msg.token;
    }

    public String getExp() {
        return user_msg.exp;
    }

    public String getPoint() {
        return user_msg.point;
    }

    public String getCommission_rate() {
        return user_msg.commission_rate;
    }

    public String getIs_bind_pdd() {
        return user_msg.is_bind_pdd;
    }
}
