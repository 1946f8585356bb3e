// Stand-in for the JD open API SDK's response base class (obfuscated com.jd.b.a.a.c.a_2, as the code names it).
// The router's own errors become a d_2, so a response holds only its API's fields.
package com.jd.b.a.a.c;

import java.io.Serializable;

public abstract class a_2 implements Serializable {
}
