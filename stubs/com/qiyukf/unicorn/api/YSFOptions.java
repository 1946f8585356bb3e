// Stand-in for the Qiyu SDK's options (com.qiyukf.unicorn.api.YSFOptions); only the UI customization here.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
}
