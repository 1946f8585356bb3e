/*
 * Describes one product in ProductSearchResponse.getData. Scalar fields carry ids, name, brand,
 * counts and flags. Nested beans carry category, commission, coupons, price, shop, images, videos,
 * comments, pingou data and further descriptive blocks. Each nested part is held by reference, so
 * a response forms a tree rooted here. Every field starts null and no setter validates, so readers
 * must null-check each level, for example getPriceInfo() before getPriceInfo().getPrice().
 */
package app.product;

import java.io.Serializable;

public class SkuItem implements Serializable{


/**
 * When this is null, cid1 through cid3 and their names are all unavailable for the item.
 */
public void setCategoryInfo(CategoryPath categoryInfo){
                this.categoryInfo=categoryInfo;
        }
        public CategoryPath getCategoryInfo(){
                return this.categoryInfo;
        }


/**
 * comments is a Long count, while the commentInfo field holds comment content. The two are set
 * separately and need not agree; comments 500 alongside a CommentInfo with 3 items is a valid
 * state.
 */
public void setComments(Long comments){
                this.comments=comments;
        }
        public Long getComments(){
                return this.comments;
        }


public void setCommissionInfo(CommissionInfo commissionInfo){
                this.commissionInfo=commissionInfo;
        }
        public CommissionInfo getCommissionInfo(){
                return this.commissionInfo;
        }


public void setCouponInfo(CouponInfo couponInfo){
                this.couponInfo=couponInfo;
        }
        public CouponInfo getCouponInfo(){
                return this.couponInfo;
        }


/**
 * No range is enforced on goodCommentsShare, and this class does not fix whether it is a fraction
 * or a percent.
 */
public void setGoodCommentsShare(Double goodCommentsShare){
                this.goodCommentsShare=goodCommentsShare;
        }
        public Double getGoodCommentsShare(){
                return this.goodCommentsShare;
        }


public void setImageInfo(ImageInfo imageInfo){
                this.imageInfo=imageInfo;
        }
        public ImageInfo getImageInfo(){
                return this.imageInfo;
        }


public void setInOrderCount30Days(Long inOrderCount30Days){
                this.inOrderCount30Days=inOrderCount30Days;
        }
        public Long getInOrderCount30Days(){
                return this.inOrderCount30Days;
        }


/**
 * isJdSale, isHot and stockState are Integer codes, not Boolean. Check for null before comparing,
 * since auto-unboxing a null throws NullPointerException.
 */
public void setIsJdSale(Integer isJdSale){
                this.isJdSale=isJdSale;
        }
        public Integer getIsJdSale(){
                return this.isJdSale;
        }


public void setMaterialUrl(String materialUrl){
                this.materialUrl=materialUrl;
        }
        public String getMaterialUrl(){
                return this.materialUrl;
        }


public void setPriceInfo(PriceInfo priceInfo){
                this.priceInfo=priceInfo;
        }
        public PriceInfo getPriceInfo(){
                return this.priceInfo;
        }


public void setShopInfo(ShopInfo shopInfo){
                this.shopInfo=shopInfo;
        }
        public ShopInfo getShopInfo(){
                return this.shopInfo;
        }


/**
 * skuId is a boxed Long, so compare ids with equals; == on two Long objects outside -128 to 127
 * compares references.
 */
public void setSkuId(Long skuId){
                this.skuId=skuId;
        }
        public Long getSkuId(){
                return this.skuId;
        }


public void setSkuName(String skuName){
                this.skuName=skuName;
        }
        public String getSkuName(){
                return this.skuName;
        }


public void setIsHot(Integer isHot){
                this.isHot=isHot;
        }
        public Integer getIsHot(){
                return this.isHot;
        }


public void setSpuid(Long spuid){
                this.spuid=spuid;
        }
        public Long getSpuid(){
                return this.spuid;
        }


public void setBrandCode(String brandCode){
                this.brandCode=brandCode;
        }
        public String getBrandCode(){
                return this.brandCode;
        }


public void setBrandName(String brandName){
                this.brandName=brandName;
        }
        public String getBrandName(){
                return this.brandName;
        }


/**
 * owner is a free String; no fixed set of values is enforced here.
 */
public void setOwner(String owner){
                this.owner=owner;
        }
        public String getOwner(){
                return this.owner;
        }


/**
 * Two fields differ only in letter case: pingGouInfo holds a PinGouSummary and pinGouInfo a
 * PinGouDetail. Their accessors differ by one letter, so picking the wrong one yields the other
 * type or null.
 */
public void setPingGouInfo(PinGouSummary pingGouInfo){
                this.pingGouInfo=pingGouInfo;
        }
        public PinGouSummary getPingGouInfo(){
                return this.pingGouInfo;
        }


public void setPinGouInfo(PinGouDetail pinGouInfo){
                this.pinGouInfo=pinGouInfo;
        }
        public PinGouDetail getPinGouInfo(){
                return this.pinGouInfo;
        }


public void setVideoInfo(VideoInfo videoInfo){
                this.videoInfo=videoInfo;
        }
        public VideoInfo getVideoInfo(){
                return this.videoInfo;
        }


public void setCommentInfo(CommentInfo commentInfo){
                this.commentInfo=commentInfo;
        }
        public CommentInfo getCommentInfo(){
                return this.commentInfo;
        }


/**
 * jxFlags is stored and returned as the same array, so a caller editing the returned array changes
 * this item's flags.
 */
public void setJxFlags(Integer[] jxFlags){
                this.jxFlags=jxFlags;
        }
        public Integer[] getJxFlags(){
                return this.jxFlags;
        }


/**
 * DocumentInfo, BookInfo and SpecInfo are further nested beans, held like the others, set
 * independently and null when absent.
 */
public void setDocumentInfo(DocumentInfo documentInfo){
                this.documentInfo=documentInfo;
        }
        public DocumentInfo getDocumentInfo(){
                return this.documentInfo;
        }


public void setBookInfo(BookInfo bookInfo){
                this.bookInfo=bookInfo;
        }
        public BookInfo getBookInfo(){
                return this.bookInfo;
        }


public void setSpecInfo(SpecInfo specInfo){
                this.specInfo=specInfo;
        }
        public SpecInfo getSpecInfo(){
                return this.specInfo;
        }


public void setStockState(Integer stockState){
                this.stockState=stockState;
        }
        public Integer getStockState(){
                return this.stockState;
        }
    /**
 * 类目信息
 */
private CategoryPath categoryInfo;
    /**
 * 累计评论
 */
private Long comments;
    /**
 * 佣金信息
 */
private CommissionInfo commissionInfo;
    /**
 * 优惠券信息
 */
private CouponInfo couponInfo;
    /**
 * 商品好评率
 */
private Double goodCommentsShare;
    /**
 * 商品图片信息
 */
private ImageInfo imageInfo;
    /**
 * 30天引单量
 */
private Long inOrderCount30Days;
    /**
 * 是否自营
 */
private Integer isJdSale;
    /**
 * 商品落地页
 */
private String materialUrl;
    /**
 * 商品价格信息
 */
private PriceInfo priceInfo;
    /**
 * 店铺信息
 */
private ShopInfo shopInfo;
    /**
 * 商品ID
 */
private Long skuId;
    /**
 * 商品名称
 */
private String skuName;
    /**
 * 是否爆款
 */
private Integer isHot;
    /**
 * spuid
 */
private Long spuid;
    /**
 * 品牌code
 */
private String brandCode;
    /**
 * 品牌名称
 */
private String brandName;
    /**
 * 店铺类型
 */
private String owner;
    /**
 * 拼购简要信息
 */
private PinGouSummary pingGouInfo;
    /**
 * 拼购详细信息
 */
private PinGouDetail pinGouInfo;
    /**
 * 视频信息
 */
private VideoInfo videoInfo;
    /**
 * 评论信息
 */
private CommentInfo commentInfo;
    /**
 * 商品标志列表
 */
private Integer[] jxFlags;
    /**
 * 商品介绍信息
 */
private DocumentInfo documentInfo;
    /**
 * 图书信息
 */
private BookInfo bookInfo;
    /**
 * 规格信息
 */
private SpecInfo specInfo;
    /**
 * 库存状态
 */
private Integer stockState;
}
