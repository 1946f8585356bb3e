/*
 * Wraps an item's videos as a VideoItem array, stored and returned by reference without copying.
 */
package app.product;

import java.io.Serializable;

public class VideoInfo implements Serializable{


public void setVideoList(VideoItem[] videoList){
                this.videoList=videoList;
        }
        public VideoItem[] getVideoList(){
                return this.videoList;
        }
    private VideoItem[] videoList;
}
