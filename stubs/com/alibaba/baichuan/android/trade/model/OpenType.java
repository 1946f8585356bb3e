// Stand-in for Alibaba Baichuan's OpenType (open a page in the Taobao app).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
