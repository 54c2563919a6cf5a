/*
 * Stand-in for the game's score and ranking server, which can't be had here. The app calls it by
 * its fixed URLs (scores.example, ranking.example); the JVM's http.proxyHost and http.proxyPort
 * point both hosts at this server, which gets absolute-form request lines and routes them by path:
 *   POST /diandao/dian.php                 name=…&shu=…&moshi=单指|双指, a url-encoded form:
 *                                          keeps each name's best count per mode and answers
 *                                          with the rank it holds
 *   GET  /diandao/danzhi/fanhui.php        the single-finger top ten, best first, each entry
 *   GET  /diandao/shuangzhi/fanhui.php     and the double-finger one followed by "|"
 * Start: java stubs/standin/ScoreServer.java [port]   (default 8080, on 127.0.0.1)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ScoreServer {
    // mode (单指 or 双指) -> name -> best count
    private final Map<String, Map<String, Integer>> boards = new HashMap<>();

    public static HttpServer start(int port) throws IOException {
        ScoreServer scores = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/diandao/dian.php", scores::post);
        server.createContext("/diandao/danzhi/fanhui.php", exchange -> scores.ranking(exchange, "单指"));
        server.createContext("/diandao/shuangzhi/fanhui.php", exchange -> scores.ranking(exchange, "双指"));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ScoreServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private synchronized void post(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        Map<String, Integer> board = boards.computeIfAbsent(form.get("moshi"), mode -> new HashMap<>());
        String name = form.get("name");
        int best = board.merge(name, Integer.parseInt(form.get("shu").trim()), Math::max);
        long rank = 1 + board.values().stream().filter(count -> count > best).count();
        answer(exchange, name + "的最好成绩" + best + "次，排在第" + rank + "名");
    }

    private synchronized void ranking(HttpExchange exchange, String mode) throws IOException {
        List<String> entries = boards.getOrDefault(mode, Map.of()).entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10)
                .map(entry -> entry.getKey() + " " + entry.getValue() + "|")
                .collect(Collectors.toList());
        answer(exchange, String.join("", entries));
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
