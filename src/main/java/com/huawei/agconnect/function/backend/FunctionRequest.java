/*
 * Describes the HTTP request for one cloud function. Annotated fields carry the URL, a clientId
 * header, an accessToken header and the body, while the base class supplies the SDK name, the
 * version and the header client id. The constructor fixes the URL and clientId, and
 * FunctionBackendImpl fills in the body and tokens afterwards.
 */
package com.huawei.agconnect.function.backend;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.function.impl.util.UrlPathBuilder;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

import java.text.MessageFormat;

public class FunctionRequest extends BaseRequest {
    private static final String URL_FORMAT = "/agc/apigw/wisefunction/functions/{0}/{1}";

    @Url
    private String url;

    @Header("clientId")
    private String clientId;

    @Body
    private Object body;

    @Header("accessToken")
    private String functionAccessToken;

    public String getClientId() {
        return clientId;
    }

    public <T> void setBody(T body) {
        this.body = body;
    }

    /**
     * public setter for ClientId
     * @param clientId new ClientId
     */

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * public getter of FunctionAccessToken
     * @return FunctionAccessToken
     */

    public String getFunctionAccessToken() {
        return functionAccessToken;
    }

    /**
     * public setter of FunctionAccessToken
     * @param functionAccessToken new FunctionAccessToken
     */

    public void setFunctionAccessToken(String functionAccessToken) {
        this.functionAccessToken = functionAccessToken;
    }

    FunctionRequest(String cpId, String productId, String functionName) {
        setSdkServiceName("agconnect-function");
        setSdkVersion("1.4.2.301");
        clientId = getHeaderClientId();
        url = "http://localhost" + MessageFormat.format(URL_FORMAT, UrlPathBuilder.buildPath(cpId,
                productId), functionName);
    }
}
