// Stand-in for Huawei updatesdk's ApkUpgradeInfo (a newer version found in the app store).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    public String packageName;
    public String versionName;
    public int versionCode;

    @Override
    public String toString() {
        return packageName + " " + versionName + " (" + versionCode + ")";
    }
}
