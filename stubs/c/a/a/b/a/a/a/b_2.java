// Stand-in for the JD union open SDK's promotion link request (jd.union.open.promotion.bysubunionid.get).
package c.a.a.b.a.a.a;

import com.jd.b.a.a.JdRequest;

public class b_2 implements JdRequest<c.a.a.b.a.a.b.b_2> {
    private a_2 promotionCodeReq;

    public void setPromotionCodeReq(a_2 promotionCodeReq) {
        this.promotionCodeReq = promotionCodeReq;
    }

    @Override
    public String getApiMethodName() {
        return "jd.union.open.promotion.bysubunionid.get";
    }

    @Override
    public Object getParam() {
        return this;
    }

    @Override
    public Class<c.a.a.b.a.a.b.b_2> getResponseClass() {
        return c.a.a.b.a.a.b.b_2.class;
    }
}
