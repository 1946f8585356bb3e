package com.tk.gds.bean;

/** Taobao goods rows as the goods lists return them ("guess you like", flash sales, 9.9). */
public class TaobaoGuestBean {
    public static class TaobaoGuesChildtBean {
        private String title;
        private String zk_final_price;
        private String coupon_amount;
        private String num_iid;
        private String pict_url;
        private String pic_url;
        private String user_type;
        private String commission_rate;
        private String commission;
        private String volume;
        private String total_amount;
        private String sold_num;
        private String reserve_price;
        private Object coupon_info;
        private boolean is_tmall;

        public String getTitle() {
            return title;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getUser_type() {
            return user_type;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public String getCommission() {
            return commission;
        }

        public String getVolume() {
            return volume;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getSold_num() {
            return sold_num;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public Object getCoupon_info() {
            return coupon_info;
        }

        public boolean isIs_tmall() {
            return is_tmall;
        }
    }
}
