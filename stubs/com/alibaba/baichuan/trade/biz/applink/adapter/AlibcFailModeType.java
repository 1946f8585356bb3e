// Stand-in for Alibaba Baichuan's AlibcFailModeType (when the Taobao app can't open the page, show it as a web page).
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
