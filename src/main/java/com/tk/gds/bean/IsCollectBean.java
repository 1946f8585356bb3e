package com.tk.gds.bean;

import java.io.Serializable;

/** Whether the user has collected a goods item: "Y" or "N". */
public class IsCollectBean implements Serializable {
    private String is_collect;

    public String getIs_collect() {
        return is_collect;
    }
}
