// Stand-in for VasSonic 3.x by Tencent (not served here: jcenter only): engine-wide settings (only the defaults are used by this app).
package com.tencent.sonic.sdk;

public class SonicConfig {

    final int maxPreloadSessionCount;

    private SonicConfig(Builder builder) {
        this.maxPreloadSessionCount = builder.maxPreloadSessionCount;
    }

    public static class Builder {
        private int maxPreloadSessionCount = 5;

        public Builder setMaxPreloadSessionCount(int count) {
            this.maxPreloadSessionCount = count;
            return this;
        }

        public SonicConfig build() {
            return new SonicConfig(this);
        }
    }
}
