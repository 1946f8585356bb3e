/*
 * Wraps the CouponDetail array for an item; the array is stored and returned as is, with no copy
 * and no null check.
 */
package app.product;

import java.io.Serializable;

public class CouponInfo implements Serializable{


public void setCouponList(CouponDetail[] couponList){
                this.couponList=couponList;
        }
        public CouponDetail[] getCouponList(){
                return this.couponList;
        }
    private CouponDetail[] couponList;
}
