// Stand-in for the Qiyu SDK's UI customization (com.qiyukf.unicorn.api.UICustomization): 0 leaves a value unset.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public float textMsgSize;
    public int textMsgColorLeft;
    public int hyperLinkColorLeft;
    public int msgRobotItemBackgroundLeft;
    public int msgRobotItemBackgroundRight;
}
