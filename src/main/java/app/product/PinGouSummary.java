/*
 * Holds the pingou price, tm count and link without the time window that PinGouDetail adds.
 * SkuItem keeps one of each in separate fields, so the two can disagree when only one is filled.
 */
package app.product;

import java.io.Serializable;

public class PinGouSummary implements Serializable{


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
}
