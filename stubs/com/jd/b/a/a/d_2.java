// Stand-in for the JD union open SDK's JdException.
package com.jd.b.a.a;

public class d_2 extends Exception {
    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
