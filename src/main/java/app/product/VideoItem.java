package app.product;

import java.io.Serializable;

/** Part of a JD goods item that the app shows nowhere; kept so the JD reply reads into SkuItem. */
public class VideoItem implements Serializable {
}
