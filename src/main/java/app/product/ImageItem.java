package app.product;

import java.io.Serializable;

/** One picture of a JD goods item. */
public class ImageItem implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
