/*
 * Holds an item's three-level category path as three Long ids, each paired with a String name,
 * through plain setters and getters. Every field is a boxed type that starts as null. No setter
 * checks or links a pair, so an id can be set without its name, or the reverse.
 */
package app.product;

import java.io.Serializable;

public class CategoryPath implements Serializable{


public void setCid1(Long cid1){
                this.cid1=cid1;
        }
        public Long getCid1(){
                return this.cid1;
        }


public void setCid1Name(String cid1Name){
                this.cid1Name=cid1Name;
        }
        public String getCid1Name(){
                return this.cid1Name;
        }


public void setCid2(Long cid2){
                this.cid2=cid2;
        }
        public Long getCid2(){
                return this.cid2;
        }


public void setCid2Name(String cid2Name){
                this.cid2Name=cid2Name;
        }
        public String getCid2Name(){
                return this.cid2Name;
        }


public void setCid3(Long cid3){
                this.cid3=cid3;
        }
        public Long getCid3(){
                return this.cid3;
        }


public void setCid3Name(String cid3Name){
                this.cid3Name=cid3Name;
        }
        public String getCid3Name(){
                return this.cid3Name;
        }
    private Long cid1;
    private String cid1Name;
    private Long cid2;
    private String cid2Name;
    private Long cid3;
    private String cid3Name;
}
