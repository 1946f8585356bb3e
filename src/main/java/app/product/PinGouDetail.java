/*
 * Holds the pingou price, tm count and link together with a start and end time, as plain fields
 * behind setters and getters. Its first three fields match PinGouSummary by name and type. The two
 * classes share no supertype, so values must be copied field by field to move between them.
 */
package app.product;

import java.io.Serializable;

public class PinGouDetail implements Serializable{


public void setPingouPrice(Double pingouPrice){
                this.pingouPrice=pingouPrice;
        }
        public Double getPingouPrice(){
                return this.pingouPrice;
        }


public void setPingouTmCount(Long pingouTmCount){
                this.pingouTmCount=pingouTmCount;
        }
        public Long getPingouTmCount(){
                return this.pingouTmCount;
        }


public void setPingouUrl(String pingouUrl){
                this.pingouUrl=pingouUrl;
        }
        public String getPingouUrl(){
                return this.pingouUrl;
        }


/**
 * Both times are raw Long values; nothing here checks that start precedes end or that either is
 * set.
 */
public void setPingouStartTime(Long pingouStartTime){
                this.pingouStartTime=pingouStartTime;
        }
        public Long getPingouStartTime(){
                return this.pingouStartTime;
        }


public void setPingouEndTime(Long pingouEndTime){
                this.pingouEndTime=pingouEndTime;
        }
        public Long getPingouEndTime(){
                return this.pingouEndTime;
        }
    /**
 * 拼购价格
 */
private Double pingouPrice;
    /**
 * 成团数
 */
private Long pingouTmCount;
    /**
 * 推广跳转链接
 */
private String pingouUrl;
    /**
 * 拼购开始时间
 */
private Long pingouStartTime;
    /**
 * 拼购结束时间
 */
private Long pingouEndTime;
}
