package com.tk.gds.bean;

/** The home page's "guess you like" goods; its items are also the advanced search's results. */
public class TaobaoGuestBean {
    public static class TaobaoGuesChildtBean {
        private String num_iid;
        private String title;
        private String pict_url;
        private String user_type;
        private String zk_final_price;
        private String coupon_amount;
        private String commission;
        private String volume;
        private boolean is_tmall;

        public String getNum_iid() {
            return num_iid;
        }

        public String getTitle() {
            return title;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getUser_type() {
            return user_type;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getCommission() {
            return commission;
        }

        public String getVolume() {
            return volume;
        }

        public boolean isIs_tmall() {
            return is_tmall;
        }
    }
}
