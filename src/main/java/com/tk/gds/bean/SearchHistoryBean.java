package com.tk.gds.bean;

import java.io.Serializable;

/** One searched keyword of the search history (kept as a serialized list under HISTORICAL_RECORDS). */
public class SearchHistoryBean implements Serializable {
    private final String content;

    public SearchHistoryBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
