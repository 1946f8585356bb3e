// Stand-in for HMS JOS' JosAppsClient (game/app service init; nothing to register with).
package com.huawei.hms.jos;

public class JosAppsClient {
    public void init() {
    }
}
