package com.tk.gds.bean;

/** The home page's "guess you like" goods; its items are also the advanced search's results. */
public class TaobaoGuestBean {
    /** A Taobao goods item (the goods message's fields) with its Tmall flag. */
    public static class TaobaoGuesChildtBean extends PromotionDetailsBean {
        private boolean is_tmall;
        private String pic_url;
        private String total_amount;
        private String sold_num;
        private String coupon_info;
        private String commission_rate;

        public boolean isIs_tmall() {
            return is_tmall;
        }

        /** The flash-sale rows' picture, stock and sold count. */
        public String getPic_url() {
            return pic_url;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getSold_num() {
            return sold_num;
        }

        public String getCoupon_info() {
            return coupon_info;
        }

        public String getCommission_rate() {
            return commission_rate;
        }
    }
}
