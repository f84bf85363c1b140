/*
 * Stand-in for the Bigo Ads SDK's banner request: slot and sizes.
 */
package sg.bigo.ads.api;

public class BannerAdRequest {
    final String slotId;
    final AdSize[] adSizes;

    private BannerAdRequest(Builder builder) {
        this.slotId = builder.slotId;
        this.adSizes = builder.adSizes;
    }

    public static class Builder {
        private String slotId;
        private AdSize[] adSizes;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAdSizes(AdSize... adSizes) {
            this.adSizes = adSizes;
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(this);
        }
    }
}
