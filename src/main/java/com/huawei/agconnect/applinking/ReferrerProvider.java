package com.huawei.agconnect.applinking;

import com.huawei.hmf.tasks.Task;

/**
 * An app's own source of the install referrer ("agc_click_id=..."), asked after the app gallery.
 */
public interface ReferrerProvider {
    Task<String> getCustomReferrer();
}
