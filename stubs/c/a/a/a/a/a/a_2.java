// Stand-in for the JD union open SDK's goods query filter (GoodsReq).
package c.a.a.a.a.a;

public class a_2 {
    private Long[] skuIds;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer isCoupon;
    private Integer isHot;
    private String owner;
    private String sortName;
    private String sort;
    private Double pricefrom;
    private Long cid1;
    private Long cid2;
    private String keyword;

    public void setSkuIds(Long[] skuIds) { this.skuIds = skuIds; }
    public void setPageIndex(Integer pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
    public void setIsCoupon(Integer isCoupon) { this.isCoupon = isCoupon; }
    public void setIsHot(Integer isHot) { this.isHot = isHot; }
    public void setOwner(String owner) { this.owner = owner; }
    public void setSortName(String sortName) { this.sortName = sortName; }
    public void setSort(String sort) { this.sort = sort; }
    public void setPricefrom(Double pricefrom) { this.pricefrom = pricefrom; }
    public void setCid1(Long cid1) { this.cid1 = cid1; }
    public void setCid2(Long cid2) { this.cid2 = cid2; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
