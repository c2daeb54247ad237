package settings;

import model.ProductInfo;

/**
 * The configuration the game server sends at login: products and ad pacing.
 */
public class RemoteConfig {
    private static RemoteConfig instance;
    /**
     * Starts non-null so getRate works before any login sets it.
     */
    private ProductInfo.ProductPayload config = new ProductInfo.ProductPayload();

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public ProductInfo.ProductPayload getConfig() {
        return config;
    }

    public void setConfig(ProductInfo.ProductPayload config) {
        this.config = config;
    }

    // minimum seconds between two interstitials, 0 before login
    public float getRate() {
        // Either level missing gives 0, meaning no minimum gap.
        if (config.config == null || config.config.promotion == null) {
            return 0;
        }
        return config.config.promotion.discount;
    }
}
