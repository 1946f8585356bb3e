/*
 * Groups a brand's public text fields with its list of Vipptitem entries; holds data only.
 */
package com.tk.gds.bean;

import java.util.ArrayList;
import java.util.List;

public class Vippptype {

    public String id;
    public String brandcat;
    public String introduce;
    public String fq_brand_name;
    public String tb_brand_name;
    public String brand_logo;

    /**
     * Starts as an empty list, so it can be iterated or appended to before any items are assigned.
     */
    public List<Vipptitem> item = new ArrayList<>();

}
