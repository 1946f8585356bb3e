// Stand-in for Aliyun Sophix's SophixManager: hot-fix service not rebuilt; there is never a patch to load.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}
