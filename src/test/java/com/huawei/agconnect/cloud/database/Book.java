/*
 * Defines Book as a CloudDBZoneObject whose annotations make id the primary key, index author as
 * "byAuthor" and keep stock non-null with a default of 1.
 */
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.annotations.DefaultValue;
import com.huawei.agconnect.cloud.database.annotations.IsIndex;
import com.huawei.agconnect.cloud.database.annotations.NotNull;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKey;

import java.util.Date;

/** An object type for the Cloud DB example and tests. */
public class Book extends CloudDBZoneObject {
    /**
     * Upserts replace the stored object that has the same id, as CloudDBTest checks.
     */
    @PrimaryKey
    private Integer id;
    @IsIndex(indexName = "byAuthor")
    private String author;
    private String title;
    private Double price;
    /**
     * No constructor sets stock, yet CloudDBTest reads it back as 1 after an upsert, through this
     * default.
     */
    @NotNull
    @DefaultValue(intValue = 1)
    private Integer stock;
    private Date published;
    private Text summary;

    public Book() {
    }

    public Book(int id, String author, String title, double price) {
        this.id = id;
        this.author = author;
        this.title = title;
        this.price = price;
        // Adds the id in milliseconds to a fixed base, so each book gets a distinct published
        // date.
        this.published = new Date(1_600_000_000_000L + id);
        this.summary = new Text("About " + title);
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getStock() {
        return stock;
    }

    @Override
    public String toString() {
        return id + " " + author + ": " + title + " (" + price + ", stock " + stock + ")";
    }
}
