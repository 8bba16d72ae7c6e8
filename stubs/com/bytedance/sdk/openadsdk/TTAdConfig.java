// Stand-in for the Pangle ad SDK (an ad service, not served): the init config; nothing reads it.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
