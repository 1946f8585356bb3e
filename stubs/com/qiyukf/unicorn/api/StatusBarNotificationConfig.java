// Stand-in for Qiyu's unicorn.api.StatusBarNotificationConfig (notification settings; the app keeps the defaults).
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
