/*
 * Stand-in for the app maker's servers, which can't be reached from here. It answers, on this
 * machine, what the app asks of them:
 *  - www.appvendor.example: the status and version JSON (ChkSever) and the content archives
 *    DataN.zip (SplashActivity, Index), zipped on the fly from the sample content in stubs/content/;
 *  - www.appserver.example: the term feed (TerminologyPopup), paged per device, from stubs/server/terms.txt;
 *  - www.vendor.example: the push registration (RegistrationIntentService), over HTTPS only,
 *    recorded in memory.
 * The host names reach 127.0.0.1 through stubs/server/hosts (-Djdk.net.hosts.file). Plain HTTP on
 * port 80 and HTTPS on port 443 (key from the trust store the build makes), same handlers on both.
 * System properties: engconver1.stubs (data folder, default "stubs"), engconver1.statusFile (status
 * JSON override), javax.net.ssl.trustStore and javax.net.ssl.trustStorePassword (the HTTPS key).
 * Only the JDK is used.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    static final String SERVICES = "/mobileweb/appsmartdirect/english/serverweb/services/";
    static final String STATUS_PATH = SERVICES + "datajson/status_and_version_Android.json";
    static final String TERMS_PATH = SERVICES + "get_data_pushnotifications_log.php";
    static final String PUSH_PATH = SERVICES + "pushUiService.php";
    static final int PAGE_SIZE = 10;

    private static final Map<String, String> REGISTRATIONS = new ConcurrentHashMap<>();
    /** vimei -> index (0-based) of the page pullup=true gives next. */
    private static final Map<String, Integer> CURSORS = new ConcurrentHashMap<>();

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;

    private StandInServer() {
    }

    /** Starts both servers unless something already answers on 127.0.0.1:443. */
    public static synchronized void ensureRunning() {
        if (https != null || answers(443)) {
            return;
        }
        try {
            InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            SSLContext ssl = sslContext();
            pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            HttpHandler handler = StandInServer::handle;
            http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
            http.createContext("/", handler);
            http.setExecutor(pool);
            https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.setExecutor(pool);
            http.start();
            https.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    /** Stops both servers; ensureRunning can start them again. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    /** Device id -> token, as recorded by the push registration. */
    public static Map<String, String> registrations() {
        return REGISTRATIONS;
    }

    public static void main(String[] args) throws InterruptedException {
        ensureRunning();
        System.out.println(https != null
                ? "Stand-in server on 127.0.0.1:80 and :443, data " + dataDir().toAbsolutePath()
                : "Something already answers on 127.0.0.1:443; not started");
        new CountDownLatch(1).await();
    }

    private static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore");
        String pass = System.getProperty("javax.net.ssl.trustStorePassword", "");
        if (file == null || file.isEmpty()) {
            throw new IllegalStateException("javax.net.ssl.trustStore is not set");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(file))) {
            ks.load(in, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("engconver1.stubs", "stubs"));
    }

    // ---- routing ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", bytes("Not found"));
            } else if (STATUS_PATH.equals(path)) {
                status(ex);
            } else if (path.startsWith("/content/") && path.endsWith(".zip")) {
                content(ex, path.substring("/content/".length(), path.length() - ".zip".length()));
            } else if (TERMS_PATH.equals(path)) {
                send(ex, 200, "application/json; charset=utf-8", bytes(terms(q)));
            } else if (PUSH_PATH.equals(path) && ex instanceof HttpsExchange) {
                send(ex, 200, "application/json; charset=utf-8", bytes(register(q)));
            } else {
                send(ex, 404, "text/plain", bytes("Not found"));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", bytes("Server error: " + e));
            } catch (Exception ignored) {
                // the response had already begun
            }
        } finally {
            ex.close();
        }
    }

    private static void status(HttpExchange ex) throws IOException {
        String override = System.getProperty("engconver1.statusFile");
        Path file = override != null && !override.isEmpty() ? Paths.get(override)
                : dataDir().resolve("server/status_and_version_Android.json");
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", bytes("Not found"));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(file));
    }

    private static void content(HttpExchange ex, String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")
                || name.indexOf('\0') >= 0 || !Files.isDirectory(dataDir().resolve("content").resolve(name))) {
            send(ex, 404, "text/plain", bytes("Not found"));
            return;
        }
        send(ex, 200, "application/zip", zip(dataDir().resolve("content").resolve(name)));
    }

    /** The folder's files zipped in memory, entry names relative to it with '/' separators. */
    static byte[] zip(Path dir) throws IOException {
        List<Path> all;
        try (Stream<Path> s = Files.walk(dir)) {
            all = s.filter(p -> !p.equals(dir)).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path p : all) {
                String rel = dir.relativize(p).toString().replace('\\', '/');
                boolean isDir = Files.isDirectory(p);
                zip.putNextEntry(new ZipEntry(isDir ? rel + "/" : rel));
                if (!isDir) {
                    Files.copy(p, zip);
                }
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    // ---- term feed ----

    static String terms(Map<String, String> q) throws IOException {
        String device = q.get("vimei");
        String pullup = q.get("pullup");
        if (device == null || device.isEmpty()) {
            return error("vimei is missing");
        }
        if (!"Android".equals(q.get("vos"))) {
            return error("vos must be Android");
        }
        if (!"true".equals(pullup) && !"false".equals(pullup)) {
            return error("pullup must be true or false");
        }
        Path file = dataDir().resolve("server/terms.txt");
        if (!Files.isRegularFile(file)) {
            return error("no terms");
        }
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] f = line.replace("\uFEFF", "").split("\\|", -1);
            if (f.length == 4 && !line.trim().startsWith("#")) {
                rows.add(f);
            }
        }
        rows.sort((a, b) -> b[0].trim().compareTo(a[0].trim())); // newest first
        int page;
        if ("false".equals(pullup)) {
            page = 0;
        } else {
            page = CURSORS.getOrDefault(device, 1);
        }
        int pages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        CURSORS.put(device, Math.min(page + 1, pages));
        StringBuilder sb = new StringBuilder("{\"Status\":\"True\",\"Datarow\":[");
        for (int i = page * PAGE_SIZE; i < Math.min(rows.size(), (page + 1) * PAGE_SIZE); i++) {
            String[] f = rows.get(i);
            if (i > page * PAGE_SIZE) {
                sb.append(',');
            }
            sb.append("{\"creationdate\":").append(quote(f[0].trim()))
                    .append(",\"terming\":").append(quote(f[1].trim()))
                    .append(",\"termspell\":").append(quote(f[2].trim()))
                    .append(",\"termthai\":").append(quote(f[3].trim())).append('}');
        }
        return sb.append("]}").toString();
    }

    // ---- push registration ----

    static String register(Map<String, String> q) {
        if (!"register".equals(q.get("ui"))) {
            return error("ui must be register");
        }
        for (String key : new String[] {"machineIMEI", "regId", "checked"}) {
            String v = q.get(key);
            if (v == null || v.isEmpty()) {
                return error(key + " is missing");
            }
        }
        REGISTRATIONS.put(q.get("machineIMEI"), q.get("regId"));
        return "{\"Status\":\"True\"}";
    }

    // ---- helpers ----

    static String error(String msg) {
        return "{\"Status\":\"False\",\"ErrorMsg\":" + quote(msg) + "}";
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    /** Query parameters, URL-decoded; the first of repeated names wins. */
    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                m.putIfAbsent(k, v);
            }
        }
        return m;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
