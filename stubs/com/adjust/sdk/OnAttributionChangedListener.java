// Stand-in for the attribution SDK's attribution listener (the real SDK can't be had here).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
