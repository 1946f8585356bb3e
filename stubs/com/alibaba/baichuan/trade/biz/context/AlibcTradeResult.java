// Stand-in for Alibaba Baichuan's AlibcTradeResult: the stand-in completes no trade, so nothing fills it.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
