package com.tk.gds.bean;

import java.util.List;

/** The home icon grid as the diy set endpoint returns it. */
public class SetBean {
    public List<Item> moduleList;

    public static class Item {
        public String id;
        public String name;
        public String icon;
        public String key;
        public String is_index_show;
        public String is_h5;
        public String jump_url;
    }
}
