/*
 * Holds the campaign details a link carries: an immutable CampaignInfo of channel, medium and
 * name, wrapped in a ReferralData whose getter hands the same object back.
 */
package com.huawei.agconnect.applinking.internal.data;

/**
 * What a link tells about the campaign that brought the user.
 */
public class ReferralData {
    private final CampaignInfo campaignInfo;

    public ReferralData(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public CampaignInfo getCampaignInfoData() {
        return campaignInfo;
    }

    /**
     * Each field is fixed at construction; no value is checked, so a null is stored and returned
     * as given.
     */
    public static class CampaignInfo {
        private final String channel;
        private final String medium;
        private final String name;

        public CampaignInfo(String channel, String medium, String name) {
            this.channel = channel;
            this.medium = medium;
            this.name = name;
        }

        public String getChannel() {
            return channel;
        }

        public String getMedium() {
            return medium;
        }

        public String getName() {
            return name;
        }
    }
}
