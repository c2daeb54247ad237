/*
 * Passes a named callback and its JSON payload from the shared game plugin into the Cocos
 * JavaScript engine by building a script and evaluating it on the GL thread; before the plugin is
 * ready it only logs an error.
 */
package cocos;

import android.util.Log;

import com.appsflyer.plugin.EngineBridge;
import com.appsflyer.plugin.GamePlugin;

import app.codec.XorCodec;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosBridge extends EngineBridge {
    private final String objectName = XorCodec.xorToString(new byte[] {}, "");
    
    @Override
    protected void send(String function, String json) {
        if (GamePlugin.getInstance().ready) {
            // The script places the function name and the JSON text between fixed fragments, with
            // json inserted verbatim.
            String script = XorCodec.xorToString(new byte[] {}, "") + function + XorCodec.xorToString(new byte[] {}, "") + json + XorCodec.xorToString(new byte[] {}, "");

            if (GamePlugin.getInstance().activity instanceof Cocos2dxActivity) {
                ((Cocos2dxActivity) GamePlugin.getInstance().activity).runOnGLThread(new Runnable() {  
                    @Override  
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(script);  
                    }  
                });
            }
        } else {
            Log.e(XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));
        }
    }
}
