package com.tk.gds.bean;

/** The upgrade fees. */
public class FeeBean {

    /** One fee option in the fee picker. */
    public static class FeesBean {
        public String title;
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }
    }
}
