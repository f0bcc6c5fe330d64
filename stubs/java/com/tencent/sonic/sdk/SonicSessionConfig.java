// Stand-in for VasSonic 3.x by Tencent (not served here: jcenter only): per-session settings: local-server mode and the connection interceptor that supplies the page.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {

    /**
     * Never read by this stub's session, so it changes nothing here; in VasSonic it switches on
     * local-server mode.
     */
    final boolean supportLocalServer;
    final SonicSessionConnectionInterceptor connectionInterceptor;

    private SonicSessionConfig(Builder builder) {
        this.supportLocalServer = builder.supportLocalServer;
        this.connectionInterceptor = builder.connectionInterceptor;
    }

    public static class Builder {
        private boolean supportLocalServer;
        private SonicSessionConnectionInterceptor connectionInterceptor;

        public Builder setSupportLocalServer(boolean enable) {
            this.supportLocalServer = enable;
            return this;
        }

        public Builder setConnectionInterceptor(SonicSessionConnectionInterceptor interceptor) {
            this.connectionInterceptor = interceptor;
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig(this);
        }
    }
}
