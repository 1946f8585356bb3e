package com.tk.gds.bean;

import java.util.List;

/** The purchase ticker: recent actions of other users. */
public class GoodsSmoke {
    public List<Item> list;

    public static class Item {
        public String avatar;
        public String phone;
        public String action;
    }
}
