// Stand-in for the JD union open SDK's request type: an API method name, its parameters and the response class.
package com.jd.b.a.a;

public interface JdRequest<T extends com.jd.b.a.a.c.a_2> {
    String getApiMethodName();

    /** The request's parameter object, sent as the param_json form field. */
    Object getParam();

    Class<T> getResponseClass();
}
