package com.tk.gds.bean;

/** The home page's "guess you like" goods; its items are also the advanced search's results. */
public class TaobaoGuestBean {
    /** A Taobao goods item (the goods message's fields) with its Tmall flag. */
    public static class TaobaoGuesChildtBean extends PromotionDetailsBean {
        private boolean is_tmall;

        public boolean isIs_tmall() {
            return is_tmall;
        }
    }
}
