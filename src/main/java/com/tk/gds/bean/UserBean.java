package com.tk.gds.bean;

/** The signed-in account: id, level group and session token. */
public class UserBean {
    private final String uid;
    private final String group_id;
    private final String token;

    public UserBean(String uid, String group_id, String token) {
        this.uid = uid;
        this.group_id = group_id;
        this.token = token;
    }
}
