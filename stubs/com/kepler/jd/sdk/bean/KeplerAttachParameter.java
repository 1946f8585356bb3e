// Stand-in for JD Kepler's KeplerAttachParameter (extra tracking values sent with a page; the app sets none).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
