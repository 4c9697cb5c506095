// Stand-in server (own code): replaces the SMS gateway — makes a 6-digit code for a phone number,
// keeps and logs it instead of sending it, and checks it; tests read it with Sms.last(mobile).
package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class Sms {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Sms() {
    }

    /** Makes, keeps and logs a new code for the mobile (it replaces the one before). */
    public static synchronized String send(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, code);
        Server.log("SMS to " + mobile + ": " + code);
        return code;
    }

    /** True when code is the last code sent to the mobile. */
    public static synchronized boolean check(String mobile, String code) {
        return mobile != null && code != null && code.trim().equals(CODES.get(mobile));
    }

    /** The last code sent to the mobile, or null. */
    public static synchronized String last(String mobile) {
        java.lang.reflect.Method m = Server.shared(Sms.class, "last", String.class);
        return m != null ? (String) Server.call(m, mobile) : CODES.get(mobile);
    }

    static synchronized void clear() {
        CODES.clear();
    }
}
