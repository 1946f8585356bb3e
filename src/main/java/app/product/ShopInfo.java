/*
 * Holds a shop's name, Integer id and Double shopLevel as independent nullable fields.
 */
package app.product;

import java.io.Serializable;

public class ShopInfo implements Serializable{


public void setShopName(String shopName){
                this.shopName=shopName;
        }
        public String getShopName(){
                return this.shopName;
        }


/**
 * shopId is an Integer, so comparing two ids with == tests identity outside the cached range of
 * -128 to 127; compare with equals.
 */
public void setShopId(Integer shopId){
                this.shopId=shopId;
        }
        public Integer getShopId(){
                return this.shopId;
        }


public void setShopLevel(Double shopLevel){
                this.shopLevel=shopLevel;
        }
        public Double getShopLevel(){
                return this.shopLevel;
        }
    /**
 * 店铺名称
 */
private String shopName;
    /**
 * 店铺Id
 */
private Integer shopId;
    /**
 * 店铺评分
 */
private Double shopLevel;
}
