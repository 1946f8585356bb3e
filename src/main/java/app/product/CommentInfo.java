/*
 * Wraps an array of CommentItem; the setter keeps the caller's own array, so later edits to it
 * show through the getter.
 */
package app.product;

import java.io.Serializable;

public class CommentInfo implements Serializable{


public void setCommentList(CommentItem[] commentList){
                this.commentList=commentList;
        }
        public CommentItem[] getCommentList(){
                return this.commentList;
        }
    private CommentItem[] commentList;
}
