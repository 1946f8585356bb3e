/*
 * Carries a product search result: a code and message, the returned items as a SkuItem array, a
 * totalCount, a single hotWords String and similarSkuList as Long ids. totalCount is held apart
 * from data, and nothing ties data.length to it. For example, totalCount 120 with a data array of
 * 20 items is a valid state.
 */
package app.product;

import java.io.Serializable;

public class ProductSearchResponse extends com.jd.b.a.a.c.a_2 implements Serializable{


public void setCode(Integer code){
                this.code=code;
        }
        public Integer getCode(){
                return this.code;
        }


public void setMessage(String message){
                this.message=message;
        }
        public String getMessage(){
                return this.message;
        }


/**
 * Stored as given, so both null and an empty array are accepted; readers need to handle each
 * before iterating.
 */
public void setData(SkuItem[] data){
                this.data=data;
        }
        public SkuItem[] getData(){
                return this.data;
        }


public void setTotalCount(Long totalCount){
                this.totalCount=totalCount;
        }
        public Long getTotalCount(){
                return this.totalCount;
        }


public void setHotWords(String hotWords){
                this.hotWords=hotWords;
        }
        public String getHotWords(){
                return this.hotWords;
        }


public void setSimilarSkuList(Long[] similarSkuList){
                this.similarSkuList=similarSkuList;
        }
        public Long[] getSimilarSkuList(){
                return this.similarSkuList;
        }
    private Integer code;
    private String message;
    private SkuItem[] data;
    private Long totalCount;
    private String hotWords;
    private Long[] similarSkuList;
}
