// Stand-in for the TopOn (AnyThink) ad SDK: one local ad source that always fills, no network.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String platformMSG;

    public AdError(String code, String desc, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getFullErrorInfo() {
        return "code: " + code + ", desc: " + desc + ", platformMSG: " + platformMSG;
    }
}
