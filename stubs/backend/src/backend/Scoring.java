/*
 * Part of the API server stand-in (stubs/backend): scores an attempt from its answers against the
 * stored correct options of the test's questions ("questions" with testId, ans, posMarks, negMarks).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Scoring {
    private Scoring() {
    }

    /**
     * The answers of a request: the body's "responses" map (question id -> {markedOption} or a
     * value), or a list of {qid|questionId|_id, markedOption|ans|answer|option}, or the query's
     * questionId with markedOption.
     */
    static Map<String, String> answers(Request r) {
        Map<String, String> out = new LinkedHashMap<>();
        JsonElement body = r.body;
        JsonElement resp = body;
        if (body.isJsonObject()) {
            JsonObject o = body.getAsJsonObject();
            for (String k : new String[]{"responses", "answers", "response"}) {
                if (o.has(k)) {
                    resp = o.get(k);
                    break;
                }
            }
        }
        if (resp.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : resp.getAsJsonObject().entrySet()) {
                String v = value(e.getValue());
                if (v != null) {
                    out.put(e.getKey(), v);
                }
            }
        } else if (resp.isJsonArray()) {
            for (JsonElement e : resp.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject a = e.getAsJsonObject();
                String q = Router.firstNonEmpty(Store.str(a, "qid"), Store.str(a, "questionId"), Store.str(a, "_id"));
                String v = value(a);
                if (q != null && v != null) {
                    out.put(q, v);
                }
            }
        }
        String q = r.param("questionId");
        String m = r.param("markedOption");
        if (q != null && m != null && !out.containsKey(q)) {
            out.put(q, m);
        }
        return out;
    }

    private static String value(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new String[]{"markedOption", "ans", "answer", "option", "selectedOption"}) {
                String v = Store.str(o, k);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            if (o.has("multiMarkedOptions") && o.get("multiMarkedOptions").isJsonArray()) {
                JsonArray a = o.getAsJsonArray("multiMarkedOptions");
                if (a.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (JsonElement x : a) {
                        if (sb.length() > 0) {
                            sb.append(',');
                        }
                        sb.append(x.getAsString());
                    }
                    return sb.toString();
                }
            }
        }
        return null;
    }

    /** The questions of a test (their testId), in order. */
    static boolean ofTest(JsonObject q, String testId) {
        return testId != null && Router.fieldMatches(q, "testId", testId);
    }

    static JsonObject score(JsonObject test, String testId, List<JsonObject> questions, Map<String, String> answers) {
        double score = 0;
        double max = 0;
        int correct = 0;
        int incorrect = 0;
        int total = 0;
        JsonArray detail = new JsonArray();
        for (JsonObject q : questions) {
            if (!ofTest(q, testId)) {
                continue;
            }
            total++;
            String qid = Store.str(q, "_id");
            double pos = q.has("posMarks") ? q.get("posMarks").getAsDouble() : 1;
            double neg = q.has("negMarks") ? q.get("negMarks").getAsDouble() : 0;
            max += pos;
            String right = Store.str(q, "ans");
            String given = answers.get(qid);
            JsonObject d = new JsonObject();
            d.addProperty("qid", qid);
            d.addProperty("markedOption", given);
            d.addProperty("correctOption", right);
            if (given == null || given.isEmpty()) {
                d.addProperty("status", "skipped");
                d.addProperty("isCorrect", false);
                d.addProperty("marks", 0);
            } else if (given.equals(right)) {
                correct++;
                score += pos;
                d.addProperty("status", "correct");
                d.addProperty("isCorrect", true);
                d.addProperty("marks", pos);
            } else {
                incorrect++;
                score -= neg;
                d.addProperty("status", "incorrect");
                d.addProperty("isCorrect", false);
                d.addProperty("marks", -neg);
            }
            detail.add(d);
        }
        JsonObject out = new JsonObject();
        out.addProperty("testId", testId);
        if (test != null) {
            out.addProperty("title", Store.str(test, "title"));
        }
        out.addProperty("score", score);
        out.addProperty("maxScore", max);
        out.addProperty("totalQuestions", total);
        out.addProperty("correct", correct);
        out.addProperty("incorrect", incorrect);
        out.addProperty("skipped", total - correct - incorrect);
        out.addProperty("attempted", correct + incorrect);
        out.addProperty("accuracy", correct + incorrect == 0 ? 0 : Math.round(10000.0 * correct / (correct + incorrect)) / 100.0);
        out.addProperty("remT", 0);
        out.add("questions", detail);
        return out;
    }
}
