/*
 * Setter-only, package-private holder: nothing here reads the fields, and any field not set stays
 * null or 0.
 */
package com.huawei.agconnect.cloud.database;

/**
 * The app's identity and the Cloud DB server address, as CertificateService reads them.
 */
class AppInfo {
    private String appId;
    private String clientId;
    private String productId;
    private String domainURL;
    /**
     * No range check; 0 until setHttpsPort is called.
     */
    private int httpsPort;
    /**
     * Stored as passed, null included; nothing here renews it.
     */
    private String clientToken;

    void setAppId(String appId) {
        this.appId = appId;
    }

    void setClientId(String clientId) {
        this.clientId = clientId;
    }

    void setProductId(String productId) {
        this.productId = productId;
    }

    void setDomainURL(String domainURL) {
        this.domainURL = domainURL;
    }

    void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }
}
