/*
 * A read-only holder for the system notice list. Each row keeps pubtime and clicknum as strings,
 * so formatting and counting stay with the caller. getList returns null unless the list field was
 * filled.
 */
package com.tk.gds.bean;

import java.util.List;

/** The system messages (notices): {"list": [{"article_id", "title", "img", "pubtime", "clicknum"}]}. */
public class MessageCenterBean {
    private List<MessageCenterChildBean> list;

    public List<MessageCenterChildBean> getList() {
        return list;
    }

    public static class MessageCenterChildBean {
        private String article_id;
        private String title;
        private String img;
        private String pubtime;
        private String clicknum;

        public String getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPubtime() {
            return pubtime;
        }

        public String getClicknum() {
            return clicknum;
        }
    }
}
