/*
 * Describes one coupon: its face value and threshold, the link to claim it, the claim and use time
 * windows, and several Integer flags and codes. It is a passive bean that validates nothing and
 * relates no fields. Rules such as start before end, or discount not above quota, are left to
 * whoever fills it.
 */
package app.product;

import java.io.Serializable;

public class CouponDetail implements Serializable{


public void setBindType(Integer bindType){
                this.bindType=bindType;
        }
        public Integer getBindType(){
                return this.bindType;
        }


public void setDiscount(Double discount){
                this.discount=discount;
        }
        public Double getDiscount(){
                return this.discount;
        }


public void setLink(String link){
                this.link=link;
        }
        public String getLink(){
                return this.link;
        }


public void setPlatformType(Integer platformType){
                this.platformType=platformType;
        }
        public Integer getPlatformType(){
                return this.platformType;
        }


public void setQuota(Double quota){
                this.quota=quota;
        }
        public Double getQuota(){
                return this.quota;
        }


/**
 * Because the field itself is named getStartTime, the bean-style accessor becomes getGetStartTime,
 * and JavaBeans introspection reports a property called getStartTime.
 */
public void setGetStartTime(Long getStartTime){
                this.getStartTime=getStartTime;
        }
        public Long getGetStartTime(){
                return this.getStartTime;
        }


/**
 * The same doubled prefix applies here: getGetEndTime reads the getEndTime field.
 */
public void setGetEndTime(Long getEndTime){
                this.getEndTime=getEndTime;
        }
        public Long getGetEndTime(){
                return this.getEndTime;
        }


/**
 * The use window is separate from the claim window. Both pairs are set independently, and nothing
 * keeps either start before its end or requires either to be set.
 */
public void setUseStartTime(Long useStartTime){
                this.useStartTime=useStartTime;
        }
        public Long getUseStartTime(){
                return this.useStartTime;
        }


public void setUseEndTime(Long useEndTime){
                this.useEndTime=useEndTime;
        }
        public Long getUseEndTime(){
                return this.useEndTime;
        }


/**
 * isBest, hotValue and isInputCoupon are Integer, not Boolean, so callers compare them as numbers
 * and must allow for null before unboxing.
 */
public void setIsBest(Integer isBest){
                this.isBest=isBest;
        }
        public Integer getIsBest(){
                return this.isBest;
        }


public void setHotValue(Integer hotValue){
                this.hotValue=hotValue;
        }
        public Integer getHotValue(){
                return this.hotValue;
        }


public void setIsInputCoupon(Integer isInputCoupon){
                this.isInputCoupon=isInputCoupon;
        }
        public Integer getIsInputCoupon(){
                return this.isInputCoupon;
        }
    /**
 * 绑定类型
 */
private Integer bindType;
    /**
 * 优惠券面额
 */
private Double discount;
    /**
 * 优惠券领取链接
 */
private String link;
    /**
 * 优惠券跳转端
 */
private Integer platformType;
    /**
 * 优惠券满减额度
 */
private Double quota;
    /**
 * 领取开始时间
 */
private Long getStartTime;
    /**
 * 领取结束时间
 */
private Long getEndTime;
    /**
 * 使用开始时间
 */
private Long useStartTime;
    /**
 * 使用结束时间
 */
private Long useEndTime;
    /**
 * 是否精品券
 */
private Integer isBest;
    /**
 * 优惠券热度
 */
private Integer hotValue;
    /**
 * 是否输入优惠券
 */
private Integer isInputCoupon;
}
