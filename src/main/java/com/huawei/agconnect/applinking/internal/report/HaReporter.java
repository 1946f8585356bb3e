/*
 * Sends App Linking events to the analytics connector when one is present. Each event carries the
 * campaign channel, medium and name from ReferralData, plus a normalized form of the link URL.
 * buildLinkUrl reduces a link to its host plus either a long-link marker or its single path
 * segment, and yields an empty string for anything else.
 */
package com.huawei.agconnect.applinking.internal.report;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.internal.data.ReferralData;
import com.huawei.agconnect.common.api.HaConnector;
import com.huawei.agconnect.common.api.Logger;

import java.net.URI;

public class HaReporter {

    private static String buildLinkUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = null;

        try {
            host = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            Logger.e("AppLinkingSDK", "create uri fail ", e);
        }

        try {
            String queryParameter = uri.getQueryParameter("deeplink");
            String regionId = uri.getQueryParameter("region_id");
            if (queryParameter != null && regionId != null && host != null) {
                return "https://" + host + "?long=1";
            }
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return "";
        }
        if (host != null && uri.getPathSegments().size() == 1) {
            return "https://" + host + "/" + uri.getPathSegments().get(0);
        }
        return "";
    }


    public static void reportEvent(String event, ReferralData data, String url) {
        // With no HA instance, nothing is built or logged.
        if (!HaConnector.getInstance().containHaInstance()) {
            return;
        }
        Logger.d("AppLinkingSDK", "applinking report ha event : " + event);

        Bundle params = new Bundle();
        // Empty or null campaign fields are left out of the bundle rather than sent as empty
        // strings.
        if (data != null && !TextUtils.isEmpty(data.getCampaignInfoData().getChannel())) {
            params.putString("$Source", data.getCampaignInfoData().getChannel());
        }

        if (data != null && !TextUtils.isEmpty(data.getCampaignInfoData().getMedium())) {
            params.putString("$Medium", data.getCampaignInfoData().getMedium());
        }

        if (data != null && !TextUtils.isEmpty(data.getCampaignInfoData().getName())) {
            params.putString("$PromotionName", data.getCampaignInfoData().getName());
        }

        if (!TextUtils.isEmpty(url)) {
            params.putString("$ProductId", buildLinkUrl(url));
        }

        HaConnector.getInstance().onEvent(event, params);
    }
}
