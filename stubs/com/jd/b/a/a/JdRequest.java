// Stand-in for the JD open API SDK's request type (its obfuscated name is never written in the code):
// the API method, its JSON parameters and the class the reply is read into.
package com.jd.b.a.a;

public interface JdRequest<T extends com.jd.b.a.a.c.a_2> {
    String getApiMethodName();

    String getAppJsonParams();

    Class<T> getResponseClass();
}
