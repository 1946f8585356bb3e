package com.tk.gds.bean;

import java.util.List;

/** A page of the user's points record (pointRecordUrl). */
public class PointRecordBean {
    public List<Items> list;

    public static class Items {
        public String action_zh;
        public String action_symbol;
        public String point;
        public String create_time;
    }
}
