package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Stand-in for the web app's update server, on 127.0.0.1:
 * java stubs/updateserver/UpdateServer.java PORT APP_ID HTML_VERSION APP_VERSION ZIP_FILE
 * GET /api/app/get_app_version?app_id=APP_ID answers the version answer, whose download_url
 * serves ZIP_FILE; another app_id gets resultCode 1 and a resultMsg.
 */
public class UpdateServer {

    public static void main(String[] args) throws IOException {
        String base = "http://127.0.0.1:" + args[0];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/app/get_app_version", exchange -> {
            boolean known = Arrays.asList(String.valueOf(exchange.getRequestURI().getQuery()).split("&"))
                    .contains("app_id=" + args[1]);
            String answer = known
                    ? "{\"resultCode\":0,\"resultMsg\":\"\",\"data\":{\"version\":\"" + args[2]
                    + "\",\"download_url\":\"" + base + "/dp.zip\",\"app_android_version\":\"" + args[3]
                    + "\",\"app_android_url\":\"" + base + "/app.apk\"}}"
                    : "{\"resultCode\":1,\"resultMsg\":\"unknown app_id\",\"data\":{}}";
            send(exchange, answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/dp.zip", exchange -> send(exchange, Files.readAllBytes(Paths.get(args[4]))));
        server.start();
        System.out.println("update server on " + base);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
