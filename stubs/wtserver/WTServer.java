/*
 * Stand-in for the WT login and order server, which can't be had here: a small HTTP server on
 * 127.0.0.1, at the port and paths of WT_LOGIN_URL and WT_PAY_URL in the app's settings file.
 * Both take a form POST and check its sign (the MD5 of the request's fields and WT_AppKey).
 * The login check answers {"state":1,"data":{...}} with the account of the extension
 * ("channel*+*uid*+*token") and a new token; the order request answers state 1 with a new orderID.
 * A wrong sign or app gets state 2.
 * Start: java -cp target/classes wtserver.WTServer [settings file]
 */
package wtserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wt.sdk.utils.EncryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * The HttpServer calls answer for each request, which parses the form and hands it to checkLogin
 * or createOrder according to the path. answer then sends back the JSON they return, always with
 * status 200. userIDs gives each channel/uid pair a lasting user ID taken from lastID, the same
 * counter that numbers orders.
 */
public class WTServer {
    private final String appID;
    private final String appKey;
    private final HttpServer server;
    private final Map<String, Long> userIDs = new ConcurrentHashMap<>();
    private final AtomicLong lastID = new AtomicLong(System.currentTimeMillis());

    public WTServer(Properties settings) throws IOException {
        appID = settings.getProperty("WT_AppID");
        appKey = settings.getProperty("WT_AppKey");
        URI login = URI.create(settings.getProperty("WT_LOGIN_URL"));
        URI order = URI.create(settings.getProperty("WT_PAY_URL"));
        // Only the login URL's port is bound and both paths share it, so WT_PAY_URL must name the
        // same port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", login.getPort()), 0);
        server.createContext(login.getPath(), exchange -> answer(exchange, this::checkLogin));
        server.createContext(order.getPath(), exchange -> answer(exchange, this::createOrder));
    }

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        String file = args.length > 0 ? args[0] : "src/main/assets/wt_sdk_config.properties";
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        new WTServer(settings).start();
        System.out.println("WT server stand-in: " + settings.getProperty("WT_LOGIN_URL") + " " + settings.getProperty("WT_PAY_URL"));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private String checkLogin(Map<String, String> form) {
        String extension = form.getOrDefault("extension", "");
        // split drops trailing empty parts, so an extension such as "5*+*u1*+*" gives two parts
        // and is refused.
        String[] account = extension.split("\\*\\+\\*");
        String sign = EncryptUtils.md5("appID=" + form.get("appID") + "channelID=" + form.get("channelID")
                + "extension=" + extension + appKey);
        if (account.length != 3 || !appID.equals(form.get("appID")) || !sign.equals(form.get("sign"))) {
            return "{\"state\":2,\"msg\":\"login check refused\"}";
        }
        String platform = account[0];
        String sdkUserID = account[1];
        long userID = userIDs.computeIfAbsent(platform + "/" + sdkUserID, key -> lastID.incrementAndGet());
        return "{\"state\":1,\"data\":{\"sdkUserID\":" + quote(sdkUserID) + ",\"userID\":\"" + userID
                + "\",\"token\":\"" + UUID.randomUUID() + "\",\"platform\":" + quote(platform)
                + ",\"chanenlLable\":" + quote("channel" + platform) + ",\"channelName\":" + quote("Channel " + platform)
                + ",\"channelID\":" + quote(form.get("channelID")) + "}}";
    }

    private String createOrder(Map<String, String> form) {
        String sign = EncryptUtils.md5("ChannelID=" + form.get("ChannelID") + "extension=" + form.get("extension")
                + "money=" + form.get("money") + "notifyUrl=" + form.get("notifyUrl")
                + "productDesc=" + form.get("productDesc") + "productID=" + form.get("productID")
                + "productName=" + form.get("productName") + "puid=" + form.get("puid")
                + "roleID=" + form.get("roleID") + "roleName=" + form.get("roleName")
                + "serverID=" + form.get("serverID") + "serverName=" + form.get("serverName") + appKey);
        if (!sign.equals(form.get("sign"))) {
            return "{\"state\":2,\"msg\":\"order refused\"}";
        }
        return "{\"state\":1,\"data\":{\"orderID\":\"" + lastID.incrementAndGet() + "\",\"channelID\":"
                + quote(form.get("ChannelID")) + "}}";
    }

    private void answer(HttpExchange exchange, Function<Map<String, String>, String> handler) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] reply = handler.apply(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String quote(String text) {
        return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
