package protocol;

import app.codec.XorCodec;

/**
 * 游戏主要联网协议定义
 * 命名规范： s代表服务器， c代表客户端， 在c和s之后的是动作，（c2s是从客户端到服务器，s2c则相反）
 */
public class C2sProtocol {
// 测试
    public static final String C2S_ECHO = XorCodec.xorToString(new byte[]{}, "");        //echo测试

}
