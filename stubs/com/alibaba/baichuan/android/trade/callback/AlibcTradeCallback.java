// Stand-in for Alibaba Baichuan's AlibcTradeCallback.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    /**
     * Never called by this stub's AlibcTrade.
     */
    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
