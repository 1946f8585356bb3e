/*
 * A read-only holder for the hot search words; getList returns null unless the list field was
 * filled.
 */
package com.tk.gds.bean;

import java.util.List;

/** The hot search words: {"list": [{"search": "..."}]}. */
public class HotSearchBean {
    private List<HotSearchChildBean> list;

    public List<HotSearchChildBean> getList() {
        return list;
    }

    public static class HotSearchChildBean {
        private String search;

        public String getSearch() {
            return search;
        }
    }
}
