// Stand-in for the JD union open SDK's response base class (AbstractResponse).
package com.jd.b.a.a.c;

import java.io.Serializable;

public abstract class a_2 implements Serializable {
}
