// 本文件是应用后端替身的一部分：推送用的 websocket 服务（ws://{pushAddress}/websocket/{token}/）。
// 只接受有效 token 的连接，按用户推送 PushBean 形状的消息（sendType "1" 报警、"2" 拍照、"30" 报警恢复、
// "9803"/"9804" 装机派工、"9805" 运维工单、"9806" 工单提醒）。无效 token 先收到 sendType "3" 再被关闭。
// 客户端发来的文字（心跳、回执）记在 received 里。
package backend;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushServer extends WebSocketServer {

    private final State mState;
    /** 已推送的消息（uid 和 JSON），测试可读 */
    public final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    /** 客户端发来的文字 */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    PushServer(State state, int port) {
        super(new InetSocketAddress(port));
        mState = state;
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        String token = path.replaceAll("^/websocket/", "").replaceAll("/.*$", "");
        Integer uid;
        synchronized (mState) {
            uid = path.startsWith("/websocket/") && !mState.kicked.contains(token) ? mState.sessions.get(token) : null;
        }
        if (uid == null) {
            JsonObject refuse = new JsonObject();
            refuse.addProperty("sendType", "3");
            refuse.addProperty("content", "token无效,连接已拒绝");
            conn.send(refuse.toString());
            conn.close(4001, "invalid token");
            return;
        }
        conn.setAttachment(uid);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }

    /** 已连接的该用户的连接数 */
    public int connections(int uid) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            if (Integer.valueOf(uid).equals(c.getAttachment()) && c.isOpen()) {
                n++;
            }
        }
        return n;
    }

    /** 推送一条消息给用户的全部连接；返回送达的连接数 */
    public int send(int uid, JsonObject message) {
        String text = message.toString();
        sent.add(uid + " " + text);
        int n = 0;
        for (WebSocket c : getConnections()) {
            if (Integer.valueOf(uid).equals(c.getAttachment()) && c.isOpen()) {
                c.send(text);
                n++;
            }
        }
        return n;
    }

    /** 按登录名推送 */
    public int send(String loginName, JsonObject message) {
        JsonObject user;
        synchronized (mState) {
            user = mState.find("users", "loginName", loginName);
        }
        return user == null ? 0 : send(State.i(user, "uid"), message);
    }

    /** 组一条 PushBean：sendType、content，以及 body 的字段 */
    public static JsonObject message(String sendType, String content, JsonObject body) {
        JsonObject m = new JsonObject();
        m.addProperty("sendType", sendType);
        m.addProperty("content", content);
        if (body != null) {
            m.add("body", body);
        }
        return m;
    }
}
