// Stand-in for the game's server (Constants.serverURL): an HTTP server on loopback that answers the
// login, SMS code and code check commands. The SMS that it stands in for is printed.
package gameserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServer implements HttpHandler {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    //open_id -> account: access_token, session_id, phone
    private final Map<String, JSONObject> accounts = new HashMap<>();
    //open_id -> phone number and the code sent to it
    private final Map<String, String[]> codes = new HashMap<>();

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/req", this);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/req";
    }

    /** The last SMS code sent to the account, as the phone would receive it. */
    public synchronized String smsCode(String openId) {
        return codes.get(openId)[1];
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "utf-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "utf-8") : "");
        }
        JSONObject reply;
        synchronized (this) {
            reply = answer(form);
        }
        reply.put("cmd", form.get("cmd"));
        byte[] body = new JSONArray().fluentAdd(reply).toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(Map<String, String> form) {
        String cmd = String.valueOf(form.get("cmd"));
        JSONObject account = accounts.get(form.get("open_id"));
        if (cmd.equals("V3_G1290_Login")) {
            if (account == null || !account.getString("access_token").equals(form.get("access_token"))) {
                account = new JSONObject();
                account.put("open_id", UUID.randomUUID().toString().replace("-", ""));
                account.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                account.put("phone", "");
                accounts.put(account.getString("open_id"), account);
            }
            account.put("session_id", UUID.randomUUID().toString().replace("-", ""));
            JSONObject reply = (JSONObject) account.clone();
            reply.put("code", 0);
            return reply;
        }
        if (account == null || !account.getString("access_token").equals(form.get("access_token"))
                || !account.getString("session_id").equals(form.get("session_id"))) {
            return result(2, "登录已失效，请重新登录");
        }
        String phone = String.valueOf(form.get("phone_num"));
        if (cmd.equals("V3_G1290_Phone_sendVerifyCode")) {
            if (!phone.matches("\\d{11}")) {
                return result(3, "手机号码不正确");
            }
            for (String key : new String[]{"token", "r_session_id", "sig", "scene"}) {
                if (form.get(key) == null || form.get(key).isEmpty()) {
                    return result(4, "滑动验证未通过");
                }
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(account.getString("open_id"), new String[]{phone, code});
            System.out.println("SMS to " + phone + ": 验证码 " + code);
            return result(0, "ok");
        }
        if (cmd.equals("V3_G1290_Phone_verifyCode")) {
            String[] sent = codes.get(account.getString("open_id"));
            if (sent == null || !sent[0].equals(phone) || !sent[1].equals(form.get("verify_code"))) {
                return result(5, "验证码错误");
            }
            codes.remove(account.getString("open_id"));
            account.put("phone", phone);
            return result(0, "ok");
        }
        return result(1, "unknown cmd");
    }

    private static JSONObject result(int code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }
}
