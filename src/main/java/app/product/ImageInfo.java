/*
 * Holds an item's images as an ImageItem array plus a separate whiteImage String; the two are set
 * independently and either may be null.
 */
package app.product;

import java.io.Serializable;

public class ImageInfo implements Serializable{


public void setImageList(ImageItem[] imageList){
                this.imageList=imageList;
        }
        public ImageItem[] getImageList(){
                return this.imageList;
        }


public void setWhiteImage(String whiteImage){
                this.whiteImage=whiteImage;
        }
        public String getWhiteImage(){
                return this.whiteImage;
        }
    private ImageItem[] imageList;
    /**
 * 白底图
 */
private String whiteImage;
}
