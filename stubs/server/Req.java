// Stand-in server (own code): one request to the replacement of the app's back end — path, query
// and form fields (url-encoded or multipart; file parts kept as bytes).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    public final String method, host, path;
    /** Query and form fields by name, values as sent. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts: field name → content, field name → file name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();

    Req(String method, String host, String path) {
        this.method = method;
        this.host = host;
        this.path = path;
    }

    /** The field's value, or null when absent, "" or "null". */
    public String get(String k) {
        String v = params.get(k);
        return v == null || v.trim().isEmpty() || "null".equals(v.trim()) ? null : v.trim();
    }

    /** The field's value, "" when absent. */
    public String str(String k) {
        String v = get(k);
        return v == null ? "" : v;
    }

    /** The field as an int (fractions cut), 0 when absent or not a number. */
    public int num(String k) {
        return (int) dec(k);
    }

    public double dec(String k) {
        try {
            return Double.parseDouble(get(k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Req parse(HttpExchange x) throws Exception {
        String host = x.getRequestHeaders().getFirst("Host");
        Req q = new Req(x.getRequestMethod(), host == null ? "" : host, x.getRequestURI().getPath());
        q.form(x.getRequestURI().getRawQuery());
        byte[] body = readAll(x.getRequestBody());
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                q.multipart(body, m.group(1));
            }
        } else if (body.length > 0) {
            q.form(new String(body, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void form(String s) throws Exception {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private void multipart(byte[] b, String boundary) {
        byte[] sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no leading CRLF
        int i = indexOf(b, Arrays.copyOfRange(sep, 2, sep.length), 0);
        while (i >= 0) {
            int start = i + sep.length - 2;
            if (start + 1 >= b.length || b[start] == '-' && b[start + 1] == '-') {
                return;
            }
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = head < 0 ? -1 : indexOf(b, sep, head + 4);
            if (end < 0) {
                return;
            }
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, head + 4, end);
            Matcher n = NAME.matcher(h), f = FILE.matcher(h);
            if (n.find()) {
                if (f.find()) {
                    files.put(n.group(1), content);
                    fileNames.put(n.group(1), f.group(1));
                } else {
                    params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            i = end + 2;
        }
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (b[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
