package com.tk.gds.bean;

import java.util.List;

/** The team list reply: counts, my referrer, and both fan levels. */
public class TeamListBean {
    private String referrer_num;
    private String referrer_name;
    private String team1_num;
    private String team2_num;
    private List<Teamlist> teamlist1;
    private List<Teamlist> teamlist2;

    public String getReferrer_num() {
        return referrer_num;
    }

    public String getEferrer_name() {
        return referrer_name;
    }

    public String getTeam1_num() {
        return team1_num;
    }

    public String getTeam2_num() {
        return team2_num;
    }

    public List<Teamlist> getTeamlist1() {
        return teamlist1;
    }

    public List<Teamlist> getTeamlist2() {
        return teamlist2;
    }

    /** One fan, shown by the team adapter. */
    public static class Teamlist extends TeamInfoBean.Item {
    }
}
