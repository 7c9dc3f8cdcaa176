package com.alteren.entity;

/**
 * Latest app version as "versionName:versionCode" and the address of its package.
 */
public class UpdataEntity {

    /**
     * Split at the colon: versionName comes before it, versionCode after it.
     */
    private String appVersion;
    private String appUrl;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
