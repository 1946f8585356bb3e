// Stand-in for the JD union open SDK's goods query request (jd.union.open.goods.query).
package c.a.a.a.a.a;

import com.jd.b.a.a.JdRequest;

public class b_2 implements JdRequest<c.a.a.a.a.b.p> {
    private a_2 goodsReqDTO;

    public void setGoodsReqDTO(a_2 goodsReqDTO) {
        this.goodsReqDTO = goodsReqDTO;
    }

    @Override
    public String getApiMethodName() {
        return "jd.union.open.goods.query";
    }

    @Override
    public Object getParam() {
        return this;
    }

    @Override
    public Class<c.a.a.a.a.b.p> getResponseClass() {
        return c.a.a.a.a.b.p.class;
    }
}
