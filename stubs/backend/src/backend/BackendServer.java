/*
 * Stand-in for the app's API server (the real one can't be had): a small HTTP server on
 * localhost that answers the endpoints of the app's Retrofit interfaces and Volley calls with
 * the JSON shapes the app's models parse, built from the data set in stubs/backend/data and
 * from what the app posts to it. No part of the app's build: tests start it in-process with
 * BackendServer.start(port); a shell starts it with `bash stubs/backend/run.sh [port]`.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static HttpServer server;
    private static Router router;
    private static final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private BackendServer() {
    }

    /** Starts the server on localhost; 0 = any free port. Returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        Store store = Store.load(dataFolder());
        router = new Router(store);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", BackendServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            router = null;
        }
        // the next start begins as a fresh server: unpaid, no codes sent, no one signed in
        Accounts.paidUser = false;
        Accounts.otps.clear();
        Accounts.lastOtpTo = null;
        Accounts.sessions.clear();
        failing.clear();
    }

    /** The base URL of the running server, e.g. for the system property tbapp.api.baseUrl. */
    public static synchronized String baseUrl() {
        return server == null ? null : "http://localhost:" + server.getAddress().getPort() + "/";
    }

    // ---- setters that only tests call ----

    /** Makes the student a paying one (passes, course purchases answer as bought). Default: unpaid. */
    public static void setPaidUser(boolean paid) {
        Accounts.paidUser = paid;
    }

    /**
     * The next request for this path (no leading slash, no query) answers 500, once, as a server's
     * passing fault; the answer tells whether that request has come.
     */
    public static java.util.function.BooleanSupplier failOnce(String path) {
        failing.add(path);
        return () -> !failing.contains(path);
    }

    /** The last one-time password sent to this email or mobile (as a test reads the SMS). */
    public static String lastOtp(String emailOrMobile) {
        return Accounts.otps.get(emailOrMobile);
    }

    /** The records the server keeps in a collection now (copies), as its database would list them. */
    public static synchronized java.util.List<com.google.gson.JsonObject> records(String collection) {
        java.util.List<com.google.gson.JsonObject> copies = new java.util.ArrayList<>();
        if (router != null) {
            router.store.all(collection).forEach(o -> copies.add(o.deepCopy()));
        }
        return copies;
    }

    /** The data folder: the system property backend.data, else stubs/backend/data, else the class path. */
    static Path dataFolder() {
        String p = System.getProperty("backend.data");
        if (p != null && !p.isEmpty()) {
            return Paths.get(p);
        }
        Path local = Paths.get("stubs", "backend", "data");
        if (local.toFile().isDirectory()) {
            return local;
        }
        return null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Router r = router;
        Reply reply;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders(), body);
            reply = r == null ? Reply.error(503, "server stopped")
                    : failing.remove(req.path) ? Reply.error(500, "failed once") : r.route(req);
        } catch (RuntimeException e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] out = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int bound = start(port);
        System.out.println("backend stand-in listening on http://localhost:" + bound + "/");
        System.out.println("point the app at it: -Dtbapp.api.baseUrl=http://localhost:" + bound + "/");
        Thread.currentThread().join();
    }
}
