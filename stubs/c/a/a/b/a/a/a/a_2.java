// Stand-in for the JD union open SDK's promotion link request body (PromotionCodeReq).
package c.a.a.b.a.a.a;

public class a_2 {
    private String materialId;
    private Long positionId;
    private String couponUrl;
    private String subUnionId;

    public void setMaterialId(String materialId) { this.materialId = materialId; }
    public void setPositionId(Long positionId) { this.positionId = positionId; }
    public void setCouponUrl(String couponUrl) { this.couponUrl = couponUrl; }
    public void setSubUnionId(String subUnionId) { this.subUnionId = subUnionId; }
}
