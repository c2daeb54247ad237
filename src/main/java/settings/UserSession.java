/*
 * Keeps the player's login data in one lazily created shared instance. getUserData returns null
 * until setUserData is first called, and each later call replaces the stored reference.
 */
package settings;

import model.ResourceManifest;

/**
 * The game server's login: who the player is.
 */
public class UserSession {
    private static UserSession instance;
    private ResourceManifest.ResourceDetail userData;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public ResourceManifest.ResourceDetail getUserData() {
        return userData;
    }

    public void setUserData(ResourceManifest.ResourceDetail userData) {
        this.userData = userData;
    }
}
