// Stand-in for Qiyu's unicorn.api.YSFOptions (customer-service SDK options).
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
