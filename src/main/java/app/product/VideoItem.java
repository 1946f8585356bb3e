package app.product;

import java.io.Serializable;

public class VideoItem implements Serializable {
}
