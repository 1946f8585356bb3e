/*
 * Holds UTF-8 as the shared charset constant. The private constructor prevents instantiation.
 */
package com.huawei.agconnect.cloud.storage.core.net.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetConstants {
    public static final Charset charset = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
