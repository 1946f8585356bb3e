/*
 * Groups an item's price figures: price, lowestPrice with its Integer lowestPriceType, and
 * lowestCouponPrice. No method computes or compares them, so lowestPrice is never checked against
 * price. Each value is boxed and may be null.
 */
package app.product;

import java.io.Serializable;

public class PriceInfo implements Serializable{


public void setPrice(Double price){
                this.price=price;
        }
        public Double getPrice(){
                return this.price;
        }


public void setLowestPrice(Double lowestPrice){
                this.lowestPrice=lowestPrice;
        }
        public Double getLowestPrice(){
                return this.lowestPrice;
        }


/**
 * lowestPriceType is a bare Integer code whose values this class does not define or check.
 */
public void setLowestPriceType(Integer lowestPriceType){
                this.lowestPriceType=lowestPriceType;
        }
        public Integer getLowestPriceType(){
                return this.lowestPriceType;
        }


public void setLowestCouponPrice(Double lowestCouponPrice){
                this.lowestCouponPrice=lowestCouponPrice;
        }
        public Double getLowestCouponPrice(){
                return this.lowestCouponPrice;
        }
    /**
 * 商品价格
 */
private Double price;
    /**
 * 最低价格
 */
private Double lowestPrice;
    /**
 * 最低价格类型
 */
private Integer lowestPriceType;
    /**
 * 最低券后价格
 */
private Double lowestCouponPrice;
}
