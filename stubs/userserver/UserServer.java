// Stand-in for the app maker's user server (UserControl/RegistUtil): keeps users in memory, on 127.0.0.1.
package userserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A POST stores the form fields it is sent under their userid, over what it holds; a GET with userid
 * answers that user's fields as JSON, and an unknown user gets an empty answer.
 */
public class UserServer {
    public static final String PATH = "/UserControl/RegistUtil";
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final HttpServer server;

    public UserServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** The address that the app's server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server holds for a user, or null. */
    public Map<String, String> user(String userid) {
        return users.get(userid);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> fields = parse(read(exchange.getRequestBody()));
            String userid = fields.get("userid");
            if (userid != null) {
                Map<String, String> user = users.get(userid);
                if (user == null) {
                    user = new HashMap<>();
                }
                user.putAll(fields);
                users.put(userid, user);
                body = "success";
            }
        } else {
            Map<String, String> user = users.get(parse(exchange.getRequestURI().getRawQuery()).get("userid"));
            if (user != null) {
                body = new Gson().toJson(user);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (form == null) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
