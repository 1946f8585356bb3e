package app.product;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
