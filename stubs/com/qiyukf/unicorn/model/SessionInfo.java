// Stand-in for the Qiyu SDK's session record (com.qiyukf.unicorn.model.SessionInfo).
package com.qiyukf.unicorn.model;

public class SessionInfo {
    public long key;
    public boolean finished;
}
