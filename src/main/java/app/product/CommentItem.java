/*
 * Holds one comment's text and its attached images as an ImageItem array; both start null, and the
 * array is stored and returned by reference without copying.
 */
package app.product;

import java.io.Serializable;

public class CommentItem implements Serializable{


public void setContent(String content){
                this.content=content;
        }
        public String getContent(){
                return this.content;
        }


public void setImageList(ImageItem[] imageList){
                this.imageList=imageList;
        }
        public ImageItem[] getImageList(){
                return this.imageList;
        }
    /**
 * 评论文案
 */
private String content;
    /**
 * 评论中包含的图片
 */
private ImageItem[] imageList;
}
