package cocos;

import android.util.Log;

import com.appsflyer.plugin.d_2;
import com.appsflyer.plugin.e_2;

import app.codec.XorCodec;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosBridge extends e_2 {
    private final String objectName = XorCodec.xorToString(new byte[] {}, "");
    
    @Override
    protected void d(String jsection, String json) {
        if (d_2.bo().hU) {
            String script = XorCodec.xorToString(new byte[] {}, "") + jsection + XorCodec.xorToString(new byte[] {}, "") + json + XorCodec.xorToString(new byte[] {}, "");

            if (d_2.bo().A instanceof Cocos2dxActivity) {
                ((Cocos2dxActivity) d_2.bo().A).runOnGLThread(new Runnable() {  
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
