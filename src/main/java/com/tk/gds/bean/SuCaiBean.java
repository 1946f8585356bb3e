/*
 * A read-only material post, except for share_num, which has a setter so the shown share count can
 * change without reloading the post. mob_img holds all of the post's images in one string, which
 * the caller splits.
 */
package com.tk.gds.bean;

/** A material post: the text to share, its images ("[a,b]") and who posted it. */
public class SuCaiBean {
    private String id;
    private String mob_text;
    private String mob_img;
    private String avatar;
    private String nickname;
    private String pubtime;
    private String share_num;

    public String getId() {
        return id;
    }

    public String getMob_text() {
        return mob_text;
    }

    public String getMob_img() {
        return mob_img;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }
}
