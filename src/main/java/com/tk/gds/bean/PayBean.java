package com.tk.gds.bean;

/** A pay method in the pay picker: type 1 is Alipay, any other WeChat Pay. */
public class PayBean {
    public String title;
    public int type;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }
}
