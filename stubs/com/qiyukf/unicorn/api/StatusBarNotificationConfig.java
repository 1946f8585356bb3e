// Stand-in for the Qiyu SDK's StatusBarNotificationConfig.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
