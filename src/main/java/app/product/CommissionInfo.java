/*
 * Groups four Double commission figures for an item behind plain setters and getters. No
 * arithmetic happens here: nothing ties commission to commissionShare, couponCommission or
 * plusCommissionShare, and any of them may be unset.
 */
package app.product;

import java.io.Serializable;

public class CommissionInfo implements Serializable{


public void setCommission(Double commission){
                this.commission=commission;
        }
        public Double getCommission(){
                return this.commission;
        }


public void setCommissionShare(Double commissionShare){
                this.commissionShare=commissionShare;
        }
        public Double getCommissionShare(){
                return this.commissionShare;
        }


public void setCouponCommission(Double couponCommission){
                this.couponCommission=couponCommission;
        }
        public Double getCouponCommission(){
                return this.couponCommission;
        }


public void setPlusCommissionShare(Double plusCommissionShare){
                this.plusCommissionShare=plusCommissionShare;
        }
        public Double getPlusCommissionShare(){
                return this.plusCommissionShare;
        }
    /**
     * These are boxed, so an unset figure reads back as null, not 0.0; unboxing it into a double
     * throws NullPointerException.
     */
    private Double commission;
    private Double commissionShare;
    private Double couponCommission;
    private Double plusCommissionShare;
}
