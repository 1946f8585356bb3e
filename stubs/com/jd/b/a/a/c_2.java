// Stand-in for the JD union open SDK's client interface (JdClient): executes one request.
package com.jd.b.a.a;

public interface c_2 {
    <T extends com.jd.b.a.a.c.a_2> T a(JdRequest<T> request) throws d_2;
}
