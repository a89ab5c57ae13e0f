package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers the app talks to (its backend, its ad, analytics and log servers),
 * which can't be had here. A small in-process HTTP server on 127.0.0.1 (any free port) that the
 * start and the tests run; the app reaches it through its testing environment (the "znetwork"
 * preference "debug") and the JVM's http.proxyHost/http.proxyPort, so every host of the app goes
 * to it. It answers each request, whatever its method, host and query, from the JSON file named by
 * the request's host-less path: /api/a/b gives stubs/server/data/api/a/b.json. A path with no file
 * gets the empty success envelope that the app's StatusInfo reads. A test may set its own answer
 * for a path with answer(...).
 */
public class ServerStandIn {

    public static final String EMPTY_SUCCESS = "{\"status\":{\"code\":20000}}";

    private static HttpServer server;
    private static final Map<String, Object[]> answers = new ConcurrentHashMap<String, Object[]>();
    private static final Map<String, Received> received = new ConcurrentHashMap<String, Received>();

    /**
     * A request as the stand-in got it, for tests to check what was sent.
     */
    public static class Received {
        public final String method;
        public final String query;
        public final Headers headers;
        public final byte[] body;

        Received(String method, String query, Headers headers, byte[] body) {
            this.method = method;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * The last request for path since the last reset, or null.
     */
    public static Received received(String path) {
        return received.get(path);
    }

    /**
     * Starts the server once; returns its port.
     */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    respond(exchange);
                }
            });
            server.start();
        }
        return server.getAddress().getPort();
    }

    /**
     * From now on a request for path (e.g. "/api/a/b") is answered with this status and body.
     */
    public static void answer(String path, int status, String body) {
        answers.put(path, new Object[]{status, body});
    }

    /**
     * Drops the answers set with answer(...).
     */
    public static void reset() {
        answers.clear();
        received.clear();
    }

    private static void respond(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream requestBody = new ByteArrayOutputStream();
        int read;
        while ((read = in.read()) != -1) {
            // The request body is read to its end before the answer.
            requestBody.write(read);
        }
        String path = exchange.getRequestURI().getPath();
        received.put(path, new Received(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), requestBody.toByteArray()));
        int status = 200;
        String body = EMPTY_SUCCESS;
        Object[] set = answers.get(path);
        File file = new File("stubs/server/data", path + ".json");
        if (set != null) {
            status = (Integer) set[0];
            body = (String) set[1];
        } else if (file.isFile()) {
            body = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
