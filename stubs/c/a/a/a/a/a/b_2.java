// Stand-in for the JD union SDK's goods query request, jd.union.open.goods.query (obfuscated c.a.a.a.a.a.b_2).
// Its reply is app.product.ProductSearchResponse, the response bean the code holds under a readable name.
package c.a.a.a.a.a;

import app.product.ProductSearchResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jd.b.a.a.JdRequest;

public class b_2 implements JdRequest<ProductSearchResponse> {
    private a_2 goodsReqDTO;

    public void setGoodsReqDTO(a_2 goodsReqDTO) {
        this.goodsReqDTO = goodsReqDTO;
    }

    @Override
    public String getApiMethodName() {
        return "jd.union.open.goods.query";
    }

    @Override
    public String getAppJsonParams() {
        JsonObject params = new JsonObject();
        params.add("goodsReqDTO", new Gson().toJsonTree(goodsReqDTO));
        return params.toString();
    }

    @Override
    public Class<ProductSearchResponse> getResponseClass() {
        return ProductSearchResponse.class;
    }
}
