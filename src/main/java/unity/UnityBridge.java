package unity;

import android.util.Log;

import com.appsflyer.plugin.d_2;
import com.appsflyer.plugin.e_2;
import com.unity3d.player.UnityPlayer;

import app.codec.XorCodec;

public class UnityBridge extends e_2 {
    private final String objectName = XorCodec.xorToString(new byte[] {}, "");
    
    @Override
    protected void d(String fnc, String param) {
        if (d_2.bo().hU) {
            UnityPlayer.UnitySendMessage(objectName, fnc, param);
        } else {
            Log.e(XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));
        }
    }
}
