// Stand-in for the ad network's ad info (the real SDK can't be had here).
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public Double getPublisherRevenue() {
        return 0.0;
    }
}
