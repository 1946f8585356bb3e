// Stand-in for the JD open API SDK's JdClient (obfuscated com.jd.b.a.a.c_2; a(request) = execute).
package com.jd.b.a.a;

public interface c_2 {
    <T extends com.jd.b.a.a.c.a_2> T a(JdRequest<T> request) throws d_2;
}
