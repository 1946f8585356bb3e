/*
 * Holds the balance records reply as plain fields, one child per record; the only logic is
 * getPay_time, which turns the stored seconds into a Date.
 */
package com.tk.gds.bean;

import java.util.Date;
import java.util.List;

/** The balance records: each a recharge or withdrawal with the balance after it. */
public class BalanceRecordListBean {
    public List<BalanceRecordListChildBean> list;

    public static class BalanceRecordListChildBean {
        private String action;
        private String action_zh;
        private String action_symbol;
        private String money;
        private String all_money;
        private long pay_time;

        public String getAction() {
            return action;
        }

        public String getAction_zh() {
            return action_zh;
        }

        public String getAction_symbol() {
            return action_symbol;
        }

        public String getMoney() {
            return money;
        }

        public String getAll_money() {
            return all_money;
        }

        /**
         * Multiplies the stored seconds by 1000 for Date's milliseconds, e.g. 90 gives 90000; each
         * call builds a new Date.
         */
        public Date getPay_time() {
            return new Date(pay_time * 1000);
        }
    }
}
