/*
 * Part of the API server stand-in (stubs/backend): the student and sign-in. The data set holds one
 * student ("students"); sign-in by password checks the stored password, by OTP the code last sent
 * (kept here: a test reads it with BackendServer.lastOtp). The student is unpaid and unverified
 * unless a test sets paid (BackendServer.setPaidUser) or the app confirms the mobile with its OTP.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {
    static volatile boolean paidUser = false;
    static final Map<String, String> otps = new ConcurrentHashMap<>();
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    /** The signed-in student's id (the data set's one student). */
    static String studentId(Store store) {
        JsonArray a = store.collection("students");
        return a.size() == 0 ? "" : Store.str(a.get(0).getAsJsonObject(), "_id");
    }

    static JsonObject student(Store store) {
        JsonArray a = store.collection("students");
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    /** The student with this email, mobile or user name, or null. */
    static JsonObject findStudent(Store store, String emailOrMobile) {
        if (emailOrMobile == null || emailOrMobile.isEmpty()) {
            return null;
        }
        for (String f : new String[]{"email", "mobile", "username"}) {
            JsonObject s = store.find("students", f, emailOrMobile);
            if (s != null) {
                return s;
            }
        }
        String digits = emailOrMobile.replaceAll("\\D", "");
        if (digits.length() >= 10) {
            JsonObject s = store.find("students", "mobile", digits.substring(digits.length() - 10));
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /** The number (or e-mail) the last code went to. */
    static volatile String lastOtpTo;

    static String newOtp(String emailOrMobile) {
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        otps.put(emailOrMobile, otp);
        lastOtpTo = emailOrMobile;
        return otp;
    }

    static boolean checkOtp(String emailOrMobile, String otp) {
        String sent = otps.get(emailOrMobile);
        if (sent != null && sent.equals(otp)) {
            otps.remove(emailOrMobile);
            return true;
        }
        return false;
    }

    /** A fresh session token of the student, with its lifetime in seconds (30 days), as the app reads it. */
    static JsonObject token(JsonObject student, boolean isSignUp) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        sessions.put(token, Store.str(student, "_id"));
        long expiry = 30L * 24 * 3600;
        synchronized (Accounts.class) {
            student.addProperty("tbToken", token);
            student.addProperty("tokenExpiry", expiry);
        }
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("tbToken", token);
        d.addProperty("tokenExpiry", expiry);
        d.addProperty("isSignUp", isSignUp);
        return d;
    }

    /**
     * The student as the app reads it: no password, paid, passes and goal subscriptions as the paid
     * flag says. A student without a pass keeps globalPassExpiry with an empty expiry (the app reads
     * the field's expiry without a check, and an empty one as no pass). The mobile and the verified
     * mobile are answered with their dial code before the ten digits (919876543210), as the app reads them.
     * Each registered exam is also one of the student's enrollments ({"course": {"id": exam}}), as the
     * app stores its registered exams from them.
     */
    static JsonObject present(JsonObject student) {
        JsonObject s = student.deepCopy();
        s.remove("password");
        JsonArray enrollments = new JsonArray();
        if (s.has("registeredExams") && s.get("registeredExams").isJsonArray()) {
            for (com.google.gson.JsonElement exam : s.getAsJsonArray("registeredExams")) {
                JsonObject course = new JsonObject();
                course.add("id", exam.deepCopy());
                JsonObject enrollment = new JsonObject();
                enrollment.add("course", course);
                enrollments.add(enrollment);
            }
        }
        s.add("enrollments", enrollments);
        for (String field : new String[]{"mobile", "mobileVerified"}) {
            String mobile = Store.str(s, field);
            if (mobile != null && mobile.matches("\\d{10}")) {
                s.addProperty(field, "91" + mobile);
            }
        }
        s.addProperty("isPaidUser", paidUser);
        if (!paidUser) {
            s.add("passes", new JsonArray());
            s.add("goalSubsData", new JsonArray());
            JsonObject noPass = new JsonObject();
            noPass.addProperty("expiry", "");
            s.add("globalPassExpiry", noPass);
        }
        return s;
    }
}
