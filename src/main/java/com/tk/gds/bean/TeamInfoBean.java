package com.tk.gds.bean;

import java.util.List;

/** My team: fan counts, my referrer, and the first-level fans. */
public class TeamInfoBean {
    public String team_num;
    public String team_num1;
    public String team_num2;
    public String referrer_name;
    public String referrer_phone;
    public String referrer_avatar;
    public List<Item> teamlist1;

    /** One fan. */
    public static class Item {
        public String avatar;
        public String name;
        public String is_buy;
        public String group_name;
        public String referrer_num;
        public String register_time;
    }
}
