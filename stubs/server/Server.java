// Stand-in server (own code): replaces the app's unavailable back end for tests and runs. One
// handler on http://127.0.0.1:80 and https://127.0.0.1:443 (key stubs/server/server.jks, made by
// make-keystore.sh) for every host name of the app (stubs/hosts); requests are routed by path to
// handlers registered with Server.route; records live in memory (Store).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Server {
    /** Does the work of one path. */
    public interface Route {
        Reply handle(Req q) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final List<Runnable> RESETS = new ArrayList<>();
    private static boolean started;

    static {
        // each class of paths registers itself here, one line each
        Reference.routes();
        Trade.routes();
        Accounts.routes();
        Orders.routes();
    }

    private Server() {
    }

    /** Registers the handler of a path (e.g. "/Home/GetProvince"); the host name is not looked at. */
    public static void route(String path, Route r) {
        ROUTES.put(path, r);
    }

    /** Work done by every reset() after records are cleared (e.g. seeding records). */
    public static synchronized void onReset(Runnable r) {
        RESETS.add(r);
    }

    /** Starts both listeners once per JVM; later calls do nothing. */
    public static synchronized void start() {
        Method m = shared(Server.class, "start");
        if (m != null) {
            call(m);
            return;
        }
        if (started) {
            return;
        }
        try {
            reset();
            HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("server.bind", "127.0.0.1"), 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("server.bind", "127.0.0.1"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", Server::serve);
                s.setExecutor(Executors.newCachedThreadPool(t -> {
                    Thread th = new Thread(t, "stub-server");
                    th.setDaemon(true);
                    return th;
                }));
                s.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("server start: " + e, e);
        }
    }

    /** Back to the start state: reference data restored, records, id counters and SMS codes cleared. */
    public static synchronized void reset() {
        Method m = shared(Server.class, "reset");
        if (m != null) {
            call(m);
            return;
        }
        synchronized (Store.class) {
            Store.clear();
            Sms.clear();
            for (Runnable r : RESETS) {
                r.run();
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /**
     * The method of the application class loader's copy of cls, or null when cls is that copy.
     * Robolectric loads a copy of the test-side classes into each of its sandboxes: the server,
     * its records and SMS codes are those of the application class loader's copy, one per JVM.
     */
    static Method shared(Class<?> cls, String method, Class<?>... types) {
        try {
            Class<?> c = Class.forName(cls.getName(), true, ClassLoader.getSystemClassLoader());
            return c == cls ? null : c.getMethod(method, types);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static Object call(Method m, Object... args) {
        try {
            return m == null ? null : m.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(m + ": " + e, e);
        }
    }

    static void log(String s) {
        System.err.println("[server] " + s);
    }

    private static SSLContext tls() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "stubs/server/server.jks"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    private static void serve(HttpExchange x) {
        String what = x.getRequestMethod() + " " + x.getRequestURI().getPath();
        Reply a;
        try {
            Req q = Req.parse(x);
            what = q.method + " " + q.host + q.path + " " + q.params + (q.files.isEmpty() ? "" : " files " + q.fileNames);
            Route r = ROUTES.get(q.path);
            synchronized (Store.class) {
                a = r == null ? Reply.fail("未知路径：" + q.path) : r.handle(q);
            }
        } catch (Exception e) {
            a = Reply.fail(what + ": " + e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
        }
        String t = a.type.startsWith("image/") ? a.body.length + " bytes" : a.text();
        log(what + " -> " + (t.length() > 300 ? t.substring(0, 300) + "…" : t));
        try (OutputStream out = x.getResponseBody()) {
            x.getResponseHeaders().set("Content-Type", a.type);
            x.sendResponseHeaders(200, a.body.length == 0 ? -1 : a.body.length);
            out.write(a.body);
        } catch (Exception e) {
            log(what + " write failed: " + e);
        }
    }
}
