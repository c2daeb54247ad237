/*
 * Delivers a named callback with its JSON payload to a fixed Unity game object via
 * UnitySendMessage once the shared plugin is ready, and only logs an error before that.
 */
package unity;

import android.util.Log;

import com.appsflyer.plugin.EngineBridge;
import com.appsflyer.plugin.GamePlugin;
import com.unity3d.player.UnityPlayer;

import app.codec.XorCodec;

public class UnityBridge extends EngineBridge {
    private final String objectName = XorCodec.xorToString(new byte[] {}, "");
    
    @Override
    protected void send(String function, String json) {
        if (GamePlugin.getInstance().ready) {
            UnityPlayer.UnitySendMessage(objectName, function, json);
        } else {
            Log.e(XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));
        }
    }
}
