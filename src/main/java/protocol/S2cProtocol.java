/*
 * Server-to-client message type names. Each is computed once at class initialization by
 * XorCodec.xorToString from a byte array and a key, not written as a literal. Their values
 * therefore exist only after those calls run, and afterwards each constant is a plain String.
 */
package protocol;

import app.codec.XorCodec;

/**
 * 游戏主要联网协议定义
 * 命名规范： s代表服务器， c代表客户端， 在c和s之后的是动作，（c2s是从客户端到服务器，s2c则相反）
 */
public class S2cProtocol {
    // 测试
    public static final String S2C_ECHO = XorCodec.xorToString(new byte[]{}, "");        //echo测试
// 服务器
    public static final String S2C_REG_LOGIN = XorCodec.xorToString(new byte[]{}, "");   //成功登陆服务器
    public static final String S2C_INFO = XorCodec.xorToString(new byte[]{}, "");        //info(server)
    public static final String S2C_HEARTBEAT = XorCodec.xorToString(new byte[]{}, "");   //heartbeat(server)
    public static final String S2C_VERIFY_TOKEN = XorCodec.xorToString(new byte[]{}, "");   //成功验证token并成功对接游戏
    public static final String S2C_IAP_VERIFY_TOKEN = XorCodec.xorToString(new byte[]{}, "");//IAP支付成功验证token通知
    public static final String S2C_CONSUME_IAP_ITEM = XorCodec.xorToString(new byte[]{}, "");//消耗掉一个IAP物品通知
}
