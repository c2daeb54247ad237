// Stand-in for the attribution SDK's attribution (the real SDK can't be had here).
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
}
