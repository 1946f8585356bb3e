// Stand-in for the JD union SDK's promotion link request, jd.union.open.promotion.bysubunionid.get
// (obfuscated c.a.a.b.a.a.a.b_2, as the code names it).
package c.a.a.b.a.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
    public String getAppJsonParams() {
        JsonObject params = new JsonObject();
        params.add("promotionCodeReq", new Gson().toJsonTree(promotionCodeReq));
        return params.toString();
    }

    @Override
    public Class<c.a.a.b.a.a.b.b_2> getResponseClass() {
        return c.a.a.b.a.a.b.b_2.class;
    }
}
