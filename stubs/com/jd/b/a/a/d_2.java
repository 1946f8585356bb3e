// Stand-in for the JD open API SDK's JdException (obfuscated com.jd.b.a.a.d_2, as the code names it).
package com.jd.b.a.a;

public class d_2 extends Exception {
    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
