// Stand-in for the HMS native ad options: where the ad-choices icon goes.
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    final int choicesPosition;

    NativeAdConfiguration(int choicesPosition) {
        this.choicesPosition = choicesPosition;
    }

    public static class Builder {
        private int choicesPosition;

        public Builder setChoicesPosition(int choicesPosition) {
            this.choicesPosition = choicesPosition;
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration(choicesPosition);
        }
    }
}
