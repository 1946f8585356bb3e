package com.tk.gds.bean;

import java.util.List;

/** The points tab's sign info (signInfosUrl): points, the streak, the day rewards and the task rows. */
public class SignInfo {
    public String point_all;
    public String continuous_day;
    public String is_sign;
    public List<String> sign_rules;
    public List<Task> list;

    public static class Task {
        public String point;
        public String action;
        public String is_complete;
    }
}
