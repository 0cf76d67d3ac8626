/*
 * Part of the API server stand-in (stubs/backend): the hand-written operations that routes.json
 * names as "java:<name>": sign-in and the student, current affairs by date, attempts scored from
 * their answers, saved marks per student, and payment (no payment is made: unpaid).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each operation name that call receives by running one private method, which reads or
 * changes the JSON items of the Store's collections for the student that Accounts resolves and
 * returns the outcome as a Reply. Per-student records such as saved marks, open responses,
 * attempts, enrolments and orders are told apart only by their studentId field, and several
 * in-place edits of shared items are made inside synchronized (store). The constructor scores the
 * data set's stored answers into attempts before any call, and an unknown name fails with HTTP
 * 500.
 */
final class Handlers {
    private final Store store;
    private final Router router;

    Handlers(Store store, Router router) {
        this.store = store;
        this.router = router;
        scoreSeedAnswers();
    }

    /** Other students' answers in the data set ("attemptAnswers") are scored into attempts at start, like posted ones. */
    private void scoreSeedAnswers() {
        List<JsonObject> questions = store.all("questions");
        for (JsonObject a : store.all("attemptAnswers")) {
            String testId = Store.str(a, "testId");
            Map<String, String> answers = new java.util.LinkedHashMap<>();
            if (a.has("answers") && a.get("answers").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("answers").entrySet()) {
                    answers.put(e.getKey(), e.getValue().getAsString());
                }
            }
            JsonObject result = Scoring.score(store.byId("tests", testId), testId, questions, answers);
            result.addProperty("_id", store.newId());
            result.addProperty("studentId", Store.str(a, "studentId"));
            result.addProperty("submittedOn", Store.str(a, "submittedOn"));
            store.insert("attempts", result);
        }
    }

    private static final java.time.format.DateTimeFormatter STAMP =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** The server's time as the app's dates are written: 2026-12-16T20:19:13.444Z. */
    static String now() {
        return STAMP.format(Instant.now());
    }

    Reply call(String name, JsonObject spec, Request r) {
        switch (name) {
            case "loginDetails":
                return loginDetails(r);
            case "otpSend":
                return otpSend(r);
            case "otpLogin":
                return otpLogin(r);
            case "passwordLogin":
                return passwordLogin(r);
            case "signupMobile":
                return signupMobile(r);
            case "signupEmail":
                return signupEmail(r);
            case "me":
                return me(spec, r);
            case "meUpdate":
                return meUpdate(spec, r);
            case "selectGoal":
                return selectGoal(r);
            case "mobileConfirm":
                return mobileConfirm(r);
            case "passwordChange":
                return passwordChange(r);
            case "caByDate":
                return caByDate(spec, r);
            case "submit":
                return submit(spec, r);
            case "save":
                return save(spec, r, true);
            case "unsave":
                return save(spec, r, false);
            case "toggleSave":
                return save(spec, r, null);
            case "saved":
                return saved(spec, r);
            case "unpaid":
                return unpaid(spec, r);
            case "echo":
                return echo(spec, r);
            case "testToTake":
                return testToTake(r);
            case "testOverview":
                return testOverview(spec, r);
            case "testQuestions":
                return testQuestions(r);
            case "testSolutions":
                return testSolutions(r);
            case "testAnswers":
                return testAnswers(r);
            case "testResponses":
                return testResponses(r);
            case "saveResponses":
                return saveResponses(r);
            case "testState":
                return testState(r);
            case "testBookmarks":
                return testBookmarks(r);
            case "doubtAnswers":
                return doubtAnswers(spec, r);
            case "doubtFilter":
                return doubtFilter(r);
            case "savedQuestions":
                return savedQuestions(r);
            case "savedQuestionSubjects":
                return savedQuestionSubjects(r);
            case "removeSavedQuestions":
                return removeSavedQuestions(r);
            case "voteSaved":
                return voteSaved(r);
            case "testSavedQids":
                return testSavedQids(r);
            case "vaultCount":
                return vaultCount(r);
            case "tokenRefresh":
                return tokenRefresh(r);
            case "tbpass":
                return tbpass(r);
            case "hamburgerMenu":
                return hamburgerMenu(r);
            case "childPage":
                return childPage(r);
            case "transactions":
                return transactions(r);
            case "orderSummary":
                return orderSummary(r);
            case "freeVideos":
                return freeVideos(r);
            case "payments":
                return payments(r);
            case "referralData":
                return referralData(r);
            case "referralLeaderboard":
                return referralLeaderboard(spec, r);
            case "referralCard":
                return referralCard(spec, r);
            case "enroll":
                return enroll(r);
            case "studentTargetsAdd":
                return studentTargets(r, true);
            case "studentTargetsRemove":
                return studentTargets(r, false);
            case "unenrolledTargets":
                return unenrolledTargets(r);
            case "notInterested":
                return notInterested(r);
            case "vault":
                return vault(r);
            case "vaultSave":
                return vaultSave(r);
            case "vaultDelete":
                return vaultDelete(r);
            case "caBookmarks":
                return caBookmarks(r);
            case "analysis":
                return analysis(r);
            case "testRecommend":
                return testRecommend(r);
            case "pypTargetPapers":
                return pypTargetPapers(r);
            case "listFilter":
                return listFilter(r);
            case "recommendedQuizzes":
                return recommendedQuizzes(spec, r);
            case "notificationsSeen":
                return notificationsSeen(spec, r);
            case "deleteNotifications":
                return deleteNotifications(r);
            case "postContent":
                return postContent(r);
            case "savedItem":
                return savedItem(r);
            case "miniAnalysis":
                return miniAnalysis(r);
            case "doubtStats":
                return doubtStats(r);
            case "upload":
                return upload(spec, r);
            case "uploaded":
                return uploaded(r);
            case "commentPost":
                return commentPost(r);
            case "studySearch":
                return studySearch(r);
            case "practiceCourses":
                return practiceCourses(r);
            case "studySubjects":
                return studySubjects(spec, r);
            case "practiceAnswers":
                return practiceAnswers(r);
            case "classCategories":
                return classCategories(r);
            case "classSubjectTags":
                return classSubjectTags(r);
            case "courseSubjects":
                return courseSubjects(r);
            case "courseSubjectSections":
                return courseSubjectSections(r);
            case "classesOfCategory":
                return classesOfCategory(r);
            case "myClasses":
                return myClasses(r);
            case "suggestedClasses":
                return suggestedClasses(r);
            case "toastClasses":
                return toastClasses(r);
            case "categoryClasses":
                return categoryClasses(r, false);
            case "expiredClasses":
                return categoryClasses(r, true);
            case "courseAccess":
                return courseAccess(r);
            case "courseReward":
                return courseReward(r);
            case "courseSchedule":
                return courseSchedule(r);
            case "courseActivity":
                return courseActivity(r);
            case "courseProduct":
                return courseProduct(r);
            case "courseDemo":
                return courseDemo(r);
            case "classProgress":
                return classProgress(r);
            case "classProgressSave":
                return classProgressSave(r);
            case "videoProgressSave":
                return videoProgressSave(r);
            case "classDashboard":
                return classDashboard(r);
            case "classStats":
                return classStats(r);
            case "sectionFilters":
                return sectionFilters(r);
            case "sectionModules":
                return sectionModules(r);
            case "dailyPlan":
                return dailyPlan(r);
            case "classSchedule":
                return classSchedule(r);
            case "classEntity":
                return classEntity(r);
            case "courseModule":
                return courseModule(r);
            case "currentActivity":
                return currentActivity(r);
            case "videoPlaylist":
                return videoPlaylist(r);
            case "offlineVideo":
                return offlineVideo(r);
            case "videoManifest":
                return videoManifest(r);
            case "videoLicence":
                return videoLicence(r);
            case "chatMessages":
                return chatMessages(r);
            case "blockStudent":
                return blockStudent(r);
            case "chatMembers":
                return chatMembers(r);
            case "classEnroll":
                return classEnroll(r, true);
            case "classUnenroll":
                return classEnroll(r, false);
            case "lessonDetails":
                return lessonDetails(r);
            case "lessonSummary":
                return lessonSummary(r);
            case "lessonSummarySave":
                return lessonSummarySave(r);
            case "examVideos":
                return examVideos(r);
            case "livestreamToken":
                return livestreamToken(r);
            case "paymentAuth":
                return paymentAuth(r);
            case "productOrder":
                return productOrder(spec, r);
            case "orderStatus":
                return orderStatus(r);
            case "classLeaderboard":
                return classLeaderboard(r);
            case "pollQuestions":
                return pollQuestions(r);
            case "pollAnswer":
                return pollAnswer(r);
            case "pollAnswersSync":
                return pollAnswersSync(r);
            case "goalPlans":
                return goalPlans(r);
            case "goalTagStats":
                return goalTagStats(r);
            case "goalSubjects":
                return goalSubjects(r);
            case "testSeries":
                return testSeries(spec, r);
            case "testSeriesOne":
                return testSeriesOne(r);
            case "seriesTests":
                return seriesTests(spec, r);
            case "testSeriesEnroll":
                return testSeriesEnroll(r, true);
            case "testSeriesUnenroll":
                return testSeriesEnroll(r, false);
            case "blogApi":
                return blogApi(r);
            case "shortLink":
                return shortLink(r);
            case "banners":
                return banners(r);
            case "livePanel":
                return livePanel(r);
            case "livePanelFilter":
                return livePanelFilter();
            case "liveCount":
                return liveCount(r);
            case "quizLanguage":
                return quizLanguage(r);
            case "moduleNotesSave":
                return moduleNotesSave(r);
            case "moduleNotesGet":
                return moduleNotesGet(r);
            case "moduleNotesLibrary":
                return moduleNotesLibrary(r);
            case "globalSearch":
                return globalSearch(r);
            case "liveTestPage":
                return liveTestPage(r);
            case "attemptedTests":
                return attemptedTests(r);
            case "globalDoubts":
                return globalDoubts(spec, r);
            case "courseProducts":
                return courseProducts(spec, r);
            case "products":
                return products(spec, r);
            case "subscribedProducts":
                return subscribedProducts();
            case "meritList":
                return meritList(r);
            case "myAnswers":
                return myAnswers(r);
            case "coupon":
                return coupon(r);
            case "couponOffers":
                return couponOffers(r);
            case "doubtCreate":
                return doubtCreate(spec, r);
            case "doubtPost":
                return doubtPost(spec, r);
            case "answerPost":
                return answerPost(spec, r);
            default:
                return Reply.fail(500, "no handler " + name);
        }
    }

    // ---- sign-in and the student ----

    private Reply loginDetails(Request r) {
        String who = r.param("emailOrUserNameOrMobile", r.param("emailOrMobile", ""));
        JsonObject s = Accounts.findStudent(store, who);
        JsonObject d = new JsonObject();
        boolean hasPassword = s != null && s.has("password") && !Store.str(s, "password").isEmpty();
        d.addProperty("loginType", hasPassword && who.contains("@") ? "password" : "otp");
        d.addProperty("emailOrNumber", who);
        d.addProperty("name", s == null ? null : Store.str(s, "name"));
        d.addProperty("isSignUp", s == null);
        d.addProperty("requestNameAndEmail", s == null || Store.str(s, "name") == null || Store.str(s, "email") == null);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("loginDetails", d);
        return Reply.json(o);
    }

    private Reply otpSend(Request r) {
        String who = r.param("emailOrMobile", r.param("mobile", ""));
        if (who.isEmpty()) {
            return Reply.fail(400, "emailOrMobile is required");
        }
        Accounts.newOtp(who);
        String via = r.param("otpSentVia", "sms");
        return Reply.ok(null, "OTP sent to " + who + " by " + via);
    }

    private Reply otpLogin(Request r) {
        String who = r.param("emailOrMobile", "");
        if (!Accounts.checkOtp(who, r.param("otp", ""))) {
            return Reply.fail(200, "Invalid OTP");
        }
        JsonObject s = Accounts.findStudent(store, who);
        boolean signUp = s == null;
        if (signUp) {
            s = Accounts.student(store);
            if (s == null) {
                return Reply.fail(200, "no student");
            }
            // a sign-up sent with a referral code makes its sender the new student's referrer
            JsonObject pending = store.find("mobileSignups", "mobile", who);
            if (pending != null && Store.str(pending, "refLink") != null && !Store.str(pending, "refLink").isEmpty()) {
                JsonObject referrer = new JsonObject();
                referrer.addProperty("sid", Store.str(pending, "refLink"));
                s.add("referrer", referrer);
            }
        }
        return Reply.ok(Accounts.token(s, signUp), "logged in");
    }

    private Reply passwordLogin(Request r) {
        String who = r.param("emailOrUserNameOrMobile", "");
        JsonObject s = Accounts.findStudent(store, who);
        if (s == null || !r.param("password", "").equals(Store.str(s, "password"))) {
            return Reply.fail(200, "Invalid credentials");
        }
        return Reply.ok(Accounts.token(s, false), "logged in");
    }

    private Reply signupMobile(Request r) {
        String mobile = r.param("mobile", "");
        JsonObject s = Accounts.findStudent(store, mobile);
        Accounts.newOtp(mobile);
        if (s == null) {
            JsonObject signup = new JsonObject();
            signup.addProperty("mobile", mobile);
            signup.addProperty("refLink", r.param("refLink", ""));
            store.insert("mobileSignups", signup);
        }
        JsonObject d = new JsonObject();
        d.addProperty("loginType", "otp");
        d.addProperty("emailOrNumber", mobile);
        d.addProperty("name", s == null ? null : Store.str(s, "name"));
        d.addProperty("isSignUp", s == null);
        d.addProperty("requestNameAndEmail", s == null);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("loginDetails", d);
        return Reply.json(o);
    }

    /**
     * The e-mail sign-up form: its name, e-mail, password and optional mobile become the data
     * set's student (the one account of the stand-in), unless the e-mail belongs to an account
     * already; answered with a new session token.
     */
    private Reply signupEmail(Request r) {
        String name = r.param("name", "").trim();
        String email = r.param("email", "").trim();
        String password = r.param("password", "");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return Reply.fail(200, "name, email and password are required");
        }
        if (Accounts.findStudent(store, email) != null) {
            return Reply.fail(200, "An account with this email exists already");
        }
        JsonObject s = Accounts.student(store);
        if (s == null) {
            return Reply.fail(200, "no student");
        }
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("email", email);
        f.addProperty("password", password);
        String digits = r.param("mobile", "").replaceAll("\\D", "");
        if (digits.length() >= 10) {
            f.addProperty("mobile", digits.substring(digits.length() - 10));
        }
        store.merge(s, f);
        return Reply.ok(Accounts.token(s, true), "signed up");
    }

    private Reply me(JsonObject spec, Request r) {
        JsonObject s = Accounts.student(store);
        if (s == null) {
            return Reply.fail(404, "no student");
        }
        JsonObject p = Accounts.present(s);
        String key = Store.str(spec, "key");
        if (key != null && !key.isEmpty()) {
            JsonElement part = p.get(key);
            JsonObject d = new JsonObject();
            d.add(key, part == null ? new JsonObject() : part);
            return Reply.ok(d, null);
        }
        return Reply.ok(p, null);
    }

    private Reply meUpdate(JsonObject spec, Request r) {
        JsonObject s = Accounts.student(store);
        if (s == null) {
            return Reply.fail(404, "no student");
        }
        JsonObject f = router.fields(spec, r);
        for (String locked : new String[]{"_id", "isPaidUser", "passes", "password", "tbToken", "tokenExpiry", "mobileVerified", "confirm", "coins"}) {
            f.remove(locked);
        }
        store.merge(s, f);
        return Reply.ok(Accounts.present(s), "profile updated");
    }

    /** The student's current goal (gid) becomes the one the student picked. */
    private Reply selectGoal(Request r) {
        JsonObject s = Accounts.student(store);
        String gid = r.param("gid", "");
        if (s == null || store.byId("goals", gid) == null) {
            return Reply.fail(404, "no such goal");
        }
        synchronized (store) {
            s.addProperty("currentGoal", gid);
        }
        return Reply.ok(null, "goal selected");
    }

    /**
     * The student's mobile confirmed by the OTP sent to it: the number posted (mobile), else the one
     * the last code went to (the app's check may have sent it to a new number), else the student's;
     * once confirmed that number is the student's mobile, verified.
     */
    private Reply mobileConfirm(Request r) {
        JsonObject s = Accounts.student(store);
        String mobile = s == null ? null : Router.firstNonEmpty(r.param("mobile"), Accounts.lastOtpTo, Store.str(s, "mobile"));
        if (s == null || mobile == null || !Accounts.checkOtp(mobile, r.param("otp", ""))) {
            return Reply.fail(200, "Invalid OTP");
        }
        synchronized (store) {
            s.addProperty("mobile", mobile);
            s.addProperty("mobileVerified", mobile);
            JsonObject confirm = s.has("confirm") && s.get("confirm").isJsonObject() ? s.getAsJsonObject("confirm") : new JsonObject();
            JsonObject st = new JsonObject();
            st.addProperty("status", 1);
            confirm.add("mobile", st);
            s.add("confirm", confirm);
        }
        return Reply.ok(null, "mobile confirmed");
    }

    /** The student's password becomes newPassword when oldPassword is the current one. */
    private Reply passwordChange(Request r) {
        JsonObject s = Accounts.student(store);
        String newPassword = r.param("newPassword", "");
        if (s == null || newPassword.isEmpty() || !r.param("oldPassword", "").equals(Store.str(s, "password"))) {
            return Reply.fail(200, "Incorrect current password");
        }
        synchronized (store) {
            s.addProperty("password", newPassword);
        }
        return Reply.ok(null, "password changed");
    }

    /** A fresh token for a signed-in session (the Authorization token must be one this server gave). */
    private Reply tokenRefresh(Request r) {
        String token = r.token();
        String sid = token == null ? null : Accounts.sessions.get(token);
        JsonObject s = sid == null ? null : store.byId("students", sid);
        if (s == null) {
            return Reply.fail(401, "not signed in");
        }
        Accounts.sessions.remove(token);
        return Reply.ok(Accounts.token(s, false), "token refreshed");
    }

    /** The student's current pass: none unless a test set the student paid. */
    private Reply tbpass(Request r) {
        JsonObject s = Accounts.student(store);
        JsonObject d = new JsonObject();
        JsonElement pass = s == null ? null : s.get("globalPassExpiry");
        d.add("currentPass", Accounts.paidUser && pass != null ? pass.deepCopy() : null);
        return Reply.ok(d, null);
    }

    /**
     * The side menu: the student's name and picture, whether paid, the stored menu's pass line and
     * quick links, and the refer-and-earn line from the referral programme's cashback.
     */
    private Reply hamburgerMenu(Request r) {
        JsonObject s = Accounts.student(store);
        if (s == null) {
            return Reply.fail(404, "no student");
        }
        List<JsonObject> menus = store.all("hamburgerMenu");
        JsonObject menu = menus.isEmpty() ? new JsonObject() : menus.get(0);
        JsonObject d = new JsonObject();
        d.addProperty("name", Store.str(s, "name"));
        d.addProperty("image", Store.str(s, "image"));
        d.addProperty("isPremium", Accounts.paidUser);
        d.addProperty("pass", Store.str(menu, "passPitch"));
        List<JsonObject> programme = store.all("referralProgram");
        if (!programme.isEmpty() && programme.get(0).has("cashbackAmount")) {
            d.addProperty("refer_Earn", "Earn \u20b9" + programme.get(0).get("cashbackAmount").getAsString());
        }
        JsonObject options = new JsonObject();
        options.add("options", menu.has("quickLinks") ? menu.get("quickLinks").deepCopy() : new JsonArray());
        d.add("options", options);
        return Reply.ok(d, null);
    }

    /** One child page of an exam ({examId}: the exam's slug, as its list reads it): the one of that exam's whose _id, id or slug is {childId}. */
    private Reply childPage(Request r) {
        String id = r.param("childId", "");
        for (JsonObject o : store.all("childPages")) {
            if (r.param("examId", "").equals(Store.str(o, "examSlug"))
                    && (id.equals(Store.str(o, "_id")) || id.equals(Store.str(o, "id")) || id.equals(Store.str(o, "slug")))) {
                return Reply.ok(o, null);
            }
        }
        return Reply.fail(404, "not found");
    }

    /** The student's orders as transactions, with the coins the student has. */
    private Reply transactions(Request r) {
        String me = Accounts.studentId(store);
        JsonArray txns = new JsonArray();
        for (JsonObject o : store.all("orders")) {
            if (!me.equals(Store.str(o, "studentId"))) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("txn_id", Store.str(o, "_id"));
            t.addProperty("status", Store.str(o, "status"));
            t.addProperty("createdOn", Store.str(o, "createdOn"));
            JsonArray bundles = new JsonArray();
            JsonObject b = new JsonObject();
            b.addProperty("name", Router.firstNonEmpty(Store.str(o, "itemName"), Store.str(o, "productName"), Store.str(o, "itemId"), "order"));
            bundles.add(b);
            t.add("bundles", bundles);
            txns.add(t);
        }
        JsonObject s = Accounts.student(store);
        JsonObject coins = new JsonObject();
        coins.addProperty("referral", s != null && s.has("coins") ? s.get("coins").getAsInt() : 0);
        JsonObject d = new JsonObject();
        d.add("transactions", txns);
        d.add("coins", coins);
        d.add("extendValidityArray", new JsonArray());
        return Reply.ok(d, null);
    }

    /**
     * The summary of one of the student's orders (txn_id, the order's id): the product it buys,
     * named by its title, at the order's amount (the product's cost where the order has none), with
     * the product's GST percent.
     */
    private Reply orderSummary(Request r) {
        JsonObject o = store.byId("orders", r.param("txn_id", ""));
        if (o == null || !Accounts.studentId(store).equals(Store.str(o, "studentId"))) {
            return Reply.fail(404, "no such transaction");
        }
        String productId = Router.firstNonEmpty(Store.str(o, "products"), Store.str(o, "productId"), Store.str(o, "itemId"));
        JsonObject product = productId == null ? null : store.byId("passes", productId);
        if (product == null && productId != null) {
            product = store.byId("classes", productId);
        }
        JsonObject b = new JsonObject();
        b.addProperty("name", product != null ? Store.str(product, "title")
                : Router.firstNonEmpty(Store.str(o, "itemName"), Store.str(o, "productName"), productId, "order"));
        JsonElement cost = o.has("amount") ? o.get("amount") : product != null ? product.get("cost") : null;
        b.add("cost", cost == null ? new com.google.gson.JsonPrimitive(0) : cost.deepCopy());
        b.add("gst", product != null && product.has("gst") ? product.get("gst").deepCopy() : new com.google.gson.JsonPrimitive(0));
        JsonArray bundles = new JsonArray();
        bundles.add(b);
        JsonObject d = new JsonObject();
        d.add("bundles", bundles);
        return Reply.ok(d, null);
    }

    /** The student's payments a page at a time, newest first: each order's product title, amount, status and date. */
    private Reply payments(Request r) {
        String me = Accounts.studentId(store);
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject o : store.all("orders")) {
            if (me.equals(Store.str(o, "studentId"))) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> String.valueOf(Store.str(b, "createdOn")).compareTo(String.valueOf(Store.str(a, "createdOn"))));
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", 15);
        JsonArray page = new JsonArray();
        for (int i = skip; i < mine.size() && (limit <= 0 || page.size() < limit); i++) {
            JsonObject o = mine.get(i);
            String productId = Router.firstNonEmpty(Store.str(o, "products"), Store.str(o, "productId"), Store.str(o, "itemId"));
            JsonObject product = productId == null ? null : store.byId("passes", productId);
            if (product == null && productId != null) {
                product = store.byId("classes", productId);
            }
            if (product == null && productId != null) {
                product = store.byId("goalPlans", productId);
            }
            JsonObject t = new JsonObject();
            t.addProperty("_id", Store.str(o, "_id"));
            t.addProperty("title", product != null ? Store.str(product, "title")
                    : Router.firstNonEmpty(Store.str(o, "itemName"), Store.str(o, "productName"), productId, "order"));
            if (o.has("amount")) {
                t.add("amount", o.get("amount").deepCopy());
            } else if (product != null && product.has("cost")) {
                t.add("amount", product.get("cost").deepCopy());
            }
            t.addProperty("status", Store.str(o, "status"));
            t.addProperty("createdOn", Store.str(o, "createdOn"));
            page.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("transactions", page);
        d.addProperty("count", mine.size());
        return Reply.ok(d, null);
    }

    /** The student's referral programme: their own code, who referred them, whether they paid, and the cashbacks of the programme. */
    private Reply referralData(Request r) {
        String me = Accounts.studentId(store);
        JsonObject s = Accounts.student(store);
        JsonObject d = new JsonObject();
        d.addProperty("isPaidUser", Accounts.paidUser);
        List<JsonObject> programme = store.all("referralProgram");
        if (!programme.isEmpty()) {
            for (String f : new String[]{"cashbackAmount", "cashbackRefereeAmount", "largeImageUrl"}) {
                if (programme.get(0).has(f)) {
                    d.add(f, programme.get(0).get(f).deepCopy());
                }
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("id", s != null && s.has("referral") ? Store.str(s.getAsJsonObject("referral"), "id") : null);
        d.add("referrals", code);
        for (JsonObject ref : store.all("referrals")) {
            if (me.equals(Store.str(ref, "sid"))) {
                JsonObject referrer = new JsonObject();
                referrer.addProperty("sid", Store.str(ref, "studentId"));
                d.add("referrer", referrer);
            }
        }
        return Reply.ok(d, null);
    }

    /**
     * The referral card of the asked page (pageType); its share text (referralInfo.postPurchase)
     * ends with the link the app made for the share (branchLink), when it sends one.
     */
    private Reply referralCard(JsonObject spec, Request r) {
        JsonObject card = router.get(spec, "referralCard", r);
        if (card == null) {
            return router.wrap(spec, new JsonObject());
        }
        card = card.deepCopy();
        String link = r.param("branchLink", "");
        JsonObject info = card.has("referralInfo") ? card.getAsJsonObject("referralInfo") : null;
        if (!link.isEmpty() && info != null && info.has("postPurchase")) {
            info.addProperty("postPurchase", Store.str(info, "postPurchase") + " " + link);
        }
        return router.wrap(spec, card);
    }

    /** The referrers ranked by what their friends earned them (then by friends), and the student's own row. */
    private Reply referralLeaderboard(JsonObject spec, Request r) {
        Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonObject ref : store.all("referrals")) {
            String sid = Store.str(ref, "studentId");
            JsonObject row = rows.get(sid);
            if (row == null) {
                JsonObject st = store.byId("students", sid);
                row = new JsonObject();
                row.addProperty("sid", sid);
                row.addProperty("name", st == null ? Router.firstNonEmpty(Store.str(ref, "referrerName"), "") : Store.str(st, "name"));
                row.addProperty("image", st == null ? "" : Store.str(st, "image"));
                for (String f : new String[]{"count", "appCount", "nonAppCount", "sum", "point"}) {
                    row.addProperty(f, 0);
                }
                rows.put(sid, row);
            }
            boolean bought = "success".equals(Store.str(ref, "stage"));
            row.addProperty("count", row.get("count").getAsInt() + 1);
            row.addProperty(bought ? "appCount" : "nonAppCount", row.get(bought ? "appCount" : "nonAppCount").getAsInt() + 1);
            if (bought) {
                int earned = ref.has("paytmAmount") ? Integer.parseInt(Store.str(ref, "paytmAmount")) : 0;
                row.addProperty("sum", row.get("sum").getAsInt() + earned);
                row.addProperty("point", row.get("sum").getAsInt());
            }
        }
        List<JsonObject> ranked = new java.util.ArrayList<>(rows.values());
        ranked.sort((a, b) -> a.get("sum").getAsInt() != b.get("sum").getAsInt()
                ? b.get("sum").getAsInt() - a.get("sum").getAsInt() : b.get("count").getAsInt() - a.get("count").getAsInt());
        JsonArray details = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).addProperty("rank", i + 1);
            details.add(ranked.get(i).deepCopy());
        }
        String me = Accounts.studentId(store);
        JsonObject mine = rows.get(me);
        if (mine == null) {
            JsonObject st = Accounts.student(store);
            mine = new JsonObject();
            mine.addProperty("sid", me);
            mine.addProperty("name", st == null ? "" : Store.str(st, "name"));
            mine.addProperty("image", st == null ? "" : Store.str(st, "image"));
            for (String f : new String[]{"count", "appCount", "nonAppCount", "sum", "point", "rank"}) {
                mine.addProperty(f, 0);
            }
        }
        JsonObject board = new JsonObject();
        board.add("leaderBoardDetails", details);
        board.add("studentDetails", mine.deepCopy());
        return router.wrap(spec, board);
    }

    /**
     * Enrolls the student in an exam (target), or in each of the exams named by courses
     * (comma-separated, as the course manager sends them): they join the registered exams and
     * become the current one when asked.
     */
    private Reply enroll(Request r) {
        JsonObject s = Accounts.student(store);
        String exams = Router.firstNonEmpty(r.param("examId"), r.param("courseId"), r.param("targetId"), r.param("id"), r.param("courses"));
        if (s == null || exams == null) {
            return Reply.fail(400, "no exam named");
        }
        synchronized (store) {
            JsonArray reg = s.has("registeredExams") && s.get("registeredExams").isJsonArray() ? s.getAsJsonArray("registeredExams") : new JsonArray();
            for (String exam : exams.split(",")) {
                boolean has = false;
                for (JsonElement e : reg) {
                    has |= exam.equals(e.getAsString());
                }
                if (!has) {
                    reg.add(exam);
                }
                JsonObject target = store.byId("targets", exam);
                if (target != null) {
                    target.addProperty("isEnrolled", true);
                }
            }
            s.add("registeredExams", reg);
        }
        return Reply.ok(null, "enrolled");
    }

    /**
     * Adds the exams (targets) named by ids (or courses, as the course manager deactivates them),
     * comma-separated, to the student's exams, or takes them out.
     */
    private Reply studentTargets(Request r, boolean add) {
        JsonObject s = Accounts.student(store);
        String ids = r.param("ids", r.param("courses", ""));
        if (s == null || ids.isEmpty()) {
            return Reply.fail(400, "no exam named");
        }
        List<String> named = java.util.Arrays.asList(ids.split(","));
        synchronized (store) {
            JsonArray reg = s.has("registeredExams") && s.get("registeredExams").isJsonArray() ? s.getAsJsonArray("registeredExams") : new JsonArray();
            JsonArray kept = new JsonArray();
            for (JsonElement e : reg) {
                if (!named.contains(e.getAsString())) {
                    kept.add(e);
                }
            }
            for (String exam : named) {
                if (add) {
                    kept.add(exam);
                }
                JsonObject target = store.byId("targets", exam);
                if (target != null) {
                    target.addProperty("isEnrolled", add);
                }
            }
            s.add("registeredExams", kept);
        }
        return Reply.ok(null, add ? "added" : "removed");
    }

    /** The exams of a test (the path's targetId names the test) that the student neither joined nor declined. */
    private Reply unenrolledTargets(Request r) {
        JsonObject test = store.byId("tests", r.param("targetId", ""));
        JsonObject s = Accounts.student(store);
        JsonArray out = new JsonArray();
        if (test != null && test.has("specificExams")) {
            for (JsonElement e : test.getAsJsonArray("specificExams")) {
                String exam = Store.str(e.getAsJsonObject(), "id");
                if (s != null && (Router.fieldMatches(s, "registeredExams", exam) || Router.fieldMatches(s, "unregisteredExams", exam))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("_id", exam);
                o.addProperty("title", Store.str(e.getAsJsonObject(), "title"));
                JsonObject target = store.byId("targets", exam);
                String logo = target == null || !target.has("properties") ? null : Store.str(target.getAsJsonObject("properties"), "logo");
                if (logo != null && !logo.isEmpty()) {
                    o.addProperty("targetLogo", logo);
                }
                out.add(o);
            }
        }
        return Reply.ok(out, null);
    }

    /** The student declines an exam: it is no longer offered. */
    private Reply notInterested(Request r) {
        JsonObject s = Accounts.student(store);
        String exam = r.param("targetId", "");
        if (s == null || exam.isEmpty()) {
            return Reply.fail(400, "no exam named");
        }
        synchronized (store) {
            JsonArray declined = s.has("unregisteredExams") && s.get("unregisteredExams").isJsonArray() ? s.getAsJsonArray("unregisteredExams") : new JsonArray();
            if (!Router.fieldMatches(s, "unregisteredExams", exam)) {
                declined.add(exam);
            }
            s.add("unregisteredExams", declined);
        }
        return Reply.ok(null, "noted");
    }

    /** The student's saved blog posts, and which of the posts the app has (availablePids) are no longer saved. */
    private Reply vault(Request r) {
        String type = r.param("type", "blogPost");
        List<JsonObject> marks = marksOf(type);
        JsonArray posts = new JsonArray();
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (JsonObject m : marks) {
            ids.add(Store.str(m, "entityId"));
            JsonObject post = m.has("post") && m.get("post").isJsonObject() ? m.getAsJsonObject("post").deepCopy() : new JsonObject();
            post.addProperty("id", Store.str(m, "entityId"));
            post.addProperty("synced", true);
            posts.add(post);
        }
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", -1);
        JsonArray page = new JsonArray();
        for (int i = skip; i < posts.size() && (limit <= 0 || page.size() < limit); i++) {
            page.add(posts.get(i));
        }
        JsonArray deleted = new JsonArray();
        for (String pid : r.param("availablePids", "").split(",")) {
            if (!pid.isEmpty() && !ids.contains(pid)) {
                deleted.add(pid);
            }
        }
        JsonObject d = new JsonObject();
        d.add("vaultBlogPosts", page);
        d.add("deletedPids", deleted);
        return Reply.ok(d, null);
    }

    /** Saves the posted blog posts (a JSON array, each with its id) to the student's vault. */
    private Reply vaultSave(Request r) {
        String type = r.param("type", "blogPost");
        String me = Accounts.studentId(store);
        int n = 0;
        if (r.body.isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                String id = Router.firstNonEmpty(Store.str(e.getAsJsonObject(), "id"), Store.str(e.getAsJsonObject(), "_id"));
                if (id == null) {
                    continue;
                }
                for (JsonObject m : marksOf(type)) {
                    if (id.equals(Store.str(m, "entityId"))) {
                        store.remove("saved", Store.str(m, "_id"));
                    }
                }
                JsonObject m = new JsonObject();
                m.addProperty("entityId", id);
                m.addProperty("entityType", type);
                m.addProperty("studentId", me);
                m.addProperty("savedOn", now());
                m.add("post", e.deepCopy());
                store.insert("saved", m);
                n++;
            }
        }
        return Reply.ok(null, n + " saved");
    }

    /** Removes the posts named in pids (comma-separated) from the student's vault. */
    private Reply vaultDelete(Request r) {
        String type = r.param("type", "blogPost");
        java.util.List<String> pids = java.util.Arrays.asList(r.param("pids", "").split(","));
        int n = 0;
        for (JsonObject m : marksOf(type)) {
            if (pids.contains(Store.str(m, "entityId")) && store.remove("saved", Store.str(m, "_id"))) {
                n++;
            }
        }
        return Reply.ok(null, n + " removed");
    }

    // ---- current affairs by date and language ----

    /** The notes or questions served on a date (yyyy-MM-dd, or "today"), in the request's language: a plain array. */
    private Reply caByDate(JsonObject spec, Request r) {
        String coll = Store.str(spec, "coll");
        String date = r.param("date", "today");
        String day = date.equalsIgnoreCase("today") ? LocalDate.now(ZoneOffset.UTC).toString() : date.replace('/', '-');
        List<JsonObject> all = store.all(coll);
        JsonArray out = new JsonArray();
        String latest = null;
        for (JsonObject o : all) {
            String serves = Store.str(o, "servesOn");
            if (serves != null && serves.startsWith(day)) {
                out.add(present(coll, o, r));
            }
            if (serves != null && serves.compareTo(day) <= 0 && (latest == null || serves.compareTo(latest) > 0)) {
                latest = serves.substring(0, Math.min(10, serves.length()));
            }
        }
        if (out.size() == 0 && latest != null && date.equalsIgnoreCase("today")) {
            for (JsonObject o : all) {
                String serves = Store.str(o, "servesOn");
                if (serves != null && serves.startsWith(latest)) {
                    out.add(present(coll, o, r));
                }
            }
        }
        return Reply.json(out);
    }

    /** Sets the student's bookmarks on notes: the form field bookmarks is a JSON array of {id, bookmark}. */
    private Reply caBookmarks(Request r) {
        String raw = r.param("bookmarks", "[]");
        JsonElement list;
        try {
            list = com.google.gson.JsonParser.parseString(raw);
        } catch (RuntimeException e) {
            return Reply.fail(400, "bookmarks is not a JSON array");
        }
        if (!list.isJsonArray()) {
            return Reply.fail(400, "bookmarks is not a JSON array");
        }
        String me = Accounts.studentId(store);
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            String id = Store.str(e.getAsJsonObject(), "id");
            boolean on = e.getAsJsonObject().has("bookmark") && e.getAsJsonObject().get("bookmark").getAsBoolean();
            if (id == null) {
                continue;
            }
            for (JsonObject m : marksOf("caNote")) {
                if (id.equals(Store.str(m, "entityId"))) {
                    store.remove("saved", Store.str(m, "_id"));
                }
            }
            if (on) {
                JsonObject m = new JsonObject();
                m.addProperty("entityId", id);
                m.addProperty("entityType", "caNote");
                m.addProperty("studentId", me);
                m.addProperty("savedOn", now());
                store.insert("saved", m);
            }
        }
        return Reply.ok(null, null);
    }

    // ---- attempts ----

    /**
     * Scores a posted attempt against the stored correct options of the test's questions:
     * +marks for a right answer, -negMarks for a wrong one, nothing for one not answered.
     * The answers come as a map (question id -> option index or value) or a list of
     * {qid|questionId|_id, ans|answer|option|markedOption}. The scored attempt is kept.
     */
    private Reply submit(JsonObject spec, Request r) {
        String testId = r.param("testId");
        JsonObject test = testId == null ? null : store.byId("tests", testId);
        List<JsonObject> questions = store.all("questions");
        Map<String, String> answers = new java.util.LinkedHashMap<>();
        JsonObject saved = responsesOf(testId, false);
        if (saved != null) {
            for (Map.Entry<String, JsonElement> e : saved.getAsJsonObject("responses").entrySet()) {
                String v = e.getValue().isJsonObject() ? Store.str(e.getValue().getAsJsonObject(), "markedOption") : null;
                if (v != null && !v.isEmpty()) {
                    answers.put(e.getKey(), v);
                }
            }
        }
        answers.putAll(Scoring.answers(r));
        JsonObject result = Scoring.score(test, testId, questions, answers);
        result.addProperty("_id", store.newId());
        result.addProperty("attemptId", r.param("attemptId"));
        result.addProperty("studentId", Accounts.studentId(store));
        result.addProperty("submittedOn", now());
        store.insert("attempts", result.deepCopy());
        if (saved != null) {
            synchronized (store) {
                saved.addProperty("submitted", true);
            }
        }
        return Reply.ok(result, "submitted");
    }

    // ---- tests and quizzes: questions without their answers, answers after, responses kept ----

    /** The stored responses of the student's open attempt at a test (a "responses" item), made when asked. */
    private JsonObject responsesOf(String testId, boolean make) {
        String me = Accounts.studentId(store);
        synchronized (store) {
            for (JsonElement e : store.collection("responses")) {
                JsonObject o = e.getAsJsonObject();
                if (testId != null && testId.equals(Store.str(o, "testId")) && me.equals(Store.str(o, "studentId"))
                        && !(o.has("submitted") && o.get("submitted").getAsBoolean())) {
                    return o;
                }
            }
            if (!make) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("testId", testId);
            o.addProperty("studentId", me);
            o.addProperty("startedOn", now());
            o.add("responses", new JsonObject());
            return store.insert("responses", o);
        }
    }

    /** A question as it is attempted: no correct option, no solution. */
    private static JsonObject withoutAnswer(JsonObject q) {
        JsonObject c = q.deepCopy();
        c.remove("ans");
        for (String lang : new String[]{"en", "hn"}) {
            if (c.has(lang) && c.get(lang).isJsonObject()) {
                c.getAsJsonObject(lang).remove("sol");
            }
        }
        return c;
    }

    private JsonArray questionsOf(String testId, String sectionId) {
        JsonArray out = new JsonArray();
        for (JsonObject q : store.all("questions")) {
            if (Scoring.ofTest(q, testId) && (sectionId == null || sectionId.equals(Store.str(q, "sectionId")))) {
                out.add(withoutAnswer(q));
            }
        }
        return out;
    }

    /** The test with its sections' questions (without answers), in the shape of an attempt. */
    private Reply testToTake(Request r) {
        String testId = r.param("testId");
        JsonObject test = store.byId("tests", testId);
        if (test == null) {
            return Reply.fail(404, "no such test");
        }
        JsonObject t = present("tests", test.deepCopy(), r);
        JsonArray sections = new JsonArray();
        if (t.has("sections") && t.get("sections").isJsonArray()) {
            for (JsonElement e : t.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject();
                JsonArray qs = questionsOf(testId, Store.str(sec, "_id"));
                sec.add("questions", qs);
                sec.addProperty("qCount", qs.size());
                sections.add(sec);
            }
        }
        t.add("sections", sections);
        t.addProperty("lang", r.lang());
        return Reply.ok(t, null);
    }

    /** A test's overview: the stored test, each section with its maximum marks (maxM), the sum of its questions' posMarks. */
    private Reply testOverview(JsonObject spec, Request r) {
        JsonObject test = router.get(spec, "tests", r);
        if (test == null) {
            return Reply.fail(404, "not found");
        }
        JsonObject t = present("tests", test.deepCopy(), r);
        if (t.has("sections") && t.get("sections").isJsonArray()) {
            for (JsonElement e : t.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject();
                double max = 0;
                for (JsonElement q : questionsOf(Store.str(test, "_id"), Store.str(sec, "_id"))) {
                    max += q.getAsJsonObject().has("posMarks") ? q.getAsJsonObject().get("posMarks").getAsDouble() : 1;
                }
                // the app reads maxM as a whole number
                sec.addProperty("maxM", (int) max);
            }
        }
        return router.wrap(spec, t);
    }

    /** The questions of a test for the newer attempt screen: sections with langFilteredQuestions in the asked language. */
    private Reply testQuestions(Request r) {
        String testId = r.param("testId");
        JsonObject test = store.byId("tests", testId);
        if (test == null) {
            return Reply.fail(404, "no such test");
        }
        String lang = r.lang();
        String langKey = lang.toLowerCase().startsWith("h") ? "hn" : "en";
        JsonObject d = present("tests", test.deepCopy(), r);
        // the attempt screen reads the test's duration in seconds (the data set keeps minutes)
        d.addProperty("duration", test.has("duration") ? test.get("duration").getAsLong() * 60 : 0);
        JsonArray filtered = new JsonArray();
        JsonArray sections = d.has("sections") && d.get("sections").isJsonArray() ? d.getAsJsonArray("sections") : new JsonArray();
        String onlySection = r.param("sectionNumber");
        boolean optional = false;
        for (JsonElement e : sections) {
            optional |= e.getAsJsonObject().has("hasOptionalQuestions") && e.getAsJsonObject().get("hasOptionalQuestions").getAsBoolean();
        }
        d.addProperty("hasSectionWithOptionalQuestions", optional);
        for (int i = 0; i < sections.size(); i++) {
            if (onlySection != null && !onlySection.equals(String.valueOf(i)) && !onlySection.equals(String.valueOf(i + 1))) {
                continue;
            }
            JsonObject sec = sections.get(i).getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("title", Store.str(sec, "title"));
            f.add("time", sec.get("time"));
            // a section of optional questions: the student answers at most maxAttemptableCount of them
            for (String k : new String[]{"hasOptionalQuestions", "maxAttemptableCount"}) {
                if (sec.has(k)) {
                    f.add(k, sec.get(k));
                }
            }
            JsonArray qs = new JsonArray();
            for (JsonElement e : questionsOf(testId, Store.str(sec, "_id"))) {
                JsonObject q = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("_id", Store.str(q, "_id"));
                x.addProperty("lang", langKey);
                x.addProperty("subjectLang", Store.str(q, "subjectLang"));
                x.addProperty("type", Store.str(q, "type"));
                x.add("isNum", q.get("isNum"));
                x.add("posMarks", q.get("posMarks"));
                x.add("negMarks", q.get("negMarks"));
                JsonElement content = q.has(langKey) ? q.get(langKey) : q.get("en");
                x.add("ques", content == null ? new JsonObject() : content);
                qs.add(x);
            }
            f.addProperty("qCount", qs.size());
            f.add("langFilteredQuestions", qs);
            filtered.add(f);
        }
        d.add("langFilteredSections", filtered);
        return Reply.ok(d, null);
    }

    /** The correct options of a test's questions, once the student has submitted it (or the test has ended). */
    private Reply testAnswers(Request r) {
        String testId = r.param("testId");
        boolean submitted = false;
        String me = Accounts.studentId(store);
        for (JsonObject a : store.all("attempts")) {
            if (testId != null && testId.equals(Store.str(a, "testId")) && me.equals(Store.str(a, "studentId"))) {
                submitted = true;
            }
        }
        JsonObject test = store.byId("tests", testId);
        String endTime = test == null ? null : Store.str(test, "endTime");
        boolean ended = endTime != null && endTime.compareTo(now()) < 0;
        if (!submitted && !ended) {
            return Reply.fail(403, "answers are shown after the test is submitted");
        }
        JsonObject out = new JsonObject();
        for (JsonObject q : store.all("questions")) {
            if (Scoring.ofTest(q, testId)) {
                JsonObject a = new JsonObject();
                a.addProperty("correctOption", Store.str(q, "ans"));
                JsonArray multi = new JsonArray();
                String ans = Store.str(q, "ans");
                if (ans != null) {
                    for (String x : ans.split(",")) {
                        multi.add(x);
                    }
                }
                a.add("multiCorrectOptions", multi);
                for (String lang : new String[]{"en", "hn"}) {
                    if (q.has(lang) && q.get(lang).isJsonObject() && q.getAsJsonObject(lang).has("sol")) {
                        a.add(lang, q.getAsJsonObject(lang).get("sol"));
                    }
                }
                out.add(Store.str(q, "_id"), a);
            }
        }
        return Reply.ok(out, null);
    }

    /**
     * The solutions of the student's submitted attempt, as the solutions and reattempt screens read
     * them: each section's questions with the right option, the student's response and its status
     * (Correct, Incorrect, Unattempted), the status counts as filters, and the attempt's totals.
     */
    private Reply testSolutions(Request r) {
        String testId = r.param("testId");
        JsonObject test = store.byId("tests", testId);
        String me = Accounts.studentId(store);
        JsonObject mine = null;
        for (JsonObject a : store.all("attempts")) {
            if (testId != null && testId.equals(Store.str(a, "testId")) && me.equals(Store.str(a, "studentId"))) {
                mine = a;
            }
        }
        if (test == null || mine == null) {
            return Reply.fail(404, "no attempt of this test");
        }
        Map<String, JsonObject> results = new java.util.HashMap<>();
        for (JsonElement e : mine.getAsJsonArray("questions")) {
            results.put(Store.str(e.getAsJsonObject(), "qid"), e.getAsJsonObject());
        }
        String langKey = r.lang().toLowerCase().startsWith("h") ? "hn" : "en";
        // a status chip's filter (Correct, Incorrect, Unattempted) keeps that status's questions
        String filter = r.param("filter", "");
        String[] names = {"Correct", "Incorrect", "Unattempted"};
        boolean filtered = java.util.Arrays.asList(names).contains(filter);
        int[] counts = new int[3];
        JsonArray sections = new JsonArray();
        JsonArray titles = new JsonArray();
        int number = 0;
        for (JsonElement se : test.getAsJsonArray("sections")) {
            JsonObject sec = se.getAsJsonObject();
            JsonArray responses = new JsonArray();
            for (JsonObject q : store.all("questions")) {
                if (!Scoring.ofTest(q, testId) || !Store.str(sec, "_id").equals(Store.str(q, "sectionId"))) {
                    continue;
                }
                JsonObject content = q.has(langKey) ? q.getAsJsonObject(langKey) : q.getAsJsonObject("en");
                JsonObject question = new JsonObject();
                question.addProperty("_id", Store.str(q, "_id"));
                question.addProperty("type", Store.str(q, "type"));
                question.addProperty("htmlValue", Store.str(content, "value"));
                question.add("isNum", q.get("isNum"));
                question.add("posMarks", q.get("posMarks"));
                question.add("negMarks", q.get("negMarks"));
                JsonObject ques = new JsonObject();
                ques.addProperty("value", Store.str(content, "value"));
                ques.add("options", content.get("options"));
                question.add("ques", ques);
                JsonObject result = results.get(Store.str(q, "_id"));
                String status = result == null ? "skipped" : Store.str(result, "status");
                int kind = "correct".equals(status) ? 0 : "incorrect".equals(status) ? 1 : 2;
                counts[kind]++;
                ++number;
                if (filtered && !names[kind].equals(filter)) {
                    continue;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("correctOption", Store.str(q, "ans"));
                answer.addProperty("studentResStatus", names[kind]);
                JsonObject response = new JsonObject();
                response.addProperty("markedOption", result == null ? null : Store.str(result, "markedOption"));
                answer.add("studentResponse", response);
                JsonObject solution = new JsonObject();
                JsonArray sol = content.has("sol") ? content.getAsJsonArray("sol") : new JsonArray();
                solution.addProperty("value", sol.size() == 0 ? "" : Store.str(sol.get(0).getAsJsonObject(), "value"));
                answer.add("solutions", solution);
                JsonObject item = new JsonObject();
                item.add("question", question);
                item.add("answer", answer);
                item.addProperty("questionNumber", String.valueOf(number));
                responses.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("title", Store.str(sec, "title"));
            out.addProperty("sectionNo", sections.size() + 1);
            out.addProperty("totalQuesCount", responses.size());
            out.add("totalTimeAllotted", sec.get("time"));
            out.add("responses", responses);
            sections.add(out);
            titles.add(Store.str(sec, "title"));
        }
        JsonArray filters = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject f = new JsonObject();
            f.addProperty(names[i], String.valueOf(counts[i]));
            filters.add(f);
        }
        JsonObject analysis = new JsonObject();
        analysis.add("marks", mine.get("score"));
        analysis.add("correct", mine.get("correct"));
        analysis.add("inCorrect", mine.get("incorrect"));
        // the attempt keeps its accuracy as a percent; the analysis reads a fraction (0..1)
        analysis.addProperty("accuracy", mine.get("accuracy").getAsDouble() / 100);
        JsonObject d = new JsonObject();
        d.addProperty("testName", Store.str(test, "title"));
        d.addProperty("courseId", test.has("course") ? Store.str(test.getAsJsonObject("course"), "_id") : null);
        d.addProperty("createdOn", Store.str(mine, "submittedOn"));
        d.add("isFree", test.get("isFree"));
        d.add("isLive", test.get("isLive"));
        d.add("languages", test.get("languages"));
        d.addProperty("containsSections", sections.size() > 1);
        d.add("exams", test.get("specificExams"));
        d.add("targets", test.get("specificExams"));
        d.add("filters", filters);
        d.add("subjectFilters", titles);
        d.add("sections", sections);
        d.add("analysis", analysis);
        d.add("totalQues", mine.get("totalQuestions"));
        d.add("totalAttemptedQues", mine.get("attempted"));
        return Reply.ok(d, null);
    }

    /**
     * A course's products; asked with fields "categories,quizzes" (the course being an exam or a
     * quiz subject), the quizzes of that exam or subject with their subjects and the server's time
     * in seconds.
     */
    /** The products; asked by their types (the plans page's subscriptions), those of the types, as subscriptions. */
    private Reply products(JsonObject spec, Request r) {
        String types = r.param("types", "");
        if (types.isEmpty()) {
            return router.wrap(spec, router.list(spec, "products", r));
        }
        JsonObject byType = spec.deepCopy();
        JsonObject where = new JsonObject();
        where.addProperty("type", types);
        byType.add("where", where);
        byType.addProperty("key", "subscriptions");
        return router.wrap(byType, router.list(byType, "products", r));
    }

    /**
     * The plans the student bought: each paid order of a product on offer (its pid, bought as
     * itself, and the day of the order), and the details of those products.
     */
    private Reply subscribedProducts() {
        String me = Accounts.studentId(store);
        JsonArray bought = new JsonArray();
        JsonArray details = new JsonArray();
        java.util.Set<String> detailed = new java.util.HashSet<>();
        for (JsonObject o : store.all("orders")) {
            String pid = Router.firstNonEmpty(Store.str(o, "products"), Store.str(o, "productId"), Store.str(o, "itemId"));
            JsonObject product = pid == null ? null : store.byId("products", pid);
            if (product == null || !me.equals(Store.str(o, "studentId")) || !"success".equals(Store.str(o, "status"))) {
                continue;
            }
            JsonObject p = new JsonObject();
            p.addProperty("pid", pid);
            p.addProperty("sourceId", pid);
            p.addProperty("addedOn", Store.str(o, "createdOn"));
            bought.add(p);
            if (detailed.add(pid)) {
                details.add(product.deepCopy());
            }
        }
        JsonObject d = new JsonObject();
        d.add("subscribedProducts", bought);
        d.add("productDetails", details);
        return Reply.ok(d, null);
    }

    private Reply courseProducts(JsonObject spec, Request r) {
        if (!r.param("fields", "").contains("quizzes")) {
            return router.wrap(spec, router.list(spec, "products", r));
        }
        String id = r.param("courseId");
        JsonArray quizzes = new JsonArray();
        JsonArray categories = new JsonArray();
        java.util.Set<String> used = new java.util.HashSet<>();
        for (JsonObject t : store.all("tests")) {
            boolean quiz = t.has("isQuiz") && t.get("isQuiz").getAsBoolean();
            boolean ofCourse = id.equals(Store.str(t, "category"))
                    || t.has("course") && id.equals(Store.str(t.getAsJsonObject("course"), "_id"))
                    || Router.fieldMatches(t, "specificExams", id) || Router.fieldMatches(t, "target", id);
            for (JsonElement e : t.has("specificExams") ? t.getAsJsonArray("specificExams") : new JsonArray()) {
                ofCourse |= id.equals(Store.str(e.getAsJsonObject(), "id"));
            }
            if (quiz && ofCourse) {
                JsonObject q = present("tests", t.deepCopy(), r);
                // A course's products name their kind: these are quizzes.
                q.addProperty("type", "quiz");
                // the quiz rows read the count as totalQuestions and the minutes as pattern.time
                q.add("totalQuestions", t.get("questionCount"));
                JsonObject pattern = new JsonObject();
                pattern.add("time", t.get("duration"));
                q.add("pattern", pattern);
                quizzes.add(q);
                used.add(Store.str(t, "category"));
            }
        }
        for (JsonObject c : store.all("quizCategories")) {
            if (used.contains(Store.str(c, "_id"))) {
                categories.add(c.deepCopy());
            }
        }
        JsonObject d = new JsonObject();
        d.add("quizzes", quizzes);
        d.add("categories", categories);
        d.addProperty("current_time", Instant.now().getEpochSecond());
        return Reply.ok(d, null);
    }

    /** The responses the student has given so far in the open attempt (question id -> response). */
    private Reply testResponses(Request r) {
        JsonObject saved = responsesOf(r.param("testId"), false);
        return Reply.ok(saved == null ? new JsonObject() : saved.getAsJsonObject("responses").deepCopy(), null);
    }

    /**
     * Keeps the responses posted during an attempt (the body's responses map, or one question's);
     * a body whose task is "submit" then submits the attempt.
     */
    private Reply saveResponses(Request r) {
        String testId = r.param("testId");
        if (store.byId("tests", testId) == null) {
            return Reply.fail(404, "no such test");
        }
        JsonObject saved = responsesOf(testId, true);
        JsonObject b = r.bodyObject();
        synchronized (store) {
            JsonObject map = saved.getAsJsonObject("responses");
            if (b.has("responses") && b.get("responses").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("responses").entrySet()) {
                    map.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            Map<String, String> single = Scoring.answers(r);
            for (Map.Entry<String, String> e : single.entrySet()) {
                if (!map.has(e.getKey())) {
                    JsonObject one = new JsonObject();
                    one.addProperty("markedOption", e.getValue());
                    map.add(e.getKey(), one);
                }
            }
            String spent = r.param("timeSpent");
            if (spent != null) {
                saved.addProperty("timeSpent", spent);
            }
            String current = Store.str(b, "currentQuestion");
            if (current != null) {
                saved.addProperty("currentQuestion", current);
            }
        }
        if ("submit".equals(Store.str(b, "task"))) {
            // The attempt screen submits with its last sync: the kept answers are scored.
            return submit(null, r);
        }
        JsonObject test = store.byId("tests", testId);
        long duration = test != null && test.has("duration") ? test.get("duration").getAsLong() : 0;
        long spent = 0;
        try {
            spent = (long) Double.parseDouble(r.param("timeSpent", "0"));
        } catch (NumberFormatException ignored) {
            spent = 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("remT", Math.max(0, duration * 60 - spent));
        return Reply.ok(d, "saved");
    }

    /** Where the student is in the test: the open attempt's position and time left, or attempted when submitted. */
    private Reply testState(Request r) {
        String testId = r.param("testId");
        JsonObject test = store.byId("tests", testId);
        JsonObject saved = responsesOf(testId, false);
        boolean attempted = false;
        String me = Accounts.studentId(store);
        for (JsonObject a : store.all("attempts")) {
            if (testId != null && testId.equals(Store.str(a, "testId")) && me.equals(Store.str(a, "studentId"))) {
                attempted = true;
            }
        }
        long duration = test != null && test.has("duration") ? test.get("duration").getAsLong() * 60 : 0;
        long spent = 0;
        if (saved != null && saved.has("timeSpent")) {
            try {
                spent = (long) Double.parseDouble(Store.str(saved, "timeSpent"));
            } catch (NumberFormatException ignored) {
                spent = 0;
            }
        }
        int section = 0;
        int position = 0;
        String current = saved == null ? null : Store.str(saved, "currentQuestion");
        if (current != null) {
            // "s~<section>~q~<question>", both counted from 1
            String[] p = current.split("~");
            try {
                if (p.length == 4) {
                    section = Math.max(0, Integer.parseInt(p[1]) - 1);
                    position = Math.max(0, Integer.parseInt(p[3]) - 1);
                }
            } catch (NumberFormatException ignored) {
                section = 0;
            }
        }
        // Positions counted from 1, as the app reads them; active while an attempt is open, or
        // while the test, not yet submitted, is in its window.
        String opens = test == null ? null : Store.str(test, "availFrom");
        String closes = test == null ? null : Store.str(test, "availTill");
        boolean open = test != null && (opens == null || opens.compareTo(now()) <= 0) && (closes == null || closes.compareTo(now()) >= 0);
        JsonObject st = new JsonObject();
        st.addProperty("sectionPosition", section + 1);
        st.addProperty("questionPosition", position + 1);
        st.addProperty("remainingTimeInSec", Math.max(0, duration - spent));
        st.addProperty("isActive", saved != null || open && !attempted);
        st.addProperty("attempted", attempted);
        if (r.path.startsWith("api/")) {
            // The Retrofit readers take the state under data: the test is active while now is in
            // its window (it then opens on its instructions); an open attempt is resumed
            // (isRefresh), with its time left (remT) and current question.
            String from = test == null ? null : Store.str(test, "availFrom");
            String till = test == null ? null : Store.str(test, "availTill");
            String at = now();
            JsonObject d = new JsonObject();
            d.addProperty("isActive", test != null && (from == null || from.compareTo(at) <= 0) && (till == null || till.compareTo(at) >= 0));
            d.addProperty("isRefresh", saved != null);
            d.addProperty("isASM", test != null && test.has("isASM") && test.get("isASM").getAsBoolean());
            d.addProperty("remT", Math.max(0, duration - spent));
            if (current != null) {
                d.addProperty("currentQuestion", current);
            }
            return Reply.ok(d, null);
        }
        return Reply.ok(st, null);
    }

    /** The ids of the questions the student marked for review in the open attempt. */
    private Reply testBookmarks(Request r) {
        JsonObject saved = responsesOf(r.param("testId"), false);
        JsonArray qids = new JsonArray();
        if (saved != null) {
            for (Map.Entry<String, JsonElement> e : saved.getAsJsonObject("responses").entrySet()) {
                if (e.getValue().isJsonObject()) {
                    JsonObject o = e.getValue().getAsJsonObject();
                    if ((o.has("bookmarked") && o.get("bookmarked").getAsBoolean()) || (o.has("isBookmarked") && o.get("isBookmarked").getAsBoolean())) {
                        qids.add(e.getKey());
                    }
                }
            }
        }
        return Reply.ok(qids, null);
    }

    /** A doubt's answers, most voted first, paged; the best answers also as topAnswers. */
    private Reply doubtAnswers(JsonObject spec, Request r) {
        Router.Page page = router.list(spec, "answers", r);
        JsonArray top = new JsonArray();
        for (JsonElement e : page.items) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("isBestAnswer") && a.get("isBestAnswer").getAsBoolean()) {
                top.add(a);
            }
        }
        JsonObject d = new JsonObject();
        d.add("topAnswers", top);
        d.add("answers", page.items);
        d.addProperty("count", page.total);
        return Reply.ok(d, null);
    }

    /**
     * The doubts filter's tags of the asked type ("subject", "other"; every type when none is
     * asked), those whose name holds the search term, paged: each with its name as the title and
     * the number of doubts that carry it.
     */
    private Reply doubtFilter(Request r) {
        String type = r.param("type", "");
        String term = r.param("term", "").toLowerCase();
        JsonArray tags = new JsonArray();
        for (JsonObject t : store.all("doubtTags")) {
            String id = Store.str(t, "_id");
            String name = String.valueOf(Store.str(t, "name"));
            if (!type.isEmpty() && !type.equalsIgnoreCase(Store.str(t, "type")) || !name.toLowerCase().contains(term)) {
                continue;
            }
            int count = 0;
            for (JsonObject d : store.all("doubts")) {
                if (d.has("tags") && d.get("tags").isJsonArray()) {
                    for (JsonElement e : d.getAsJsonArray("tags")) {
                        if (e.isJsonObject() && id.equals(Router.firstNonEmpty(Store.str(e.getAsJsonObject(), "_id"), Store.str(e.getAsJsonObject(), "id")))) {
                            count++;
                            break;
                        }
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", name);
            o.addProperty("type", Store.str(t, "type"));
            o.addProperty("count", count);
            o.add("children", new JsonArray());
            o.addProperty("childrenCount", 0);
            tags.add(o);
        }
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", 50);
        JsonArray page = new JsonArray();
        for (int i = skip; i < tags.size() && (limit <= 0 || page.size() < limit); i++) {
            page.add(tags.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("tags", page);
        d.addProperty("count", tags.size());
        return Reply.ok(d, null);
    }

    /** The student's notifications, newest first, paged; those listed are seen from then on. */
    private Reply notificationsSeen(JsonObject spec, Request r) {
        Router.Page page = router.list(spec, "notifications", r);
        synchronized (store) {
            for (JsonElement e : page.items) {
                JsonObject stored = store.byId("notifications", Store.str(e.getAsJsonObject(), "_id"));
                if (stored != null) {
                    stored.addProperty("isSeen", true);
                }
            }
        }
        return router.wrap(spec, page);
    }

    /** Deletes the student's notifications that hold the activities named (comma-separated ids). */
    private Reply deleteNotifications(Request r) {
        String me = Accounts.studentId(store);
        List<String> ids = java.util.Arrays.asList(r.param("activities", "").split(","));
        int n = 0;
        for (JsonObject o : store.all("notifications")) {
            boolean named = ids.contains(Store.str(o, "_id"));
            if (o.has("activities") && o.get("activities").isJsonArray()) {
                for (JsonElement a : o.getAsJsonArray("activities")) {
                    named |= a.isJsonObject() && ids.contains(Store.str(a.getAsJsonObject(), "id"));
                }
            }
            if (named && me.equals(Store.str(o, "studentId")) && store.remove("notifications", Store.str(o, "_id"))) {
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", n + " deleted");
        return Reply.json(o);
    }

    /** A blog post's full content, the raw HTML the reader stores. */
    private Reply postContent(Request r) {
        JsonObject post = store.byId("blogPosts", r.param("postId"));
        if (post == null) {
            return Reply.fail(404, "no such post");
        }
        String html = Router.firstNonEmpty(Store.str(post, "completeContent"), Store.str(post, "content"), "");
        return new Reply(200, "<h1>" + Store.str(post, "title") + "</h1>" + html, "text/html");
    }

    /** Whether the student keeps an item of the type in the vault. */
    private Reply savedItem(Request r) {
        String id = r.param("itemId");
        for (JsonObject m : marksOf(r.param("type", "blogPost"))) {
            if (id != null && id.equals(Store.str(m, "entityId"))) {
                return Reply.ok(null, "saved");
            }
        }
        return Reply.fail(200, "not saved");
    }

    /** The student's last scored attempt at a test with its rank among all attempts. */
    private Reply miniAnalysis(Request r) {
        String testId = r.param("testId");
        JsonObject test = store.byId("tests", testId);
        String me = Accounts.studentId(store);
        JsonObject mine = null;
        List<Double> scores = new java.util.ArrayList<>();
        for (JsonObject a : store.all("attempts")) {
            if (testId == null || !testId.equals(Store.str(a, "testId"))) {
                continue;
            }
            scores.add(a.get("score").getAsDouble());
            if (me.equals(Store.str(a, "studentId"))) {
                mine = a;
            }
        }
        if (test == null || mine == null) {
            return Reply.fail(404, "no attempt of this test");
        }
        double marks = mine.get("score").getAsDouble();
        int rank = 1;
        for (double x : scores) {
            if (x > marks) {
                rank++;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("tid", testId);
        m.addProperty("name", Store.str(test, "title"));
        m.addProperty("type", test.has("isQuiz") && test.get("isQuiz").getAsBoolean() ? "QUIZ" : "TEST");
        m.add("correct", mine.get("correct"));
        m.add("wrong", mine.get("incorrect"));
        m.addProperty("partial", 0);
        m.add("skipped", mine.get("skipped"));
        m.add("totalQues", mine.get("totalQuestions"));
        m.addProperty("marks", marks);
        m.add("maxMarks", mine.get("maxScore"));
        m.addProperty("speed", 0);
        m.addProperty("rank", rank);
        m.addProperty("totalStudents", scores.size());
        m.add("duration", test.get("duration"));
        // the analysis opens analysisAfter minutes past the test's end, once generated
        m.addProperty("endTime", Store.str(test, "endTime"));
        m.addProperty("analysisAfter", test.has("analysisAfter") ? test.get("analysisAfter").getAsLong() : 0);
        m.addProperty("isLiveModule", test.has("isLive") && test.get("isLive").getAsBoolean());
        m.addProperty("isScholarship", false);
        m.addProperty("isOutlier", false);
        m.addProperty("isAnalysisGenerated", test.has("isAnalysisGenerated") && test.get("isAnalysisGenerated").getAsBoolean());
        m.add("target", test.has("target") ? test.get("target").deepCopy() : new JsonArray());
        JsonObject d = new JsonObject();
        d.add("miniAnalysis", m);
        return Reply.ok(d, null);
    }

    /** How many answers the student has written, and how many of them are best answers. */
    private Reply doubtStats(Request r) {
        String me = Accounts.studentId(store);
        int count = 0;
        int best = 0;
        for (JsonObject a : store.all("answers")) {
            if (me.equals(Store.str(a, "studentId"))) {
                count++;
                if (a.has("isBestAnswer") && a.get("isBestAnswer").getAsBoolean()) {
                    best++;
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("answerCount", String.valueOf(count));
        d.addProperty("bestAnswerCount", String.valueOf(best));
        return Reply.ok(d, null);
    }

    private final Map<String, Request.Upload> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Keeps an uploaded file and answers its address (served by GET uploads/{id}) in the route's
     * shape: "string" (data is the address), "images" (data.images), "imageUrl" (imageUrl.url).
     */
    private Reply upload(JsonObject spec, Request r) {
        Request.Upload file = r.file();
        if (file.data.length == 0) {
            return Reply.fail(400, "no file");
        }
        String id = store.newId();
        uploads.put(id, file);
        String host = r.headers == null ? null : r.headers.getFirst("Host");
        String url = "http://" + (host == null ? "localhost" : host) + "/uploads/" + id;
        String shape = spec.has("shape") ? spec.get("shape").getAsString() : "string";
        if (shape.equals("picture")) {
            // the student's own picture: the profile shows it from then on
            JsonObject s = Accounts.student(store);
            if (s != null) {
                synchronized (store) {
                    s.addProperty("image", url);
                }
            }
            return Reply.ok(new com.google.gson.JsonPrimitive(url), "picture updated");
        }
        if (shape.equals("imageUrl")) {
            JsonObject u = new JsonObject();
            u.addProperty("url", url);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("imageUrl", u);
            return Reply.json(o);
        }
        if (shape.equals("images")) {
            JsonObject d = new JsonObject();
            JsonArray images = new JsonArray();
            images.add(url);
            d.add("images", images);
            return Reply.ok(d, "uploaded");
        }
        return Reply.ok(new com.google.gson.JsonPrimitive(url), "uploaded");
    }

    private Reply uploaded(Request r) {
        Request.Upload file = uploads.get(r.param("id"));
        if (file == null) {
            return Reply.fail(404, "no such upload");
        }
        return new Reply(200, file.data, file.type);
    }

    /**
     * The study tab's subjects; asked for a practice course (an exam, as api/v1/practice/courses
     * lists them), the subjects that the exam's classes teach (their subjectIds).
     */
    private Reply studySubjects(JsonObject spec, Request r) {
        String course = r.param("groupIds", "");
        if (course.isEmpty() || store.byId("exams", course) == null) {
            return router.wrap(spec, router.list(spec, "subjects", r));
        }
        List<String> taught = new ArrayList<>();
        for (JsonObject c : store.all("classes")) {
            if (course.equals(Store.str(c, "examId")) && c.has("subjectIds")) {
                for (JsonElement e : c.getAsJsonArray("subjectIds")) {
                    taught.add(e.getAsString());
                }
            }
        }
        return router.wrap(spec, router.list(spec, "subjects", r, s -> taught.contains(Store.str(s, "_id"))));
    }

    /** The practice courses: one an exam, with the questions of its tests, enrolled when the student registered for the exam. */
    private Reply practiceCourses(Request r) {
        JsonObject me = Accounts.student(store);
        JsonArray courses = new JsonArray();
        for (JsonObject exam : store.all("exams")) {
            String id = Store.str(exam, "_id");
            int questions = 0;
            for (JsonObject t : store.all("tests")) {
                if (t.has("specificExams") && t.get("specificExams").toString().contains("\"" + id + "\"") && t.has("questionCount")) {
                    questions += t.get("questionCount").getAsInt();
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("_id", id);
            c.addProperty("text", Store.str(exam, "title"));
            c.addProperty("questionCount", questions);
            c.addProperty("isEnrolled", me != null && Router.fieldMatches(me, "registeredExams", id));
            courses.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("courses", courses);
        return Reply.ok(d, null);
    }

    /** A practice's answers as the student posts them: each one kept under its question, a later answer replacing an earlier one. */
    private Reply practiceAnswers(Request r) {
        String practiceId = r.param("practiceId");
        String me = Accounts.studentId(store);
        JsonArray answers = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
        synchronized (store) {
            for (JsonElement e : answers) {
                JsonObject answer = e.getAsJsonObject();
                String qid = Store.str(answer, "qid");
                JsonObject kept = null;
                for (JsonElement k : store.collection("practiceResponses")) {
                    JsonObject o = k.getAsJsonObject();
                    if (me.equals(Store.str(o, "studentId")) && practiceId.equals(Store.str(o, "practiceId")) && qid != null && qid.equals(Store.str(o, "qid"))) {
                        kept = o;
                    }
                }
                if (kept == null) {
                    kept = new JsonObject();
                    kept.addProperty("_id", store.newId());
                    kept.addProperty("practiceId", practiceId);
                    kept.addProperty("studentId", me);
                    kept.addProperty("classId", r.param("classId"));
                    store.insert("practiceResponses", kept);
                }
                store.merge(kept, answer);
            }
        }
        return Reply.ok(null, "saved");
    }

    /**
     * The study tab's search, under one search id: the chapters whose text holds the term, and the
     * practices and notes of the chapters' topics whose title holds it.
     */
    private Reply studySearch(Request r) {
        String term = r.param("term", "").toLowerCase();
        JsonObject d = new JsonObject();
        d.addProperty("searchId", store.newId());
        JsonArray chapters = new JsonArray();
        for (JsonObject o : store.all("chapters")) {
            if (!term.isEmpty() && o.toString().toLowerCase().contains(term)) {
                chapters.add(present("chapters", o, r));
            }
        }
        d.add("chapters", chapters);
        for (String kind : new String[]{"practices", "notes"}) {
            JsonArray found = new JsonArray();
            for (JsonObject topic : store.all("chapterTopics")) {
                for (JsonElement e : topic.has(kind) ? topic.getAsJsonArray(kind) : new JsonArray()) {
                    String title = Store.str(e.getAsJsonObject(), "title");
                    if (!term.isEmpty() && title != null && title.toLowerCase().contains(term)) {
                        found.add(e.deepCopy());
                    }
                }
            }
            d.add(kind, found);
        }
        return Reply.ok(d, null);
    }

    // ---- classes (courses) ----

    /**
     * The class categories, each with how many classes it holds: the exam categories
     * ("categories", which test series share) and those only courses have ("classCategories").
     */
    private Reply classCategories(Request r) {
        JsonArray out = new JsonArray();
        List<JsonObject> classes = store.all("classes");
        List<JsonObject> categories = store.all("categories");
        categories.addAll(store.all("classCategories"));
        for (JsonObject c : categories) {
            String id = Store.str(c, "_id");
            int n = 0;
            for (JsonObject k : classes) {
                if (id.equals(Store.str(k, "categoryId"))) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("categoryId", id);
            o.addProperty("categoryName", Store.str(c, "name"));
            o.addProperty("count", n);
            o.addProperty("source", 0);
            out.add(o);
        }
        return Reply.ok(out, null);
    }

    /** The subjects the classes teach, each with its name (its title) and how many classes teach it. */
    private Reply classSubjectTags(Request r) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject k : store.all("classes")) {
            if (k.has("subjectIds") && k.get("subjectIds").isJsonArray()) {
                for (JsonElement e : k.getAsJsonArray("subjectIds")) {
                    counts.merge(e.getAsString(), 1, Integer::sum);
                }
            }
        }
        JsonArray out = new JsonArray();
        counts.forEach((id, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("subjectId", id);
            JsonObject subject = store.byId("subjects", id);
            o.addProperty("subjectName", subject == null ? null : Store.str(subject.getAsJsonObject("properties"), "title"));
            o.addProperty("count", n);
            out.add(o);
        });
        return Reply.ok(out, null);
    }

    /**
     * The subjects a class teaches (its subjectIds), each named by its title and with how many of
     * the class's modules of each type (count, keyed by module type) its sections hold; for another
     * entity, the subjects of the doubts on it.
     */
    private Reply courseSubjects(Request r) {
        String id = r.param("courseId");
        JsonObject course = store.byId("classes", id);
        List<String> ids = new ArrayList<>();
        if (course != null && course.has("subjectIds") && course.get("subjectIds").isJsonArray()) {
            ids.addAll(toList(course.getAsJsonArray("subjectIds")));
        } else if (course == null) {
            // another entity a doubt is asked on (a doubt's page asks with its entityId): the
            // subjects its doubts name
            for (JsonObject d : store.all("doubts")) {
                if (id.equals(Store.str(d, "entityId")) && Store.str(d, "subjectId") != null && !ids.contains(Store.str(d, "subjectId"))) {
                    ids.add(Store.str(d, "subjectId"));
                }
            }
            if (ids.isEmpty()) {
                return Reply.fail(404, "course not found");
            }
        }
        JsonArray subjects = new JsonArray();
        for (String subjectId : ids) {
            JsonObject s = store.byId("subjects", subjectId);
            if (s != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(s, "_id"));
                o.addProperty("name", Store.str(s.getAsJsonObject("properties"), "title"));
                o.addProperty("courseId", id);
                if (course != null) {
                    o.add("count", moduleCounts(id, subjectId));
                }
                subjects.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("subjects", subjects);
        return Reply.ok(data, null);
    }

    /** The sections of a course (its product's items) that teach one subject, each with its module count. */
    private Reply courseSubjectSections(Request r) {
        JsonObject stored = store.find("productDetails", "refId", r.param("courseId"));
        if (stored == null) {
            return Reply.fail(404, "course not found");
        }
        JsonArray sections = new JsonArray();
        JsonObject product = stored.getAsJsonObject("product");
        if (product.has("items") && product.get("items").isJsonArray()) {
            for (JsonElement e : product.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (!String.valueOf(r.param("subjectId")).equals(Store.str(item, "subjectId"))) {
                    continue;
                }
                int modules = 0;
                JsonObject meta = item.has("metadata") ? item.getAsJsonObject("metadata") : new JsonObject();
                if (meta.has("moduleCount") && meta.get("moduleCount").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> count : meta.getAsJsonObject("moduleCount").entrySet()) {
                        modules += count.getValue().getAsInt();
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("_id", Store.str(item, "_id"));
                o.addProperty("name", Store.str(item, "name"));
                o.addProperty("moduleCount", modules);
                sections.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sections", sections);
        return Reply.ok(data, null);
    }

    private boolean enrolledIn(String classId) {
        String me = Accounts.studentId(store);
        for (JsonObject e : store.all("enrollments")) {
            if (classId.equals(Store.str(e, "classId")) && me.equals(Store.str(e, "studentId"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject enrolledEntry(JsonObject k) {
        int lessons = 0;
        for (JsonObject l : store.all("lessons")) {
            if (Store.str(k, "_id").equals(Store.str(l, "classId"))) {
                lessons++;
            }
        }
        JsonObject e = new JsonObject();
        e.add("classes", k);
        JsonObject progress = new JsonObject();
        progress.addProperty("count", 0);
        progress.addProperty("totalCount", lessons);
        e.add("progress", progress);
        JsonObject live = new JsonObject();
        live.addProperty("startTime", Router.firstNonEmpty(Store.str(k, "nextLiveClassOn"), now()));
        live.addProperty("duration", 60);
        e.add("liveVideo", live);
        return e;
    }

    /** A category's classes, those the student is enrolled in apart from the others. */
    private Reply classesOfCategory(Request r) {
        String category = r.param("categoryId");
        JsonArray enrolled = new JsonArray();
        JsonArray unenrolled = new JsonArray();
        for (JsonObject k : store.all("classes")) {
            if (expired(k) || category != null && !category.equals(Store.str(k, "categoryId"))) {
                continue;
            }
            if (enrolledIn(Store.str(k, "_id"))) {
                enrolled.add(enrolledEntry(k));
            } else {
                JsonObject u = new JsonObject();
                u.add("course", k);
                unenrolled.add(u);
            }
        }
        JsonObject d = new JsonObject();
        d.add("enrolled", enrolled);
        d.add("unenrolled", unenrolled);
        return Reply.ok(d, null);
    }

    /** A class whose enrolment closed (an earlier batch): its courseEnrollmentOverDate is past. */
    private static boolean expired(JsonObject k) {
        String over = Store.str(k, "courseEnrollmentOverDate");
        return over != null && over.compareTo(now()) < 0;
    }

    /** The open classes the student is not enrolled in, a page at a time (skip, limit). */
    private Reply suggestedClasses(Request r) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject k : store.all("classes")) {
            if (!expired(k) && !enrolledIn(Store.str(k, "_id"))) {
                open.add(k);
            }
        }
        JsonObject d = new JsonObject();
        d.add("suggestedCourse", page(open, r));
        return Reply.ok(d, null);
    }

    /** A course category's classes (the path's categoryId, else the targetSuperGroupIds query): the open ones, or the expired ones (its earlier batches). */
    private Reply categoryClasses(Request r, boolean wantExpired) {
        String category = Router.firstNonEmpty(r.param("categoryId"), r.param("targetSuperGroupIds"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject k : store.all("classes")) {
            if (expired(k) == wantExpired && (category == null || Router.fieldMatches(k, "categoryId", category))) {
                found.add(k);
            }
        }
        JsonObject d = new JsonObject();
        d.add("classes", page(found, r));
        return Reply.ok(d, null);
    }

    /** The skip-th to the (skip + limit)-th of the items. */
    private static JsonArray page(List<JsonObject> items, Request r) {
        JsonArray out = new JsonArray();
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", -1);
        for (int i = skip; i < items.size() && (limit <= 0 || out.size() < limit); i++) {
            out.add(items.get(i).deepCopy());
        }
        return out;
    }

    /** The student's access to a course: a free one, or any once paid; enrolled or not, and the course's kind. */
    private Reply courseAccess(Request r) {
        String id = r.param("courseId");
        JsonObject k = id == null ? null : store.byId("classes", id);
        if (k == null) {
            return Reply.fail(404, "no such class");
        }
        boolean free = k.has("cost") && k.get("cost").getAsInt() == 0;
        JsonObject d = new JsonObject();
        d.addProperty("access", free || Accounts.paidUser);
        d.addProperty("enrolledViaEmi", false);
        d.addProperty("hasUnEnrolled", !enrolledIn(id));
        d.addProperty("isSkillCourse", k.has("isSkillCourse") && k.get("isSkillCourse").getAsBoolean());
        d.addProperty("isPremium", k.has("isPremium") && k.get("isPremium").getAsBoolean());
        d.addProperty("classFrom", Store.str(k, "classFrom"));
        return Reply.ok(d, null);
    }

    /** The scholarship reward the student won for a course: a coupon naming the course among its products, or none. */
    private Reply courseReward(Request r) {
        String id = r.param("courseId");
        String me = Accounts.studentId(store);
        for (JsonObject o : store.all("scholarshipRewards")) {
            JsonElement products = o.has("coupon") ? o.getAsJsonObject("coupon").get("products") : null;
            if (me.equals(Store.str(o, "studentId")) && products != null && products.isJsonArray()
                    && products.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(String.valueOf(id)))) {
                return Reply.ok(o.deepCopy(), null);
            }
        }
        return Reply.ok(null, null);
    }

    /** A course's free demo classes (stored by the course's id): none, for a course without them. */
    private Reply courseDemo(Request r) {
        JsonObject stored = store.byId("courseDemos", r.param("courseId", ""));
        if (stored != null) {
            return Reply.ok(stored.deepCopy(), null);
        }
        JsonObject d = new JsonObject();
        d.add("sectionModule", new JsonArray());
        d.add("entities", new JsonObject());
        return Reply.ok(d, null);
    }

    /** A course's product details (stored by the course's id), purchased once the student is enrolled in it. */
    private Reply courseProduct(Request r) {
        String id = Router.firstNonEmpty(r.param("courseId"), r.param("classId"));
        JsonObject stored = id == null ? null : store.find("productDetails", "refId", id);
        if (stored == null) {
            return Reply.fail(404, "not found");
        }
        JsonObject d = stored.deepCopy();
        d.addProperty("isPurchased", enrolledIn(id));
        // A course the student left and has not joined again is re-enrolled rather than enrolled.
        boolean left = false;
        for (JsonObject e : store.all("unenrollments")) {
            left |= id.equals(Store.str(e, "classId")) && Accounts.studentId(store).equals(Store.str(e, "studentId"));
        }
        d.addProperty("hasUnEnrolled", left && !enrolledIn(id));
        return Reply.ok(d, null);
    }

    /** A course's schedule: the sections of its product, or those that teach the subject asked for. */
    private Reply courseSchedule(Request r) {
        String id = r.param("courseId");
        String subject = r.param("subjectId", "");
        JsonObject stored = id == null ? null : store.find("productDetails", "refId", id);
        if (stored == null) {
            return Reply.fail(404, "no such class");
        }
        JsonArray out = new JsonArray();
        JsonElement items = stored.getAsJsonObject("product").get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                if (subject.isEmpty() || subject.equals(Store.str(e.getAsJsonObject(), "subjectId"))) {
                    out.add(e.deepCopy());
                }
            }
        }
        return Reply.ok(out, null);
    }

    /**
     * A student's progress in a class: the modules the student has marked, section by section (a
     * module outside the class's sections under none), the percent of the class's modules complete
     * (myProgress) and released so far (classProgress).
     */
    private Reply classProgress(Request r) {
        String id = r.param("productId");
        if (id == null) {
            return Reply.fail(404, "no such class");
        }
        String student = r.param("studentId", Accounts.studentId(store));
        Map<String, String> sectionOf = new LinkedHashMap<>();
        int released = 0;
        for (JsonObject m : store.all("courseModules")) {
            if (id.equals(Store.str(m, "classId"))) {
                sectionOf.put(Store.str(m, "id"), Store.str(m, "sectionId"));
                String from = Store.str(m, "availableFrom");
                released += from == null || from.compareTo(now()) <= 0 ? 1 : 0;
            }
        }
        for (JsonObject m : store.all("modules")) {
            if (id.equals(Store.str(m, "courseId")) && !sectionOf.containsKey(Store.str(m, "_id"))) {
                sectionOf.put(Store.str(m, "_id"), null);
                released++;
            }
        }
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        int complete = 0;
        for (JsonObject o : store.all("classStatus")) {
            if (id.equals(Store.str(o, "classId")) && student.equals(Store.str(o, "studentId"))) {
                String moduleId = Store.str(o, "moduleId");
                JsonObject m = new JsonObject();
                m.addProperty("id", moduleId);
                m.addProperty("status", Store.str(o, "status"));
                sections.computeIfAbsent(sectionOf.get(moduleId), k -> new JsonArray()).add(m);
                complete += sectionOf.containsKey(moduleId) && "complete".equals(Store.str(o, "status")) ? 1 : 0;
            }
        }
        // A video's saved progress (videoEvent, in seconds) is where the student's last interval
        // posted for it (videoProgress) stopped.
        for (JsonObject p : store.all("videoProgress")) {
            String moduleId = Store.str(p, "moduleId");
            if (id.equals(Store.str(p, "parentId")) && student.equals(Store.str(p, "studentId")) && sectionOf.containsKey(moduleId)) {
                JsonArray in = sections.computeIfAbsent(sectionOf.get(moduleId), k -> new JsonArray());
                JsonObject m = null, event = new JsonObject();
                for (JsonElement e : in) {
                    m = moduleId.equals(Store.str(e.getAsJsonObject(), "id")) ? e.getAsJsonObject() : m;
                }
                if (m == null) {
                    m = new JsonObject();
                    m.addProperty("id", moduleId);
                    in.add(m);
                }
                event.add("watchProgress", p.get("videoStop"));
                m.add("videoEvent", event);
            }
        }
        JsonArray list = new JsonArray();
        sections.forEach((sectionId, modules) -> {
            JsonObject section = new JsonObject();
            section.addProperty("id", sectionId);
            section.add("modules", modules);
            list.add(section);
        });
        JsonObject summary = new JsonObject();
        summary.addProperty("classId", id);
        summary.add("sections", list);
        int total = sectionOf.size();
        JsonObject d = new JsonObject();
        d.addProperty("myProgress", total == 0 ? 0 : complete * 100 / total);
        d.addProperty("classProgress", total == 0 ? 0 : released * 100 / total);
        d.addProperty("moduleCount", total);
        d.add("classes", summary);
        return Reply.ok(d, null);
    }

    // ---- a class's modules, as its home, resources, daily plan and schedule read them ----

    /** A class's modules: its courseModules, then the modules stored under it (courseId), each with its id, name, type and dates. */
    private List<JsonObject> classModules(String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.all("courseModules")) {
            if (classId.equals(Store.str(m, "classId"))) {
                out.add(m);
            }
        }
        for (JsonObject m : store.all("modules")) {
            if (classId.equals(Store.str(m, "courseId")) && m.has("entity")) {
                JsonObject o = m.getAsJsonObject("entity").deepCopy();
                o.addProperty("id", Store.str(m, "_id"));
                out.add(o);
            }
        }
        return out;
    }

    /** When a module opens (its start time, else its release), or null. */
    private static Instant opensAt(JsonObject m) {
        String at = Router.firstNonEmpty(Store.str(m, "startTime"), Store.str(m, "availableFrom"));
        try {
            return at == null ? null : Instant.parse(at);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /** A dashboard block of modules: the modules in order and, by id, their entities. */
    private static JsonObject moduleBlock(String title, List<JsonObject> modules) {
        JsonArray list = new JsonArray();
        JsonObject entities = new JsonObject();
        for (JsonObject m : modules) {
            JsonObject b = new JsonObject();
            for (String f : new String[]{"id", "name", "type", "availableFrom", "startTime", "endTime", "isDemoClass"}) {
                if (m.has(f)) {
                    b.add(f, m.get(f).deepCopy());
                }
            }
            list.add(b);
            JsonObject e = m.deepCopy();
            e.addProperty("_id", Store.str(m, "id"));
            entities.add(Store.str(m, "id"), e);
        }
        JsonObject block = new JsonObject();
        block.addProperty("blockType", "modules");
        block.addProperty("title", title);
        block.add("modules", list);
        block.add("entities", entities);
        return block;
    }

    private static JsonObject dataOf(Reply reply) {
        return com.google.gson.JsonParser.parseString(new String(reply.body, java.nio.charset.StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** How many of a class's modules in the sections of a subject are of each type, keyed by type. */
    private JsonObject moduleCounts(String classId, String subjectId) {
        java.util.Set<String> sections = new java.util.HashSet<>();
        for (JsonObject section : classSections(classId)) {
            if (subjectId.equals(Store.str(section, "subjectId"))) {
                sections.add(Store.str(section, "_id"));
            }
        }
        JsonObject count = new JsonObject();
        for (JsonObject m : classModules(classId)) {
            String type = Store.str(m, "type");
            if (type != null && sections.contains(Store.str(m, "sectionId"))) {
                count.addProperty(type, (count.has(type) ? count.get(type).getAsInt() : 0) + 1);
            }
        }
        return count;
    }

    /** The sections (product items) of a class, or none. */
    private List<JsonObject> classSections(String classId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject stored = store.find("productDetails", "refId", classId);
        JsonElement items = stored == null ? null : stored.getAsJsonObject("product").get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /**
     * A purchased class's home: a block of the modules released so far, latest first, and a block
     * of its sections with their modules; the student's progress (classSummary) and the class's
     * properties.
     */
    private Reply classDashboard(Request r) {
        String id = r.param("productId");
        JsonObject k = id == null ? null : store.byId("classes", id);
        if (k == null) {
            return Reply.fail(404, "no such class");
        }
        Instant now = Instant.now();
        List<JsonObject> modules = classModules(id);
        List<JsonObject> released = new ArrayList<>();
        for (JsonObject m : modules) {
            Instant at = opensAt(m);
            if (at == null || !at.isAfter(now)) {
                released.add(m);
            }
        }
        released.sort((a, b) -> Router.compareValues(Store.str(b, "availableFrom"), Store.str(a, "availableFrom")));
        JsonArray result = new JsonArray();
        if (!released.isEmpty()) {
            result.add(moduleBlock("Recently Added", released));
        }
        JsonArray sections = new JsonArray();
        JsonObject sectionsMap = new JsonObject();
        for (JsonObject section : classSections(id)) {
            String sectionId = Store.str(section, "_id");
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject m : modules) {
                if (sectionId.equals(Store.str(m, "sectionId"))) {
                    of.add(m);
                }
            }
            JsonObject block = new JsonObject();
            block.addProperty("id", sectionId);
            block.addProperty("name", Store.str(section, "name"));
            sections.add(block);
            JsonObject s = new JsonObject();
            s.addProperty("name", Store.str(section, "name"));
            s.add("order", section.get("order"));
            s.add("modules", moduleBlock("", of).get("modules"));
            sectionsMap.add(sectionId, s);
        }
        if (sections.size() > 0) {
            JsonObject block = new JsonObject();
            block.addProperty("blockType", "sections");
            block.addProperty("title", "Sections");
            block.add("sections", sections);
            block.add("sectionsMap", sectionsMap);
            result.add(block);
        }
        JsonObject d = new JsonObject();
        d.add("result", result);
        d.add("classSummary", dataOf(classProgress(r)).get("classes"));
        d.add("classProperties", k.has("classProperties") ? k.get("classProperties").deepCopy() : new JsonObject());
        return Reply.ok(d, null);
    }

    /**
     * The student's stats in a class: the questions answered in its practices, how many were right
     * (the score and the accuracy), and the length in seconds of its videos the student completed.
     */
    private Reply classStats(Request r) {
        String id = r.param("classId");
        String me = Accounts.studentId(store);
        int answered = 0;
        int right = 0;
        for (JsonObject a : store.all("practiceResponses")) {
            if (!me.equals(Store.str(a, "studentId")) || !id.equals(Store.str(a, "classId"))) {
                continue;
            }
            answered++;
            JsonObject q = store.byId("practiceQuestions", Store.str(a, "qid"));
            JsonObject en = q == null || !q.has("en") ? new JsonObject() : q.getAsJsonObject("en");
            right += Store.str(a, "mo") != null && Store.str(a, "mo").equals(Store.str(en, "co")) ? 1 : 0;
        }
        double watched = 0;
        for (JsonObject o : store.all("classStatus")) {
            if (id.equals(Store.str(o, "classId")) && me.equals(Store.str(o, "studentId")) && "complete".equals(Store.str(o, "status"))) {
                JsonObject m = store.byId("modules", Store.str(o, "moduleId"));
                JsonObject e = m == null || !m.has("entity") ? new JsonObject() : m.getAsJsonObject("entity");
                watched += e.has("duration") ? e.get("duration").getAsDouble() / 1000 : 0;
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("totalScore", right);
        stats.addProperty("watchDr", watched);
        stats.addProperty("quesCount", answered);
        stats.addProperty("accuracy", answered == 0 ? 0 : (double) right / answered);
        JsonObject d = new JsonObject();
        d.add("overallStats", stats);
        return Reply.ok(d, null);
    }

    /** A product's sections that hold modules of the type asked for (all its sections without one), as the resource tabs. */
    private Reply sectionFilters(Request r) {
        String id = r.param("productId", "");
        String type = r.param("moduleType", "");
        List<JsonObject> modules = classModules(id);
        JsonArray filters = new JsonArray();
        for (JsonObject section : classSections(id)) {
            boolean holds = type.isEmpty();
            for (JsonObject m : modules) {
                holds |= Store.str(section, "_id").equals(Store.str(m, "sectionId")) && type.equalsIgnoreCase(Store.str(m, "type"));
            }
            if (holds) {
                JsonObject f = new JsonObject();
                f.addProperty("id", Store.str(section, "_id"));
                f.addProperty("name", Store.str(section, "name"));
                f.addProperty("slug", Store.str(section, "name").toLowerCase().replaceAll("[^a-z0-9]+", "-"));
                filters.add(f);
            }
        }
        JsonObject d = new JsonObject();
        d.add("filters", filters);
        return Reply.ok(d, null);
    }

    /**
     * The modules of a product's section (every section when the id is empty), kept to a subject's
     * sections and to a module type when asked, as a dashboard block titled with its section's name
     * for each section that holds any, with the student's progress.
     */
    private Reply sectionModules(Request r) {
        String id = r.param("productId", "");
        String sectionId = r.param("sectionId", "");
        String subjectId = r.param("subjectId", "");
        String type = r.param("moduleType", "");
        Map<String, JsonObject> sections = new LinkedHashMap<>();
        for (JsonObject section : classSections(id)) {
            if ((sectionId.isEmpty() || sectionId.equals(Store.str(section, "_id")))
                    && (subjectId.isEmpty() || subjectId.equals(Store.str(section, "subjectId")))) {
                sections.put(Store.str(section, "_id"), section);
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject section : sections.values()) {
            List<JsonObject> modules = new ArrayList<>();
            for (JsonObject m : classModules(id)) {
                if (Store.str(section, "_id").equals(Store.str(m, "sectionId")) && (type.isEmpty() || type.equalsIgnoreCase(Store.str(m, "type")))) {
                    modules.add(m);
                }
            }
            if (!modules.isEmpty()) {
                result.add(moduleBlock(Store.str(section, "name"), modules));
            }
        }
        JsonObject d = new JsonObject();
        d.add("result", result);
        d.add("classSummary", dataOf(classProgress(r)).get("classes"));
        return Reply.ok(d, null);
    }

    private static final java.time.format.DateTimeFormatter PLAN_DAY =
            java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy").withZone(ZoneOffset.UTC);

    /** A class's daily plan: its modules by the day they open (dd-MM-yyyy, in order), with how many of each day's the student completed. */
    private Reply dailyPlan(Request r) {
        String id = r.param("classId", "");
        String me = Accounts.studentId(store);
        java.util.Set<String> complete = new java.util.HashSet<>();
        for (JsonObject o : store.all("classStatus")) {
            if (id.equals(Store.str(o, "classId")) && me.equals(Store.str(o, "studentId")) && "complete".equals(Store.str(o, "status"))) {
                complete.add(Store.str(o, "moduleId"));
            }
        }
        java.util.TreeMap<Instant, JsonObject> days = new java.util.TreeMap<>();
        for (JsonObject m : classModules(id)) {
            Instant at = opensAt(m);
            if (at == null) {
                continue;
            }
            Instant day = at.truncatedTo(java.time.temporal.ChronoUnit.DAYS);
            JsonObject d = days.computeIfAbsent(day, x -> {
                JsonObject o = new JsonObject();
                o.addProperty("date", PLAN_DAY.format(x));
                o.add("moduleIdList", new JsonArray());
                o.addProperty("countOfProgress", 0);
                return o;
            });
            d.getAsJsonArray("moduleIdList").add(Store.str(m, "id"));
            if (complete.contains(Store.str(m, "id"))) {
                d.addProperty("countOfProgress", d.get("countOfProgress").getAsInt() + 1);
            }
        }
        JsonArray list = new JsonArray();
        days.values().forEach(list::add);
        JsonObject d = new JsonObject();
        d.add("moduleDaysList", list);
        return Reply.ok(d, null);
    }

    private static final java.time.format.DateTimeFormatter SCHEDULE_DAY =
            java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US);

    /** A schedule bound: a server time, or a day ("dd MMM yyyy": its start, or with end its last instant); else null. */
    private static Instant scheduleBound(String at, boolean end) {
        Instant time = opensAt(obj("availableFrom", at));
        if (time != null || at == null || at.isEmpty()) {
            return time;
        }
        try {
            Instant day = java.time.LocalDate.parse(at, SCHEDULE_DAY).atStartOfDay(ZoneOffset.UTC).toInstant();
            return end ? day.plus(java.time.Duration.ofDays(1)).minusMillis(1) : day;
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /**
     * The student's class schedule: for the class asked for (else each class the student is
     * enrolled in), its modules that open between modulesFrom and modulesTo (startTime and endTime;
     * server times or days), each with the time it opens as its startTime.
     */
    private Reply classSchedule(Request r) {
        Instant from = scheduleBound(Router.firstNonEmpty(r.param("modulesFrom"), r.param("startTime"), ""), false);
        Instant to = scheduleBound(Router.firstNonEmpty(r.param("modulesTo"), r.param("endTime"), ""), true);
        List<String> ids = new ArrayList<>();
        String asked = r.param("classId", "");
        for (JsonObject k : store.all("classes")) {
            String id = Store.str(k, "_id");
            if (asked.isEmpty() ? enrolledIn(id) : asked.equals(id)) {
                ids.add(id);
            }
        }
        JsonArray classes = new JsonArray();
        for (String id : ids) {
            JsonArray entities = new JsonArray();
            for (JsonObject m : classModules(id)) {
                Instant at = opensAt(m);
                if (at == null || from != null && at.isBefore(from) || to != null && at.isAfter(to)) {
                    continue;
                }
                JsonObject e = m.deepCopy();
                e.addProperty("_id", Store.str(m, "id"));
                e.addProperty("entityName", Store.str(m, "name"));
                if (!e.has("startTime")) {
                    e.addProperty("startTime", STAMP.format(at));
                }
                entities.add(e);
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.add("moduleEntities", entities);
            classes.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("classes", classes);
        d.add("registeredModuleList", new JsonArray());
        return Reply.ok(d, null);
    }

    /**
     * Where the student is in a class: the module last marked and not complete (to resume), else
     * the first released module not complete (to start), with how many of the class's modules are
     * complete; none once every released module is.
     */
    private Reply currentActivity(Request r) {
        String id = r.param("classId", "");
        String me = Accounts.studentId(store);
        Map<String, String> status = new LinkedHashMap<>();
        for (JsonObject o : store.all("classStatus")) {
            if (id.equals(Store.str(o, "classId")) && me.equals(Store.str(o, "studentId"))) {
                status.put(Store.str(o, "moduleId"), Store.str(o, "status"));
            }
        }
        List<JsonObject> modules = classModules(id);
        JsonObject current = null;
        boolean next = false;
        for (Map.Entry<String, String> e : status.entrySet()) {
            for (JsonObject m : modules) {
                if (e.getKey().equals(Store.str(m, "id")) && !"complete".equals(e.getValue())) {
                    current = m;
                }
            }
        }
        int complete = 0;
        for (JsonObject m : modules) {
            boolean done = "complete".equals(status.get(Store.str(m, "id")));
            complete += done ? 1 : 0;
            Instant at = opensAt(m);
            if (current == null && !done && (at == null || !at.isAfter(Instant.now()))) {
                current = m;
                next = true;
            }
        }
        JsonObject d = new JsonObject();
        if (current != null) {
            JsonObject a = new JsonObject();
            a.addProperty("moduleId", Store.str(current, "id"));
            a.addProperty("moduleName", Store.str(current, "name"));
            a.addProperty("moduleType", Store.str(current, "type"));
            for (JsonObject section : classSections(id)) {
                if (Store.str(section, "_id").equals(Store.str(current, "sectionId"))) {
                    a.addProperty("sectionId", Store.str(section, "_id"));
                    a.addProperty("sectionName", Store.str(section, "name"));
                }
            }
            a.addProperty("isNextModule", next);
            a.addProperty("modulesComplete", complete);
            a.addProperty("totalModules", modules.size());
            d.add("currentActivity", a);
        }
        return Reply.ok(d, null);
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /**
     * A module of a class as its page reads it: a stored module by its id, else one of the class's
     * course modules, with the class it belongs to, whether the student is enrolled in it and
     * whether the module is open to the student (hasAccess).
     */
    private Reply classEntity(Request r) {
        String id = Router.firstNonEmpty(r.param("entityId"), r.param("moduleId"));
        if (id == null) {
            return Reply.fail(404, "no such module");
        }
        JsonObject stored = store.byId("modules", id);
        if (stored != null) {
            return Reply.ok(stored.deepCopy(), null);
        }
        JsonObject m = store.byId("courseModules", id);
        if (m == null) {
            return Reply.fail(404, "no such module");
        }
        JsonObject k = store.byId("classes", Store.str(m, "classId"));
        JsonObject entity = m.deepCopy();
        entity.addProperty("_id", id);
        // a module is open to a student enrolled in its class (a premium class enrols only once
        // bought), and to anyone in a class that is not premium
        boolean access = enrolledIn(Store.str(m, "classId"))
                || !(k != null && k.has("isPremium") && k.get("isPremium").getAsBoolean());
        entity.addProperty("hasAccess", access);
        JsonObject info = new JsonObject();
        info.addProperty("_id", Store.str(m, "classId"));
        info.addProperty("id", Store.str(m, "classId"));
        info.addProperty("titles", k == null ? null : Store.str(k, "titles"));
        info.addProperty("isEnrolled", enrolledIn(Store.str(m, "classId")));
        info.addProperty("isPremium", k != null && k.has("isPremium") && k.get("isPremium").getAsBoolean());
        JsonObject d = new JsonObject();
        d.add("entity", entity);
        d.add("basicClassInfo", info);
        d.addProperty("hasAccess", access);
        d.addProperty("curTime", now());
        return Reply.ok(d, null);
    }

    /** A course's module by its id: a stored module as a plain read presents it, else one of the class's course modules. */
    private Reply courseModule(Request r) {
        JsonObject stored = store.byId("modules", r.param("moduleId", ""));
        if (stored != null) {
            return Reply.ok(present("modules", stored.deepCopy(), r), null);
        }
        return classEntity(r);
    }

    /** Sets a module's status (status, moduleId, in the query or the form) in the student's progress in the class. */
    private Reply classProgressSave(Request r) {
        String moduleId = r.param("moduleId");
        if (moduleId == null || moduleId.isEmpty()) {
            return Reply.fail(400, "moduleId is required");
        }
        String id = r.param("productId");
        String student = r.param("studentId", Accounts.studentId(store));
        synchronized (store) {
            JsonObject o = null;
            for (JsonObject e : store.all("classStatus")) {
                if (id.equals(Store.str(e, "classId")) && student.equals(Store.str(e, "studentId"))
                        && moduleId.equals(Store.str(e, "moduleId"))) {
                    o = e;
                }
            }
            if (o == null) {
                o = new JsonObject();
                o.addProperty("classId", id);
                o.addProperty("studentId", student);
                o.addProperty("moduleId", moduleId);
                store.insert("classStatus", o);
            }
            o.addProperty("status", r.param("status"));
        }
        return Reply.ok(null, "module updated");
    }

    /** The student's watched intervals (the posted list: moduleId, parentId, positions in seconds), each kept in videoProgress. */
    private Reply videoProgressSave(Request r) {
        for (JsonElement e : r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("studentId", Accounts.studentId(store));
            store.insert("videoProgress", o);
        }
        return Reply.ok(null, "progress saved");
    }

    /** A class video's HLS playlist: ten-second segments for the module's duration (ms), ended (a recording). */
    private Reply videoPlaylist(Request r) {
        JsonObject module = store.byId("modules", r.param("videoId", ""));
        if (module == null || !module.has("entity")) {
            return Reply.fail(404, "no such video");
        }
        JsonObject entity = module.getAsJsonObject("entity");
        long seconds = entity.has("duration") ? entity.get("duration").getAsLong() / 1000 : 0;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long at = 0; at < seconds; at += 10) {
            m3u8.append("#EXTINF:").append(Math.min(10, seconds - at)).append(".0,\nseg").append(at / 10).append(".ts\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        return new Reply(200, m3u8.toString(), "application/vnd.apple.mpegurl");
    }

    /**
     * What a class video's download needs: the addresses on this server of its DASH manifest and
     * of its licence server, and its name.
     */
    private Reply offlineVideo(Request r) {
        JsonObject module = store.byId("modules", r.param("videoId", ""));
        if (module == null || !module.has("entity")) {
            return Reply.fail(404, "no such video");
        }
        JsonObject entity = module.getAsJsonObject("entity");
        String host = r.headers == null ? null : r.headers.getFirst("Host");
        String base = "http://" + (host == null ? "localhost" : host) + "/";
        String id = Store.str(module, "_id");
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("name", Store.str(entity, "name"));
        d.addProperty("manifestUrl", base + "videos/" + id + "/manifest.mpd");
        d.addProperty("licenseUrl", base + "api/v2/entity/" + id + "/license");
        return Reply.ok(d, null);
    }

    /**
     * A class video's DASH manifest: its duration (ms), a video set of two sizes at its aspect
     * ratio and an audio set, both protected by Widevine with the video's id as the content id.
     */
    private Reply videoManifest(Request r) {
        JsonObject module = store.byId("modules", r.param("videoId", ""));
        if (module == null || !module.has("entity")) {
            return Reply.fail(404, "no such video");
        }
        JsonObject entity = module.getAsJsonObject("entity");
        long seconds = entity.has("duration") ? entity.get("duration").getAsLong() / 1000 : 0;
        JsonObject ratio = entity.has("aspectRatio") ? entity.getAsJsonObject("aspectRatio") : null;
        int w = ratio == null ? 16 : ratio.get("width").getAsInt();
        int h = ratio == null ? 9 : ratio.get("height").getAsInt();
        String protection = "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
                + "<cenc:pssh>" + widevinePssh(Store.str(module, "_id")) + "</cenc:pssh></ContentProtection>";
        StringBuilder mpd = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" type=\"static\"")
                .append(" mediaPresentationDuration=\"PT").append(seconds).append("S\">\n<Period id=\"0\" start=\"PT0S\">\n")
                .append("<AdaptationSet id=\"0\" contentType=\"video\" mimeType=\"video/mp4\">").append(protection).append('\n');
        for (int height : new int[] {360, 720}) {
            mpd.append("<Representation id=\"").append(height).append("p\" bandwidth=\"").append(height * 1500)
                    .append("\" width=\"").append(height * w / h).append("\" height=\"").append(height)
                    .append("\"><BaseURL>video_").append(height).append("p.mp4</BaseURL></Representation>\n");
        }
        mpd.append("</AdaptationSet>\n<AdaptationSet id=\"1\" contentType=\"audio\" mimeType=\"audio/mp4\">").append(protection)
                .append("\n<Representation id=\"audio\" bandwidth=\"64000\"><BaseURL>audio.mp4</BaseURL></Representation>\n")
                .append("</AdaptationSet>\n</Period>\n</MPD>\n");
        return new Reply(200, mpd.toString(), "application/dash+xml");
    }

    /** A Widevine 'pssh' box (version 0) carrying the content id, Base64-encoded. */
    private static String widevinePssh(String contentId) {
        // A Widevine pssh box normally carries a serialized WidevinePsshData protocol buffer as
        // its data; this one carries the content id's raw UTF-8 bytes. Only the header follows the
        // common-encryption layout: size (32 + data length), the type "pssh", version 0 with zero
        // flags, the 16-byte system id, then the data size.
        byte[] data = contentId.getBytes(StandardCharsets.UTF_8);
        java.nio.ByteBuffer box = java.nio.ByteBuffer.allocate(32 + data.length);
        box.putInt(32 + data.length).put("pssh".getBytes(StandardCharsets.US_ASCII)).putInt(0)
                .putLong(0xEDEF8BA979D64ACEL).putLong(0xA3C827DCD51D21EDL).putInt(data.length).put(data);
        return java.util.Base64.getEncoder().encodeToString(box.array());
    }

    /** The seconds an offline licence grants (its policy: 30 days). */
    private static final long LICENCE_SECONDS = 30L * 24 * 60 * 60;

    /**
     * A video's licence server: a posted key request for the video gets a plain licence naming the
     * video, the request it answers and the seconds it grants; an empty request is refused.
     */
    private Reply videoLicence(Request r) {
        JsonObject module = store.byId("modules", r.param("videoId", ""));
        if (module == null || !module.has("entity")) {
            return Reply.fail(404, "no such video");
        }
        if (r.bytes.length == 0) {
            return Reply.fail(400, "no key request");
        }
        // A real Widevine licence server answers with a signed licence message that a content
        // decryption module can load. This answer is only a UTF-8 text line naming the video, the
        // key request in Base64 and LICENCE_SECONDS, so no player can decrypt content with it.
        String licence = "licence video=" + Store.str(module, "_id")
                + " request=" + java.util.Base64.getEncoder().encodeToString(r.bytes)
                + " duration=" + LICENCE_SECONDS;
        return new Reply(200, licence.getBytes(StandardCharsets.UTF_8), "application/octet-stream");
    }

    /** The student blocks another (`blockSid`) in the chats: kept in chatBlocks by the blocked one's id. */
    private Reply blockStudent(Request r) {
        JsonObject block = new JsonObject();
        block.addProperty("_id", store.newId());
        block.addProperty("id", r.param("blockSid", ""));
        block.addProperty("blockFrom", r.param("blockFrom", ""));
        block.addProperty("studentId", Accounts.studentId(store));
        store.insert("chatBlocks", block);
        return Reply.ok(new JsonObject(), "blocked");
    }

    /**
     * A replay chat room's messages (time: ms of the video) in time order. With videoTime: the last
     * preFill messages up to it, and the first postFill after it (without postFill, those of the
     * next 30 seconds); else those from start up to (not at) end.
     */
    private Reply chatMessages(Request r) {
        String room = r.param("roomID", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : store.all("chatMessages")) {
            if (room.equals(Store.str(m, "roomId"))) {
                all.add(m);
            }
        }
        all.sort(java.util.Comparator.comparingLong(m -> m.get("time").getAsLong()));
        String videoTime = r.param("videoTime", "");
        JsonArray out = new JsonArray();
        if (!videoTime.isEmpty()) {
            long t = (long) Double.parseDouble(videoTime);
            int preFill = r.intParam("preFill", 0);
            int postFill = r.intParam("postFill", -1);
            List<JsonObject> before = new ArrayList<>();
            for (JsonObject m : all) {
                if (m.get("time").getAsLong() <= t) {
                    before.add(m);
                }
            }
            for (JsonObject m : before.subList(Math.max(0, before.size() - preFill), before.size())) {
                out.add(m.deepCopy());
            }
            int after = 0;
            for (JsonObject m : all) {
                long time = m.get("time").getAsLong();
                boolean next = postFill >= 0 ? after < postFill : time <= t + 30000;
                if (time > t && next) {
                    out.add(m.deepCopy());
                    after++;
                }
            }
        } else {
            String start = r.param("start", "");
            String end = r.param("end", "");
            for (JsonObject m : all) {
                long time = m.get("time").getAsLong();
                if ((start.isEmpty() || time >= (long) Double.parseDouble(start)) && (end.isEmpty() || time < (long) Double.parseDouble(end))) {
                    out.add(m.deepCopy());
                }
            }
        }
        return Reply.ok(out, null);
    }

    /** The chat members asked for (students, comma-separated ids): the students and the other people, by id, with name and picture. */
    private Reply chatMembers(Request r) {
        JsonArray out = new JsonArray();
        for (String id : r.param("students", "").split(",")) {
            JsonObject who = store.byId("students", id);
            if (who == null) {
                who = store.byId("people", id);
            }
            if (who != null) {
                JsonObject m = new JsonObject();
                m.addProperty("id", id);
                m.addProperty("name", Store.str(who, "name"));
                m.addProperty("image", Store.str(who, "image"));
                m.addProperty("role", "student");
                out.add(m);
            }
        }
        return Reply.ok(out, null);
    }

    /** The student's activity on a course: asking to enrol enrols (a free course, or a paid one once bought). */
    private Reply courseActivity(Request r) {
        JsonObject body = r.bodyObject();
        if (body.has("isEnrollRequest") && body.get("isEnrollRequest").getAsBoolean()) {
            return classEnroll(r, true);
        }
        return Reply.ok(null, "recorded");
    }

    /** The student's classes: enrolled ones with progress, and the others. */
    private Reply myClasses(Request r) {
        JsonArray enrolled = new JsonArray();
        JsonArray unenrolled = new JsonArray();
        for (JsonObject k : store.all("classes")) {
            if (enrolledIn(Store.str(k, "_id"))) {
                enrolled.add(enrolledEntry(k));
            } else {
                JsonObject u = new JsonObject();
                u.add("class", k);
                unenrolled.add(u);
            }
        }
        JsonObject d = new JsonObject();
        d.add("enrolledClasses", enrolled);
        d.add("unenrolledClasses", unenrolled);
        return Reply.ok(d, null);
    }

    /**
     * The student's classes, of the goalIds when asked: those enrolled in (a paid one is enrolled
     * once bought), with when each was joined, and a goal's classes for a paid (subscribed) student.
     */
    private Reply toastClasses(Request r) {
        String goals = r.param("goalIds", "");
        String me = Accounts.studentId(store);
        JsonArray mine = new JsonArray();
        for (JsonObject k : store.all("classes")) {
            if (!goals.isEmpty() && !Router.fieldMatches(k, "goalIds", goals)) {
                continue;
            }
            if (!goals.isEmpty() && Accounts.paidUser) {
                mine.add(k.deepCopy());
                continue;
            }
            for (JsonObject e : store.all("enrollments")) {
                if (Store.str(k, "_id").equals(Store.str(e, "classId")) && me.equals(Store.str(e, "studentId"))) {
                    JsonObject c = k.deepCopy();
                    c.addProperty("addedOn", Store.str(e, "enrolledOn"));
                    mine.add(c);
                    break;
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("classes", mine);
        return Reply.ok(d, null);
    }

    /** Enrolls the student in a class: a free class always, a paid one only once bought (a paid student). */
    private Reply classEnroll(Request r, boolean on) {
        String id = Router.firstNonEmpty(r.param("classId"), r.param("courseId"));
        JsonObject k = id == null ? null : store.byId("classes", id);
        if (k == null) {
            return Reply.fail(404, "no such class");
        }
        String me = Accounts.studentId(store);
        if (!on) {
            for (JsonObject e : store.all("enrollments")) {
                if (id.equals(Store.str(e, "classId")) && me.equals(Store.str(e, "studentId"))) {
                    store.remove("enrollments", Store.str(e, "_id"));
                    JsonObject left = new JsonObject();
                    left.addProperty("classId", id);
                    left.addProperty("studentId", me);
                    left.addProperty("unenrolledOn", now());
                    store.insert("unenrollments", left);
                }
            }
            return Reply.ok(null, "unenrolled");
        }
        boolean free = k.has("cost") && k.get("cost").getAsInt() == 0;
        if (!free && !Accounts.paidUser) {
            return Reply.fail(200, "purchase the class to enroll");
        }
        if (!enrolledIn(id)) {
            JsonObject e = new JsonObject();
            e.addProperty("classId", id);
            e.addProperty("studentId", me);
            e.addProperty("enrolledOn", now());
            store.insert("enrollments", e);
        }
        return Reply.ok(null, "enrolled");
    }

    /** A goal's tags, each with how many courses (classes) and masterclass series carry it; tags none carry are left out. */
    private Reply goalTagStats(Request r) {
        String goalId = r.param("goalId", "");
        String[] colls = {"classes", "mclassSeries"};
        JsonObject d = new JsonObject();
        d.add("classes", new JsonArray());
        d.add("masterClassSeries", new JsonArray());
        for (JsonObject tag : store.all("goalTags")) {
            if (!goalId.equals(Store.str(tag, "goalId"))) {
                continue;
            }
            for (int k = 0; k < colls.length; k++) {
                int count = 0;
                for (JsonObject o : store.all(colls[k])) {
                    if (Router.fieldMatches(o, "customTagIds", Store.str(tag, "_id"))) {
                        count++;
                    }
                }
                if (count > 0) {
                    JsonObject t = new JsonObject();
                    t.addProperty("_id", Store.str(tag, "_id"));
                    t.addProperty("titles", Store.str(tag, "titles"));
                    t.addProperty("count", count);
                    d.getAsJsonArray(k == 0 ? "classes" : "masterClassSeries").add(t);
                }
            }
        }
        return Reply.ok(d, null);
    }

    /** The subjects a goal's educators teach (gid), each once, as the educators name them. */
    private Reply goalSubjects(Request r) {
        String goalId = r.param("gid", "");
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonObject f : store.all("faculties")) {
            JsonObject props = f.getAsJsonObject("properties");
            if (goalId.equals(Store.str(f, "goalId")) && props != null && props.has("subjects")) {
                for (JsonElement e : props.getAsJsonArray("subjects")) {
                    subjects.putIfAbsent(Store.str(e.getAsJsonObject(), "subjectId"), e.getAsJsonObject().deepCopy());
                }
            }
        }
        JsonArray list = new JsonArray();
        subjects.values().forEach(list::add);
        JsonObject d = new JsonObject();
        d.add("subjects", list);
        return Reply.ok(d, null);
    }

    /** The plans on sale for a goal (those of secIds when given), with the goal's title and headings. */
    private Reply goalPlans(Request r) {
        JsonObject goal = store.byId("goals", r.param("goalId", ""));
        if (goal == null) {
            return Reply.fail(404, "no such goal");
        }
        String ids = r.param("secIds", "");
        JsonArray plans = new JsonArray();
        for (JsonObject p : store.all("goalPlans")) {
            if (Store.str(goal, "_id").equals(Store.str(p, "goalId"))
                    && (ids.isEmpty() || Router.fieldMatches(p, "_id", ids))) {
                plans.add(p.deepCopy());
            }
        }
        JsonObject props = goal.getAsJsonObject("properties");
        JsonObject meta = new JsonObject();
        meta.addProperty("title", Store.str(props, "title"));
        meta.addProperty("heading", Store.str(props, "primaryTitle"));
        meta.addProperty("subHeading", Store.str(props, "subtitle"));
        JsonObject d = new JsonObject();
        d.add("subscriptions", plans);
        d.add("goalMetaProperties", meta);
        return Reply.ok(d, null);
    }

    /** The student's summary of a lesson: the status of each module the student has marked. */
    private JsonObject lessonSummaryOf(String lessonId) {
        String me = Accounts.studentId(store);
        for (JsonObject o : store.all("lessonSummary")) {
            if (lessonId.equals(Store.str(o, "lessonId")) && me.equals(Store.str(o, "studentId"))) {
                return o;
            }
        }
        return null;
    }

    private Reply lessonSummary(Request r) {
        JsonObject o = lessonSummaryOf(r.param("lessonId", ""));
        // one summary a lesson: a lesson the student has not marked yet has one with no modules
        JsonObject summary = o == null ? new JsonObject() : o.deepCopy();
        if (o == null) {
            summary.add("modules", new JsonArray());
        }
        JsonArray list = new JsonArray();
        list.add(summary);
        JsonObject d = new JsonObject();
        d.add("lessonSummary", list);
        return Reply.ok(d, null);
    }

    /** Sets a module's status (status, moduleId) in the student's summary of the lesson. */
    private Reply lessonSummarySave(Request r) {
        String lessonId = r.param("lessonId", "");
        JsonObject b = r.bodyObject();
        String moduleId = Store.str(b, "moduleId");
        if (moduleId == null || moduleId.isEmpty()) {
            return Reply.fail(400, "moduleId is required");
        }
        synchronized (store) {
            JsonObject o = lessonSummaryOf(lessonId);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("lessonId", lessonId);
                o.addProperty("studentId", Accounts.studentId(store));
                o.add("modules", new JsonArray());
                store.insert("lessonSummary", o);
            }
            JsonObject m = null;
            for (JsonElement e : o.getAsJsonArray("modules")) {
                if (moduleId.equals(Store.str(e.getAsJsonObject(), "id"))) {
                    m = e.getAsJsonObject();
                }
            }
            if (m == null) {
                m = new JsonObject();
                m.addProperty("id", moduleId);
                o.getAsJsonArray("modules").add(m);
            }
            m.addProperty("status", Store.str(b, "status"));
        }
        return Reply.ok(null, "module updated");
    }

    /**
     * The payment partner's session for the student (api/v2/payment/juspay/auth): a token over the
     * student and the time, valid fifteen minutes. It pays nothing: orders stay unpaid.
     */
    private Reply paymentAuth(Request r) {
        return Reply.ok(partnerSession(), null);
    }

    private JsonObject partnerSession() {
        String me = Accounts.studentId(store);
        Instant at = Instant.now();
        JsonObject d = new JsonObject();
        // The payment partner's own session API issues this kind of client token; here it is only
        // a name-based UUID over the student id and the epoch second, with the dashes removed and
        // "tkn_" in front, and its expiry is just 900 seconds after now.
        d.addProperty("client_auth_token", "tkn_" + java.util.UUID.nameUUIDFromBytes((me + ":" + at.getEpochSecond()).getBytes()).toString().replace("-", ""));
        d.addProperty("client_auth_token_expiry", STAMP.format(at.plusSeconds(900)));
        return d;
    }

    /**
     * An order of a paid product (api/v2/payment/product-order): recorded unpaid at the product's
     * cost, and answered with what the payment partner opens it with (the order's ids, the buyer,
     * the amount and a partner session); an unknown product is refused with its error code.
     */
    private Reply productOrder(JsonObject spec, Request r) {
        JsonObject order = router.fields(spec, r);
        JsonObject product = null;
        for (String coll : new String[] {"passes", "classes", "products", "goalPlans"}) {
            product = product != null ? product : store.byId(coll, Store.str(order, "productId"));
        }
        if (product == null) {
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            o.addProperty("error_code", "product_not_found");
            return Reply.json(o);
        }
        String me = Accounts.studentId(store);
        order.addProperty("_id", store.newId());
        order.addProperty("studentId", me);
        order.addProperty("createdOn", now());
        order.addProperty("status", "pending");
        order.addProperty("isPaid", false);
        order.add("amount", product.has("cost") ? product.get("cost").deepCopy() : new com.google.gson.JsonPrimitive(0));
        store.insert("orders", order.deepCopy());
        JsonObject d = new JsonObject();
        d.addProperty("id", "jp_" + Store.str(order, "_id"));
        d.addProperty("order_id", Store.str(order, "_id"));
        d.addProperty("customer_id", me);
        d.addProperty("sid", me);
        d.addProperty("currency", "INR");
        d.add("amount", order.get("amount").deepCopy());
        d.add("juspay", partnerSession());
        return Reply.ok(d, null);
    }

    /**
     * How one of the student's orders stands (api/v2/payment/orders/{orderId}/status): CHARGED
     * once paid (a test's own call), else PENDING; firsttimepaid when no earlier order of the
     * student was paid.
     */
    private Reply orderStatus(Request r) {
        String me = Accounts.studentId(store);
        JsonObject order = store.byId("orders", r.param("orderId", ""));
        if (order == null || !me.equals(Store.str(order, "studentId"))) {
            return Reply.fail(404, "no such order");
        }
        boolean paidBefore = false;
        for (JsonObject o : store.all("orders")) {
            if (!Store.str(order, "_id").equals(Store.str(o, "_id")) && me.equals(Store.str(o, "studentId"))
                    && "success".equals(Store.str(o, "status"))) {
                paidBefore = true;
            }
        }
        synchronized (store) {
            order.addProperty("status", Accounts.paidUser ? "success" : "pending");
            order.addProperty("isPaid", Accounts.paidUser);
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", Accounts.paidUser ? "CHARGED" : "PENDING");
        d.addProperty("transaction", Store.str(order, "_id"));
        d.addProperty("firsttimepaid", Accounts.paidUser && !paidBefore);
        return Reply.ok(d, Accounts.paidUser ? "paid" : "not paid");
    }

    /**
     * The free videos (api/v2/videos, "freeVideos") by category: data.videos maps the asked
     * categoryId (each category when none is asked) to its videos, newest first, also listed as
     * latestVideos. With an examId, the exam's videos (those api/v2/exams/{examId}/videos lists)
     * are among them too, each in the category of its first tag.
     */
    private Reply freeVideos(Request r) {
        String category = r.param("categoryId", "");
        String examId = r.param("examId", "");
        List<JsonObject> kept = new java.util.ArrayList<>();
        for (JsonObject v : store.all("freeVideos")) {
            if (category.isEmpty() || category.equals(Store.str(v, "categoryId"))) {
                kept.add(v);
            }
        }
        for (JsonObject v : examId.isEmpty() ? List.<JsonObject>of() : store.all("videos")) {
            JsonObject lesson = store.byId("lessons", String.valueOf(Store.str(v, "lessonId")));
            JsonObject course = lesson == null ? null : store.byId("courses", String.valueOf(Store.str(lesson, "courseId")));
            JsonArray tags = v.has("tags") ? v.getAsJsonArray("tags") : new JsonArray();
            String tag = tags.size() == 0 ? "" : Store.str(tags.get(0).getAsJsonObject(), "id");
            if (course != null && examId.equals(Store.str(course, "examId")) && (category.isEmpty() || category.equals(tag))) {
                JsonObject e = v.deepCopy();
                e.addProperty("categoryId", tag);
                kept.add(e);
            }
        }
        kept.sort((a, b) -> String.valueOf(Store.str(b, "startTime")).compareTo(String.valueOf(Store.str(a, "startTime"))));
        JsonObject byCategory = new JsonObject();
        JsonArray latest = new JsonArray();
        for (JsonObject v : kept) {
            String c = String.valueOf(Store.str(v, "categoryId"));
            if (!byCategory.has(c)) {
                byCategory.add(c, new JsonArray());
            }
            byCategory.getAsJsonArray(c).add(v.deepCopy());
            latest.add(v.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("videos", byCategory);
        d.add("latestVideos", latest);
        return Reply.ok(d, null);
    }

    /** A live stream's signed query: the time (seconds), the student as client and a token over both. */
    private Reply livestreamToken(Request r) {
        String me = Accounts.studentId(store);
        long timestamp = Instant.now().getEpochSecond();
        JsonObject d = new JsonObject();
        d.addProperty("timestamp", timestamp);
        d.addProperty("clientId", me);
        d.addProperty("token", java.util.UUID.nameUUIDFromBytes((me + ":" + timestamp).getBytes()).toString());
        return Reply.ok(d, null);
    }

    /**
     * A live class's leaderboard from its poll answers ("pollAnswers"): each student's correct answers (cc, the
     * score) and seconds a question (tt), most correct first, then the faster; userInfo is the student's own line.
     */
    private Reply classLeaderboard(Request r) {
        String entityId = r.param("entityId", "");
        Map<String, int[]> byStudent = new LinkedHashMap<>();
        for (JsonObject a : store.all("pollAnswers")) {
            if (entityId.equals(Store.str(a, "entityId"))) {
                int[] t = byStudent.computeIfAbsent(Store.str(a, "studentId"), k -> new int[3]);
                t[0] += a.has("correct") && a.get("correct").getAsBoolean() ? 1 : 0;
                t[1] += a.has("timeTaken") ? a.get("timeTaken").getAsInt() : 0;
                t[2]++;
            }
        }
        List<String> order = new ArrayList<>(byStudent.keySet());
        order.sort((x, y) -> byStudent.get(x)[0] != byStudent.get(y)[0]
                ? byStudent.get(y)[0] - byStudent.get(x)[0]
                : Double.compare(secondsEach(byStudent.get(x)), secondsEach(byStudent.get(y))));
        String me = Accounts.studentId(store);
        JsonArray board = new JsonArray();
        JsonObject mine = null;
        for (int i = 0; i < order.size(); i++) {
            String sid = order.get(i);
            int[] t = byStudent.get(sid);
            JsonObject who = store.byId("students", sid);
            if (who == null) {
                who = store.byId("people", sid);
            }
            JsonObject e = new JsonObject();
            e.addProperty("sid", sid);
            e.addProperty("name", who == null ? "" : Store.str(who, "name"));
            e.addProperty("image", who == null ? "" : Store.str(who, "image"));
            e.addProperty("score", t[0]);
            board.add(e);
            if (sid.equals(me)) {
                mine = e.deepCopy();
                mine.remove("score");
                mine.addProperty("rank", i + 1);
                mine.addProperty("cc", t[0]);
                mine.addProperty("tt", secondsEach(t));
            }
        }
        if (mine == null) {
            JsonObject who = Accounts.student(store);
            mine = new JsonObject();
            mine.addProperty("sid", me);
            mine.addProperty("name", who == null ? "" : Store.str(who, "name"));
            mine.addProperty("cc", 0);
        }
        JsonArray userInfo = new JsonArray();
        userInfo.add(mine);
        JsonObject d = new JsonObject();
        d.add("leaderboard", board);
        d.add("userInfo", userInfo);
        return Reply.ok(d, null);
    }

    /** A live class's poll questions ("pollQuestions"), or the one asked for by qid. */
    private Reply pollQuestions(Request r) {
        String entityId = r.param("entityId", "");
        String qid = r.param("qid", "");
        JsonArray ques = new JsonArray();
        for (JsonObject q : store.all("pollQuestions")) {
            if (entityId.equals(Store.str(q, "entityId")) && (qid.isEmpty() || qid.equals(Store.str(q, "id")))) {
                ques.add(q);
            }
        }
        JsonObject d = new JsonObject();
        d.add("ques", ques);
        return Reply.ok(d, null);
    }

    /** The student's answer to a poll question, kept in "pollAnswers" and marked right when it is the question's correct option (co). */
    private Reply pollAnswer(Request r) {
        JsonObject q = store.find("pollQuestions", "id", r.param("qid", ""));
        if (q == null) {
            return Reply.fail(404, "no such question");
        }
        JsonObject body = r.bodyObject();
        String marked = Store.str(body, "markedOption");
        JsonObject a = new JsonObject();
        a.addProperty("_id", store.newId());
        a.addProperty("entityId", Store.str(q, "entityId"));
        a.addProperty("qid", Store.str(q, "id"));
        a.addProperty("studentId", Accounts.studentId(store));
        a.addProperty("correct", marked != null && marked.equals(Store.str(q.getAsJsonObject("en"), "co")));
        a.addProperty("timeTaken", body.has("time") ? body.get("time").getAsInt() : 0);
        store.insert("pollAnswers", a);
        return Reply.ok(null, "answer submitted");
    }

    /**
     * The poll answers a class kept on the phone, sent together: each posted class (its entityId and classId) with
     * its questions; a question the student marked (que.isMissed) is kept in "pollAnswers" with the lesson and
     * parent of the query.
     */
    private Reply pollAnswersSync(Request r) {
        JsonArray rows = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
        int kept = 0;
        for (JsonElement row : rows) {
            JsonObject c = row.getAsJsonObject();
            JsonArray questions = c.has("questionList") && c.get("questionList").isJsonArray()
                    ? c.getAsJsonArray("questionList") : new JsonArray();
            for (JsonElement e : questions) {
                JsonObject info = e.getAsJsonObject();
                JsonObject que = info.has("que") && info.get("que").isJsonObject() ? info.getAsJsonObject("que") : null;
                if (que == null || !que.has("isMissed") || !que.get("isMissed").getAsBoolean()) {
                    continue;
                }
                JsonObject a = new JsonObject();
                a.addProperty("_id", store.newId());
                a.addProperty("entityId", Store.str(c, "entityId"));
                a.addProperty("classId", Store.str(c, "classId"));
                a.addProperty("qid", Store.str(info, "qid"));
                a.addProperty("studentId", Accounts.studentId(store));
                a.addProperty("lessonId", r.param("lessonId", ""));
                a.addProperty("parentId", r.param("parentId", ""));
                a.addProperty("parentType", r.param("parentType", ""));
                store.insert("pollAnswers", a);
                kept++;
            }
        }
        return Reply.ok(null, kept + " answers synced");
    }

    private static double secondsEach(int[] t) {
        return t[2] == 0 ? 0 : (double) t[1] / t[2];
    }

    /** An exam's videos page: its videos (those of the exam's courses) as the popular ones, no live ones. */
    private Reply examVideos(Request r) {
        String examId = r.param("examId", "");
        JsonArray popular = new JsonArray();
        for (JsonObject v : store.all("videos")) {
            JsonObject lesson = store.byId("lessons", String.valueOf(Store.str(v, "lessonId")));
            JsonObject course = lesson == null ? null : store.byId("courses", String.valueOf(Store.str(lesson, "courseId")));
            if (course == null || !examId.equals(Store.str(course, "examId"))) {
                continue;
            }
            JsonObject e = new JsonObject();
            e.addProperty("_id", Store.str(v, "_id"));
            e.addProperty("name", Store.str(v, "title"));
            e.addProperty("description", Store.str(lesson, "subject"));
            JsonObject exam = new JsonObject();
            exam.addProperty("_id", examId);
            JsonArray exams = new JsonArray();
            exams.add(exam);
            e.add("specificExams", exams);
            popular.add(e);
        }
        JsonObject d = new JsonObject();
        d.add("liveVideos", new JsonArray());
        d.add("popularVideos", popular);
        d.add("categories", new JsonArray());
        return Reply.ok(d, null);
    }

    /** A lesson of a course with its modules (its videos and notes), and the course it is in. */
    private Reply lessonDetails(Request r) {
        JsonObject lesson = store.byId("lessons", r.param("lessonId", ""));
        if (lesson == null) {
            JsonObject mclass = store.byId("mclassLessons", r.param("lessonId", ""));
            return mclass == null ? Reply.fail(404, "no such lesson") : mclassLessonDetails(mclass);
        }
        boolean access = lesson.has("isFree") && lesson.get("isFree").getAsBoolean() || Accounts.paidUser;
        JsonArray modules = lessonModules(lesson, access);
        JsonObject entity = lessonEntity(Store.str(lesson, "_id"), Store.str(lesson, "name"), access, Store.str(lesson, "createdOn"), modules);
        JsonObject course = store.byId("courses", Router.firstNonEmpty(r.param("courseId"), Store.str(lesson, "courseId")));
        JsonObject info = new JsonObject();
        info.addProperty("id", course == null ? Store.str(lesson, "courseId") : Store.str(course, "_id"));
        info.addProperty("titles", course == null ? null : Store.str(course, "titles"));
        info.addProperty("isPremium", course != null && course.has("isPremium") && course.get("isPremium").getAsBoolean());
        JsonObject d = new JsonObject();
        d.add("entity", entity);
        d.add("basicClassInfo", info);
        d.addProperty("curTime", now());
        return Reply.ok(d, null);
    }

    /** A lesson's entity as a lesson's details carry it: released, starting (and available) at start, with its modules. */
    private static JsonObject lessonEntity(String id, String name, boolean access, String start, JsonArray modules) {
        JsonObject entity = new JsonObject();
        entity.addProperty("id", id);
        entity.addProperty("name", name);
        entity.addProperty("type", "Lesson");
        entity.addProperty("hasAccess", access);
        entity.addProperty("isReleased", true);
        entity.addProperty("startTime", start);
        entity.addProperty("availableFrom", start);
        entity.add("modules", modules);
        return entity;
    }

    /** A masterclass lesson as lessonDetails answers a lesson: its modules are the stored modules it names, under its series. */
    private Reply mclassLessonDetails(JsonObject lesson) {
        JsonObject props = lesson.has("properties") ? lesson.getAsJsonObject("properties") : new JsonObject();
        JsonArray modules = new JsonArray();
        if (lesson.has("modules")) {
            for (JsonElement named : lesson.getAsJsonArray("modules")) {
                JsonObject m = store.byId("modules", Store.str(named.getAsJsonObject(), "id"));
                if (m == null || !m.has("entity")) {
                    continue;
                }
                JsonObject e = m.getAsJsonObject("entity").deepCopy();
                if (!e.has("type")) {
                    e.addProperty("type", Store.str(named.getAsJsonObject(), "type"));
                }
                if (!e.has("hasAccess")) {
                    e.addProperty("hasAccess", true);
                }
                if (!e.has("isReleased")) {
                    e.addProperty("isReleased", true);
                }
                if (!e.has("availableFrom")) {
                    e.addProperty("availableFrom", Store.str(props, "startTime"));
                }
                modules.add(e);
            }
        }
        JsonObject entity = lessonEntity(Store.str(lesson, "_id"), Store.str(props, "name"), true, Store.str(props, "startTime"), modules);
        JsonObject series = store.byId("mclassSeries", String.valueOf(Store.str(lesson, "mcSeriesId")));
        JsonObject info = new JsonObject();
        info.addProperty("id", Store.str(lesson, "mcSeriesId"));
        info.addProperty("titles", series == null ? Store.str(lesson, "mcSeriesName")
                : Store.str(series.getAsJsonObject("properties"), "title"));
        info.addProperty("isPremium", false);
        JsonObject d = new JsonObject();
        d.add("entity", entity);
        d.add("basicClassInfo", info);
        d.addProperty("curTime", now());
        return Reply.ok(d, null);
    }

    /** A lesson's modules: its videos, then its notes. */
    private JsonArray lessonModules(JsonObject lesson, boolean access) {
        JsonArray modules = new JsonArray();
        String[][] kinds = {{"videos", "Video"}, {"notes", "Notes"}};
        for (String[] k : kinds) {
            for (JsonObject m : store.all(k[0])) {
                if (!Store.str(lesson, "_id").equals(Store.str(m, "lessonId"))) {
                    continue;
                }
                JsonObject e = new JsonObject();
                e.addProperty("id", Store.str(m, "_id"));
                e.addProperty("name", Store.str(m, "title"));
                e.addProperty("type", k[1]);
                e.addProperty("hasAccess", access);
                e.addProperty("isReleased", true);
                e.addProperty("duration", m.has("duration") ? m.get("duration").getAsLong() * 1000 : 0);
                e.addProperty("availableFrom", Store.str(lesson, "createdOn"));
                modules.add(e);
            }
        }
        return modules;
    }

    /** The module after a lesson's video in the lesson's list (as lessonDetails lists it), as a next activity; null after the last. */
    private JsonObject nextInLesson(String moduleId) {
        JsonObject video = store.byId("videos", String.valueOf(moduleId));
        JsonObject lesson = video == null ? null : store.byId("lessons", String.valueOf(Store.str(video, "lessonId")));
        if (lesson == null) {
            return null;
        }
        JsonArray modules = lessonModules(lesson, true);
        for (int i = 0; i + 1 < modules.size(); i++) {
            if (moduleId.equals(Store.str(modules.get(i).getAsJsonObject(), "id"))) {
                JsonObject next = modules.get(i + 1).getAsJsonObject();
                next.addProperty("isSameLesson", true);
                next.addProperty("thumbnail", "");
                next.addProperty("startTime", Store.str(lesson, "createdOn"));
                return next;
            }
        }
        return null;
    }

    // ---- test series ----

    private boolean inSeries(String seriesId) {
        String me = Accounts.studentId(store);
        for (JsonObject e : store.all("seriesEnrollments")) {
            if (seriesId.equals(Store.str(e, "seriesId")) && me.equals(Store.str(e, "studentId"))) {
                return true;
            }
        }
        return false;
    }

    /** A stored series with the student's stats: tests attempted, access (free or bought) and enrolment. */
    private JsonObject seriesView(JsonObject stored) {
        JsonObject ts = stored.deepCopy();
        JsonObject details = ts.getAsJsonObject("details");
        String id = Store.str(details, "id");
        String me = Accounts.studentId(store);
        int total = 0;
        int attempted = 0;
        for (JsonObject t : store.all("tests")) {
            if (!Router.fieldMatches(t, "testSeriesIds", id)) {
                continue;
            }
            total++;
            for (JsonObject a : store.all("attempts")) {
                if (Store.str(t, "_id").equals(Store.str(a, "testId")) && me.equals(Store.str(a, "studentId"))) {
                    attempted++;
                    break;
                }
            }
        }
        details.addProperty("totalTestCount", total);
        details.addProperty("attemptedPercent", total == 0 ? 0 : Math.round(1000.0 * attempted / total) / 10.0);
        boolean free = details.has("isFree") && details.get("isFree").getAsBoolean();
        JsonObject access = new JsonObject();
        access.addProperty("canAccess", free || Accounts.paidUser);
        access.addProperty("enrolled", inSeries(id));
        JsonObject stats = new JsonObject();
        stats.addProperty("testsAttempted", attempted);
        stats.add("accessDetails", access);
        ts.add("studentStats", stats);
        return ts;
    }

    /** The test series (mode all, enrolled, unenrolled or suggested: those of the student's exams not enrolled in). */
    private Reply testSeries(JsonObject spec, Request r) {
        String mode = spec.has("mode") ? spec.get("mode").getAsString() : "all";
        JsonObject student = Accounts.student(store);
        JsonArray out = new JsonArray();
        for (JsonObject stored : store.all("testSeries")) {
            JsonObject ts = seriesView(stored);
            boolean enrolled = ts.getAsJsonObject("studentStats").getAsJsonObject("accessDetails").get("enrolled").getAsBoolean();
            // the enrolled series asked for a goal (relevancyId) hold that goal's series for its
            // subscriber (a paid student)
            enrolled |= mode.equals("enrolled") && Accounts.paidUser && Router.fieldMatches(stored, "goalIds", r.param("relevancyId", ""));
            if (mode.equals("enrolled") && !enrolled || (mode.equals("unenrolled") || mode.equals("suggested")) && enrolled) {
                continue;
            }
            // a category's page asks for its series by subCategory (the tests tab by the selected
            // exam), whatever the student's exams
            String subCategory = r.param("subCategory", "");
            if (!subCategory.isEmpty() && !Router.fieldMatches(stored, "categoryIds", subCategory)
                    && !Router.fieldMatches(stored, "examIds", subCategory)) {
                continue;
            }
            if (mode.equals("suggested") && subCategory.isEmpty() && student != null && student.has("registeredExams")
                    && !Router.fieldMatches(stored, "examIds", String.join(",", toList(student.getAsJsonArray("registeredExams"))))) {
                continue;
            }
            // a goal's series: those that name one of the asked goals
            String goals = r.param("goalIds", "");
            if (!goals.isEmpty() && !Router.fieldMatches(stored, "goalIds", goals)) {
                continue;
            }
            if (mode.equals("category") && !Router.fieldMatches(stored, "categoryIds", r.param("id"))) {
                continue;
            }
            if (mode.equals("suggested") || mode.equals("enrolled")) {
                // a suggested or enrolled series is read as a flat card (PopularTestSeries, the
                // enrolled list's TestSeries and LatestTestSeries): its details at the top
                for (Map.Entry<String, JsonElement> e : ts.getAsJsonObject("details").entrySet()) {
                    if (!ts.has(e.getKey())) {
                        ts.add(e.getKey(), e.getValue());
                    }
                }
            }
            out.add(ts);
        }
        // a page of them: skip and limit, as the lists page by offset
        int skip = Integer.parseInt(r.param("skip", "0"));
        int limit = Integer.parseInt(r.param("limit", String.valueOf(out.size())));
        JsonArray page = new JsonArray();
        for (int i = skip; i < out.size() && i < skip + limit; i++) {
            page.add(out.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("testSeries", page);
        return Reply.ok(d, null);
    }

    private static List<String> toList(JsonArray a) {
        List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    private Reply testSeriesOne(Request r) {
        String id = r.param("id");
        for (JsonObject stored : store.all("testSeries")) {
            if (id != null && (id.equals(Store.str(stored.getAsJsonObject("details"), "id")) || id.equals(Store.str(stored.getAsJsonObject("details"), "slug")))) {
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("curTime", now());
                o.add("testSeries", seriesView(stored));
                return Reply.json(o);
            }
        }
        return Reply.fail(404, "no such test series");
    }

    /**
     * A series subsection's tests, each with its testType as the series' cards read it
     * (TestSeriesSectionTest's TEST, QUIZ or FREE_TEST): a quiz is QUIZ, any other test of a series
     * TEST, free or live as it may be, as the live panel types its tests.
     */
    private Reply seriesTests(JsonObject spec, Request r) {
        Router.Page page = router.list(spec, "tests", r);
        for (JsonElement e : page.items) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("testType", t.has("isQuiz") && t.get("isQuiz").getAsBoolean() ? "QUIZ" : "TEST");
        }
        return router.wrap(spec, page);
    }

    /** Enrols the student in a series (kept per student) or leaves it. */
    private Reply testSeriesEnroll(Request r, boolean on) {
        String id = r.param("id");
        String me = Accounts.studentId(store);
        if (on && !inSeries(id)) {
            JsonObject e = new JsonObject();
            e.addProperty("seriesId", id);
            e.addProperty("studentId", me);
            e.addProperty("enrolledOn", now());
            store.insert("seriesEnrollments", e);
        } else if (!on) {
            for (JsonObject e : store.all("seriesEnrollments")) {
                if (id.equals(Store.str(e, "seriesId")) && me.equals(Store.str(e, "studentId"))) {
                    store.remove("seriesEnrollments", Store.str(e, "_id"));
                }
            }
        }
        return Reply.ok(null, on ? "enrolled" : "unenrolled");
    }

    // ---- the blog's API, banners, links ----

    /**
     * The blog's one endpoint: its categories (type 1 with no filter: a map of id to category), else
     * a page of posts by category, ttid, targetId or search key (skey), newest first.
     */
    private Reply blogApi(Request r) {
        String category = r.param("category");
        String ttid = r.param("ttid");
        String target = r.param("targetId");
        String key = Router.firstNonEmpty(r.param("skey"), r.param("searchTerm"), r.param("term"));
        if (category == null && ttid == null && target == null && key == null) {
            JsonObject map = new JsonObject();
            for (JsonObject c : store.all("blogCategories")) {
                c.remove("_id");
                if (!c.has("children")) {
                    c.add("children", new JsonArray());
                }
                map.add(Store.str(c, "id"), c);
            }
            return Reply.ok(map, null);
        }
        List<JsonObject> posts = store.all("blogPosts");
        posts.sort((a, b) -> Router.compareValues(Store.str(b, "date"), Store.str(a, "date")));
        JsonArray found = new JsonArray();
        for (JsonObject p : posts) {
            if (category != null && !category.isEmpty() && !Router.fieldMatches(p, "category", category)) {
                continue;
            }
            if (ttid != null && !ttid.isEmpty() && !Router.fieldMatches(p, "ttid", ttid)) {
                continue;
            }
            if (target != null && !target.isEmpty() && !Router.fieldMatches(p, "targetIds", target)) {
                continue;
            }
            if (key != null && !key.isEmpty() && !p.toString().toLowerCase().contains(key.toLowerCase())) {
                continue;
            }
            found.add(present("blogPosts", p, r));
        }
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", -1);
        JsonArray page = new JsonArray();
        for (int i = skip; i < found.size() && (limit <= 0 || page.size() < limit); i++) {
            page.add(found.get(i));
        }
        return Reply.ok(page, null);
    }

    /** A short link for a deep link (posted as data.deeplink, data.url): kept, and its address answered. */
    private Reply shortLink(Request r) {
        JsonObject b = r.bodyObject();
        JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : b;
        JsonObject link = data.deepCopy();
        link.addProperty("studentId", Accounts.studentId(store));
        store.insert("links", link);
        String host = r.headers == null ? null : r.headers.getFirst("Host");
        JsonObject d = new JsonObject();
        d.addProperty("url", "http://" + (host == null ? "localhost" : host) + "/l/" + Store.str(link, "_id"));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("rneParamsResponseData", d);
        return Reply.json(o);
    }

    /** The banners showing now (between show_from and show_till), of the asked type. */
    private Reply banners(Request r) {
        String type = r.param("type", "app");
        String at = now();
        JsonArray out = new JsonArray();
        for (JsonObject b : store.all("banners")) {
            String from = Store.str(b, "show_from");
            String till = Store.str(b, "show_till");
            if ((from == null || from.compareTo(at) <= 0) && (till == null || till.compareTo(at) >= 0)
                    && type.equals(Router.firstNonEmpty(Store.str(b, "type"), "app"))) {
                out.add(b);
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", out);
        return Reply.json(o);
    }

    // ---- live tests and quizzes ----

    private boolean live(JsonObject t) {
        return t.has("isLive") && t.get("isLive").getAsBoolean();
    }

    /** The live tests (not quizzes) still open, with the ids of those the student has started. */
    private Reply livePanel(Request r) {
        JsonArray tests = new JsonArray();
        JsonArray registered = new JsonArray();
        String at = now();
        for (JsonObject t : store.all("tests")) {
            boolean quiz = t.has("isQuiz") && t.get("isQuiz").getAsBoolean();
            String end = Store.str(t, "endTime");
            if (!live(t) || quiz || (end != null && end.compareTo(at) < 0)) {
                continue;
            }
            // the panel adds each section's qCount onto questionCount: it carries the questions outside them
            int inSections = 0;
            for (JsonElement sec : t.has("sections") ? t.getAsJsonArray("sections") : new JsonArray()) {
                inSections += sec.getAsJsonObject().has("qCount") ? sec.getAsJsonObject().get("qCount").getAsInt() : 0;
            }
            t.addProperty("questionCount", t.get("questionCount").getAsInt() - inSections);
            tests.add(present("tests", t, r));
            if (responsesOf(Store.str(t, "_id"), false) != null) {
                registered.add(Store.str(t, "_id"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("liveTests", tests);
        d.add("registeredTests", registered);
        return Reply.ok(d, null);
    }

    /**
     * The live panel's filter: one group of the exam categories, each with its live tests and
     * quizzes (those of the category's exams in the student's target family) and selected when the
     * student follows it.
     */
    private Reply livePanelFilter() {
        JsonObject family = store.find("targetFamilyDetails", "studentId", Accounts.studentId(store));
        JsonArray items = new JsonArray();
        for (JsonObject c : store.all("categories")) {
            String id = Store.str(c, "_id");
            boolean selected = false;
            List<String> exams = new java.util.ArrayList<>();
            for (JsonElement e : family == null ? new JsonArray() : family.getAsJsonArray("superGroup")) {
                JsonObject g = e.getAsJsonObject();
                if (id.equals(Store.str(g, "_id"))) {
                    selected = g.has("isEnrolled") && g.get("isEnrolled").getAsBoolean();
                    for (JsonElement t : g.getAsJsonArray("targets")) {
                        exams.add(Store.str(t.getAsJsonObject(), "_id"));
                    }
                }
            }
            int tests = 0;
            int quizzes = 0;
            for (JsonObject t : store.all("tests")) {
                if (live(t) && !exams.isEmpty() && Router.fieldMatches(t, "target", String.join(",", exams))) {
                    if (t.has("isQuiz") && t.get("isQuiz").getAsBoolean()) {
                        quizzes++;
                    } else {
                        tests++;
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("_id", id);
            item.addProperty("name", Store.str(c, "name"));
            item.addProperty("testCount", tests);
            item.addProperty("quizCount", quizzes);
            item.addProperty("isSelected", selected);
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "Exam categories");
        group.add("items", items);
        JsonArray filter = new JsonArray();
        filter.add(group);
        JsonObject d = new JsonObject();
        d.add("filter", filter);
        return Reply.ok(d, null);
    }

    /**
     * The doubts feed as the route lists it, narrowed by tagFilter (the filter's JSON list of
     * tags, each {id, type, children}) to the doubts that carry one of its tags or their children.
     */
    private Reply globalDoubts(JsonObject spec, Request r) {
        List<String> tags = new ArrayList<>();
        String filter = r.param("tagFilter", "");
        if (filter.startsWith("[")) {
            tagIds(com.google.gson.JsonParser.parseString(filter).getAsJsonArray(), tags);
        }
        return router.wrap(spec, router.list(spec, "doubts", r,
                d -> tags.isEmpty() || Router.fieldMatches(d, "tags", String.join(",", tags))));
    }

    private static void tagIds(JsonArray filter, List<String> out) {
        for (JsonElement e : filter) {
            JsonObject tag = e.getAsJsonObject();
            out.add(Store.str(tag, "id"));
            if (tag.has("children") && tag.get("children").isJsonArray()) {
                tagIds(tag.getAsJsonArray("children"), out);
            }
        }
    }

    /**
     * The tests the student has submitted, the last one first, each once: those of the target
     * (targetId) or goal (goalId) asked for (without quizzes when includeSectionTests is false),
     * skip and limit a page.
     */
    private Reply attemptedTests(Request r) {
        String me = Accounts.studentId(store);
        String target = r.param("targetId", "");
        String goal = r.param("goalId", "");
        // the attempted tests screen sends its isQuiz flag as includeSectionTests: an exam's
        // attempted tests (false) leave the quizzes out
        boolean quizzes = !"false".equals(r.param("includeSectionTests", ""));
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject a : store.all("attempts")) {
            if (me.equals(Store.str(a, "studentId"))) {
                mine.add(a);
            }
        }
        mine.sort((a, b) -> String.valueOf(Store.str(b, "submittedOn")).compareTo(String.valueOf(Store.str(a, "submittedOn"))));
        List<JsonObject> tests = new java.util.ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject a : mine) {
            JsonObject t = store.byId("tests", Store.str(a, "testId"));
            if (t == null || !seen.add(Store.str(t, "_id"))) {
                continue;
            }
            boolean ofTarget = target.isEmpty() || Router.fieldMatches(t, "target", target);
            for (JsonElement e : t.has("specificExams") ? t.getAsJsonArray("specificExams") : new JsonArray()) {
                ofTarget |= target.equals(Store.str(e.getAsJsonObject(), "id"));
            }
            boolean quiz = t.has("isQuiz") && t.get("isQuiz").getAsBoolean();
            if (ofTarget && (goal.isEmpty() || Router.fieldMatches(t, "goalId", goal)) && (quizzes || !quiz)) {
                JsonObject shown = present("tests", t.deepCopy(), r);
                shown.addProperty("isAttempted", true);
                tests.add(shown);
            }
        }
        int skip = Integer.parseInt(r.param("skip", "0"));
        int limit = Integer.parseInt(r.param("limit", "10"));
        JsonArray out = new JsonArray();
        for (int i = skip; i < tests.size() && i < skip + limit; i++) {
            out.add(tests.get(i));
        }
        return Reply.ok(out, null);
    }

    /** How many live videos (classes), tests and quizzes there are. */
    private Reply liveCount(Request r) {
        int tests = 0;
        int quizzes = 0;
        for (JsonObject t : store.all("tests")) {
            if (live(t)) {
                if (t.has("isQuiz") && t.get("isQuiz").getAsBoolean()) {
                    quizzes++;
                } else {
                    tests++;
                }
            }
        }
        int videos = 0;
        for (JsonObject k : store.all("classes")) {
            JsonElement ct = k.has("classProperties") ? k.getAsJsonObject("classProperties").get("classType") : null;
            if (ct != null && ct.isJsonObject() && "live".equals(Store.str(ct.getAsJsonObject(), "type"))) {
                videos++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("videosCount", videos);
        d.addProperty("testsCount", tests);
        d.addProperty("quizzesCount", quizzes);
        return Reply.ok(d, null);
    }

    /** The student's preferred quiz language. */
    private Reply quizLanguage(Request r) {
        JsonObject s = Accounts.student(store);
        String lang = r.param("language");
        if (s == null || lang == null || lang.isEmpty()) {
            return Reply.fail(400, "no language");
        }
        synchronized (store) {
            s.addProperty("preferredQuizLang", lang);
        }
        return Reply.ok(null, "quiz language " + lang);
    }

    // ---- the student's notes on a video (module notes) ----

    private JsonObject moduleNotesOf(String entityId) {
        String me = Accounts.studentId(store);
        for (JsonObject n : store.all("moduleNotes")) {
            if (entityId != null && entityId.equals(Store.str(n, "entityId")) && me.equals(Store.str(n, "studentId"))) {
                return store.byId("moduleNotes", Store.str(n, "_id"));
            }
        }
        return null;
    }

    /**
     * Keeps the student's notes on a module (the posted list replaces the earlier one): the body
     * names the module, the path its parent (a course module is posted against its course).
     */
    private Reply moduleNotesSave(Request r) {
        JsonObject b = r.bodyObject();
        String entityId = Store.str(b, "moduleId");
        JsonObject n = moduleNotesOf(entityId);
        synchronized (store) {
            if (n == null) {
                n = new JsonObject();
                n.addProperty("entityId", entityId);
                n.addProperty("studentId", Accounts.studentId(store));
                store.insert("moduleNotes", n);
            }
            n.addProperty("parentId", r.param("eId"));
            n.addProperty("entityType", Store.str(b, "entityType"));
            n.add("note", b.has("notes") ? b.get("notes").deepCopy() : new JsonArray());
            n.addProperty("updatedOn", now());
        }
        return Reply.ok(null, "notes saved");
    }

    private Reply moduleNotesGet(Request r) {
        JsonObject n = moduleNotesOf(r.param("eId"));
        JsonObject notes = new JsonObject();
        notes.add("note", n == null ? new JsonArray() : n.get("note").deepCopy());
        JsonObject d = new JsonObject();
        d.add("moduleNotes", notes);
        return Reply.ok(d, null);
    }

    /** The entities the student keeps notes on, latest first, paged. */
    private Reply moduleNotesLibrary(Request r) {
        String me = Accounts.studentId(store);
        List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonObject n : store.all("moduleNotes")) {
            if (me.equals(Store.str(n, "studentId")) && n.has("note") && n.getAsJsonArray("note").size() > 0) {
                all.add(n);
            }
        }
        all.sort((a, b) -> String.valueOf(Store.str(b, "updatedOn")).compareTo(String.valueOf(Store.str(a, "updatedOn"))));
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", -1);
        JsonArray page = new JsonArray();
        for (int i = skip; i < all.size() && (limit <= 0 || page.size() < limit); i++) {
            JsonObject e = new JsonObject();
            e.addProperty("entityId", Store.str(all.get(i), "entityId"));
            e.addProperty("parentId", Store.str(all.get(i), "parentId"));
            // the parent's type, as the notes were posted (the app's entityType)
            e.addProperty("parentType", Store.str(all.get(i), "entityType"));
            // the note's video (its name, its lesson) and its parent class or course (its name)
            String entityId = String.valueOf(Store.str(all.get(i), "entityId"));
            JsonObject module = store.byId("modules", entityId);
            JsonObject video = store.byId("videos", entityId);
            String parentId = String.valueOf(Store.str(all.get(i), "parentId"));
            JsonObject parent = store.byId("classes", parentId) != null ? store.byId("classes", parentId) : store.byId("courses", parentId);
            e.addProperty("entityName", module != null ? Store.str(module.getAsJsonObject("entity"), "name") : video == null ? null : Store.str(video, "name"));
            e.addProperty("className", parent == null ? null : Store.str(parent, "titles"));
            e.addProperty("lessonId", video == null ? null : Store.str(video, "lessonId"));
            page.add(e);
        }
        JsonObject d = new JsonObject();
        d.add("studentNotes", page);
        return Reply.ok(d, null);
    }

    /** The app-wide search: each kind's items whose text holds the term, under one search id. */
    private Reply globalSearch(Request r) {
        String term = r.param("term", "").toLowerCase();
        JsonObject results = new JsonObject();
        String[][] kinds = {{"testSeries", "testSeries", null}, {"tests", "tests", "false"}, {"quizzes", "tests", "true"},
                {"articles", "blogPosts", null}, {"courses", "classes", null}, {"targets", "targets", null},
                {"videos", "videos", null}, {"galveVanLesson", "lessons", null}};
        for (String[] k : kinds) {
            JsonArray found = new JsonArray();
            for (JsonObject o : store.all(k[1])) {
                if (k[2] != null && !k[2].equals(String.valueOf(o.has("isQuiz") && o.get("isQuiz").getAsBoolean()))) {
                    continue;
                }
                if (!term.isEmpty() && o.toString().toLowerCase().contains(term)) {
                    found.add(present(k[1], o, r));
                }
            }
            results.add(k[0], found);
        }
        JsonObject d = new JsonObject();
        d.addProperty("searchId", store.newId());
        d.addProperty("searchVersion", "1");
        d.add("results", results);
        return Reply.ok(d, null);
    }

    /** One live test's or quiz's page: its details, and whether the student registered for it and attempted it. */
    private Reply liveTestPage(Request r) {
        String testId = r.param("testId");
        JsonObject test = store.byId("tests", testId);
        if (test == null) {
            return Reply.fail(404, "no such test");
        }
        String me = Accounts.studentId(store);
        boolean registered = false;
        for (JsonObject m : store.all("moduleRegister")) {
            if (Store.str(test, "_id").equals(Store.str(m, "mid")) && me.equals(Store.str(m, "studentId"))) {
                registered = true;
            }
        }
        boolean attempted = false;
        for (JsonObject a : store.all("attempts")) {
            if (Store.str(test, "_id").equals(Store.str(a, "testId")) && me.equals(Store.str(a, "studentId"))) {
                attempted = true;
            }
        }
        JsonObject quiz = new JsonObject();
        quiz.add("testDetails", test);
        quiz.addProperty("isRegistered", registered);
        quiz.addProperty("isAttempted", attempted);
        quiz.addProperty("isAnalysisGenerated", test.has("isAnalysisGenerated") && test.get("isAnalysisGenerated").getAsBoolean());
        JsonObject d = new JsonObject();
        d.add("quiz", quiz);
        return Reply.ok(d, null);
    }

    /** A test's merit list: every scored attempt by marks, with the student's name and rank. */
    private Reply meritList(Request r) {
        String testId = r.param("testId");
        double max = 0;
        for (JsonObject q : store.all("questions")) {
            if (Scoring.ofTest(q, testId)) {
                max += q.has("posMarks") ? q.get("posMarks").getAsDouble() : 1;
            }
        }
        List<JsonObject> attempts = new java.util.ArrayList<>();
        for (JsonObject a : store.all("attempts")) {
            if (testId != null && testId.equals(Store.str(a, "testId"))) {
                attempts.add(a);
            }
        }
        attempts.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        JsonArray out = new JsonArray();
        int rank = 0;
        Double last = null;
        for (int i = 0; i < attempts.size(); i++) {
            JsonObject a = attempts.get(i);
            double marks = a.get("score").getAsDouble();
            if (last == null || marks != last) {
                rank = i + 1;
                last = marks;
            }
            String sid = Store.str(a, "studentId");
            JsonObject who = store.byId("students", sid);
            if (who == null) {
                who = store.byId("people", sid);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", who == null ? "Student" : Store.str(who, "name"));
            item.addProperty("marks", marks);
            item.addProperty("totalMarks", max);
            item.addProperty("dp", who == null ? null : Store.str(who, "image"));
            item.addProperty("rank", rank);
            out.add(item);
        }
        return Reply.ok(out, null);
    }

    /** The student's answers, each with its doubt. */
    private Reply myAnswers(Request r) {
        String me = Accounts.studentId(store);
        JsonArray out = new JsonArray();
        for (JsonObject a : store.all("answers")) {
            if (!me.equals(Store.str(a, "studentId"))) {
                continue;
            }
            JsonObject d = store.byId("doubts", Store.str(a, "did"));
            JsonObject item = new JsonObject();
            item.add("doubt", d == null ? new JsonObject() : d.deepCopy());
            item.add("answer", a);
            item.addProperty("answerId", Store.str(a, "_id"));
            item.add("answerCount", d == null ? null : d.get("answersCount"));
            item.addProperty("on", Store.str(a, "on"));
            out.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("doubts", out);
        return Reply.ok(data, null);
    }

    /** The item's EMI plans (its product's emis) split again over the price after a coupon, each with its raise. */
    private JsonArray emisFor(String itemId, int price) {
        JsonObject stored = store.find("productDetails", "refId", itemId);
        JsonElement emis = stored == null ? null : stored.getAsJsonObject("product").get("emis");
        JsonArray out = new JsonArray();
        for (JsonElement e : emis != null && emis.isJsonArray() ? emis.getAsJsonArray() : new JsonArray()) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            JsonArray parts = plan.getAsJsonArray("emiPaymentStructures");
            int total = Math.round(price * (100 + plan.get("raisePercentage").getAsInt()) / 100f);
            for (int i = 0; i < parts.size(); i++) {
                // The first parts carry the remainder, as the stored plans do.
                int amount = total / parts.size() + (i < total % parts.size() ? 1 : 0);
                parts.get(i).getAsJsonObject().addProperty("amount", amount);
            }
            out.add(plan);
        }
        return out;
    }

    /**
     * A coupon code checked against the stored coupons (not expired, meant for the item's type):
     * the item's price after the discount (itemId among passes, classes, courses, products; a
     * goal's plans for a goal; every pass the coupon is meant for when no item is named, as the
     * pass tab asks, or when the item is a test series, whose pass sheet sells the passes). A code
     * that does not apply, or applies to none of the items, is refused with HTTP 400 and its reason.
     */
    private Reply coupon(Request r) {
        String code = r.param("code", r.param("couponCode", ""));
        JsonObject c = validCoupon(code, r.param("for"));
        if (c == null) {
            return Reply.fail(400, "Invalid coupon code");
        }
        String type = Store.str(c, "discountType");
        int value = c.get("discountValue").getAsInt();
        JsonArray data = new JsonArray();
        String itemId = r.param("itemId");
        List<JsonObject> items = new java.util.ArrayList<>();
        if (itemId == null || itemId.isEmpty() || store.byId("testSeries", itemId) != null) {
            for (JsonObject p : store.all("passes")) {
                if (!c.has("applicableOn") || Router.fieldMatches(c, "applicableOn", Store.str(p, "type"))) {
                    items.add(p);
                }
            }
        } else if (store.byId("goals", itemId) != null) {
            for (JsonObject p : store.all("goalPlans")) {
                if (itemId.equals(Store.str(p, "goalId"))) {
                    items.add(p);
                }
            }
        } else {
            for (String coll : new String[]{"passes", "classes", "courses", "products"}) {
                JsonObject item = store.byId(coll, itemId);
                if (item != null && item.has("cost")) {
                    items.add(item);
                    break;
                }
            }
        }
        for (JsonObject item : items) {
            if (!item.has("cost")) {
                continue;
            }
            String id = Store.str(item, "_id");
            int cost = item.get("cost").getAsInt();
            int after = discounted(c, cost);
            JsonObject d = new JsonObject();
            d.addProperty("id", id);
            d.addProperty("cost", after);
            d.addProperty("oldCost", cost);
            d.add("emis", emisFor(id, after));
            data.add(d);
        }
        if (data.size() == 0) {
            return Reply.fail(400, "Invalid coupon code");
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("couponDesc", "percent".equals(type) ? value + "% off" : "Rs " + value + " off");
        meta.addProperty("discountType", type);
        meta.addProperty("discountValue", value);
        JsonObject details = new JsonObject();
        details.add("couponData", data);
        details.add("couponMetaInfo", meta);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "coupon applied");
        o.addProperty("curTime", now());
        o.addProperty("couponCode", code);
        o.add("couponCodeDetails", details);
        return Reply.json(o);
    }

    /**
     * The coupons offered on the screen's products (productIds, comma-separated): those not expired
     * that are meant for one of the products (a pass by its type, a class or course for "class",
     * "course" and "select", a goal or its plans for "goal").
     */
    private Reply couponOffers(Request r) {
        java.util.Set<String> kinds = new java.util.HashSet<>();
        for (String id : r.param("productIds", "").split(",")) {
            if (store.byId("passes", id) != null) {
                kinds.add(Store.str(store.byId("passes", id), "type"));
            } else if (store.byId("classes", id) != null || store.byId("courses", id) != null) {
                kinds.addAll(java.util.Arrays.asList("class", "course", "select"));
            } else if (store.byId("goals", id) != null || store.byId("goalPlans", id) != null) {
                kinds.add("goal");
            }
        }
        JsonArray coupons = new JsonArray();
        for (JsonObject c : store.all("coupons")) {
            for (String kind : kinds) {
                if (validCoupon(Store.str(c, "code"), kind) != null) {
                    coupons.add(c.deepCopy());
                    break;
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("coupons", coupons);
        return Reply.ok(d, null);
    }

    /** The stored coupon of this code, if not expired and meant for forType (any type when none is named); else null. */
    private JsonObject validCoupon(String code, String forType) {
        JsonObject c = code == null || code.isEmpty() ? null : store.find("coupons", "code", code);
        String validTill = c == null ? null : Store.str(c, "validTill");
        boolean applies = c != null && (forType == null || forType.isEmpty() || !c.has("applicableOn")
                || Router.fieldMatches(c, "applicableOn", forType));
        return c == null || (validTill != null && validTill.compareTo(now()) < 0) || !applies ? null : c;
    }

    /** The price after the coupon's discount (a percent, else an amount), not below 0. */
    private static int discounted(JsonObject coupon, int cost) {
        int value = coupon.get("discountValue").getAsInt();
        return "percent".equals(Store.str(coupon, "discountType")) ? cost - Math.round(cost * value / 100f) : Math.max(0, cost - value);
    }

    /** A test's analysis from all its scored attempts: marks, ranks, the top rankers and each section's averages. */
    /**
     * An exam's previous year papers (pypPapers by targetId): the years it has papers for, latest
     * first, with their counts, and the papers year by year; with a year only that year's, else
     * each year's first page (skip, limit).
     */
    private Reply pypTargetPapers(Request r) {
        String target = r.param("targetId");
        String year = r.param("year", "");
        int skip = Integer.parseInt(r.param("skip", "0"));
        int limit = Integer.parseInt(r.param("limit", "5"));
        Map<Integer, JsonArray> byYear = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject p : store.all("pypPapers")) {
            if (target.equals(Store.str(p, "targetId"))) {
                JsonObject paper = p.deepCopy();
                paper.addProperty("status", paperStatus(Store.str(p, "_id")));
                paperResults(paper);
                // A free paper opens without a pass.
                paper.addProperty("canUnlockTest", p.has("isFree") && p.get("isFree").getAsBoolean());
                // A paper is taken as the stored test of its own id: its card counts that test.
                JsonObject test = store.byId("tests", Store.str(p, "_id"));
                if (test != null) {
                    for (String f : new String[]{"questionCount", "duration", "totalMark"}) {
                        paper.add(f, test.get(f));
                    }
                }
                byYear.computeIfAbsent(p.get("year").getAsInt(), y -> new JsonArray()).add(paper);
            }
        }
        JsonArray filters = new JsonArray();
        JsonArray yearWise = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byYear.entrySet()) {
            JsonObject f = new JsonObject();
            f.addProperty("year", e.getKey());
            f.addProperty("pypCount", e.getValue().size());
            filters.add(f);
            if (!year.isEmpty() && !year.equals(String.valueOf(e.getKey()))) {
                continue;
            }
            JsonArray tests = new JsonArray();
            for (int i = skip; i < e.getValue().size() && i < skip + limit; i++) {
                tests.add(e.getValue().get(i));
            }
            JsonObject w = new JsonObject();
            w.addProperty("year", e.getKey());
            w.add("tests", tests);
            yearWise.add(w);
        }
        JsonObject d = new JsonObject();
        d.add("yearFilters", filters);
        d.add("yearWiseTests", yearWise);
        return Reply.ok(d, null);
    }

    /**
     * A paper's results from its scored attempts: how many attempted it (totalAttempts) and, once
     * the student has, the student's last marks (marksOfUser) and rank among them (userRank).
     */
    private void paperResults(JsonObject paper) {
        String id = Store.str(paper, "_id");
        String me = Accounts.studentId(store);
        List<Double> scores = new java.util.ArrayList<>();
        Double mine = null;
        for (JsonObject a : store.all("attempts")) {
            if (id.equals(Store.str(a, "testId"))) {
                scores.add(a.get("score").getAsDouble());
                if (me.equals(Store.str(a, "studentId"))) {
                    mine = a.get("score").getAsDouble();
                }
            }
        }
        paper.addProperty("totalAttempts", scores.size());
        if (mine != null) {
            int rank = 1;
            for (double x : scores) {
                if (x > mine) {
                    rank++;
                }
            }
            paper.addProperty("marksOfUser", mine);
            paper.addProperty("userRank", rank);
        }
    }

    /** A paper's state for the student, as its card reads it: completed once submitted, resumable while an attempt is open, else unattempted. */
    private String paperStatus(String paperId) {
        String me = Accounts.studentId(store);
        for (JsonObject a : store.all("attempts")) {
            if (paperId.equals(Store.str(a, "testId")) && me.equals(Store.str(a, "studentId"))) {
                return "completed";
            }
        }
        return responsesOf(paperId, false) != null ? "resumable" : "unattempted";
    }

    /**
     * The filter of a list of tests or quizzes (api/v2/{type}/filter): its exam categories
     * (targetsSGs), exams (targets) and subjects (the quizzes' categories), each option with how
     * many of the list's tests it holds; an exam names its categories as parId.
     */
    private Reply listFilter(Request r) {
        boolean quizzes = "quizzes".equals(r.param("type"));
        List<JsonObject> tests = new java.util.ArrayList<>();
        for (JsonObject t : store.all("tests")) {
            if (quizzes == (t.has("isQuiz") && t.get("isQuiz").getAsBoolean())) {
                tests.add(t);
            }
        }
        JsonArray groups = new JsonArray();
        JsonArray exams = new JsonArray();
        for (JsonObject e : store.all("targets")) {
            String id = Store.str(e, "_id");
            exams.add(filterItem(e, Store.str(e, "title"), tests, t -> ofExam(t, java.util.Collections.singleton(id))));
        }
        JsonArray categories = new JsonArray();
        for (JsonObject g : store.all("targetSuperGroups")) {
            String id = Store.str(g, "_id");
            List<String> of = new java.util.ArrayList<>();
            for (JsonObject e : store.all("targets")) {
                if (Router.fieldMatches(e, "superGroupIds", id)) {
                    of.add(Store.str(e, "_id"));
                }
            }
            categories.add(filterItem(g, Store.str(g, "title"), tests, t -> ofExam(t, of)));
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject c : store.all("quizCategories")) {
            String id = Store.str(c, "_id");
            subjects.add(filterItem(c, Store.str(c, "name"), tests, t -> id.equals(Store.str(t, "category"))));
        }
        for (Object[] g : new Object[][]{{"targetsSGs", categories}, {"targets", exams}, {"subjects", subjects}}) {
            JsonObject group = new JsonObject();
            group.addProperty("type", (String) g[0]);
            group.add("items", (JsonArray) g[1]);
            groups.add(group);
        }
        JsonObject filter = new JsonObject();
        filter.add("filters", groups);
        JsonObject d = new JsonObject();
        d.add("filter", filter);
        return Reply.ok(d, null);
    }

    /**
     * The recommended quizzes (the route's list) kept to the filter's choices: of the exams asked
     * (targets) or of the exams of the exam categories asked (targetsSGs), and of the subjects
     * asked (their category); a choice left empty keeps every quiz.
     */
    private Reply recommendedQuizzes(JsonObject spec, Request r) {
        java.util.Set<String> exams = new java.util.HashSet<>();
        List<String> groups = new ArrayList<>();
        for (String id : r.param("targets", "").split(",")) {
            if (!id.isEmpty()) {
                exams.add(id);
            }
        }
        for (String id : r.param("targetsSGs", "").split(",")) {
            if (!id.isEmpty()) {
                groups.add(id);
            }
        }
        for (JsonObject e : store.all("targets")) {
            if (!groups.isEmpty() && Router.fieldMatches(e, "superGroupIds", String.join(",", groups))) {
                exams.add(Store.str(e, "_id"));
            }
        }
        boolean byExam = !exams.isEmpty() || !groups.isEmpty();
        String subjects = r.param("subjects", "");
        return router.wrap(spec, router.list(spec, Store.str(spec, "coll"), r,
                t -> (!byExam || ofExam(t, exams)) && (subjects.isEmpty() || Router.fieldMatches(t, "category", subjects))));
    }

    /** Whether a test is of one of these exams: its target or one of its specific exams. */
    private static boolean ofExam(JsonObject t, java.util.Collection<String> exams) {
        if (!exams.isEmpty() && Router.fieldMatches(t, "target", String.join(",", exams))) {
            return true;
        }
        for (JsonElement e : t.has("specificExams") ? t.getAsJsonArray("specificExams") : new JsonArray()) {
            if (exams.contains(Store.str(e.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject filterItem(JsonObject o, String name, List<JsonObject> tests,
                                         java.util.function.Predicate<JsonObject> holds) {
        JsonObject item = new JsonObject();
        item.addProperty("_id", Store.str(o, "_id"));
        item.addProperty("name", name);
        int count = 0;
        for (JsonObject t : tests) {
            count += holds.test(t) ? 1 : 0;
        }
        item.addProperty("count", count);
        item.add("parId", o.has("superGroupIds") ? o.get("superGroupIds").deepCopy() : new JsonArray());
        return item;
    }

    /** What is recommended after a test: the premium classes of the test's exams. */
    private Reply testRecommend(Request r) {
        JsonObject test = store.byId("tests", r.param("testId"));
        if (test == null) {
            return Reply.fail(404, "no such test");
        }
        JsonArray classes = new JsonArray();
        for (JsonObject k : store.all("classes")) {
            boolean premium = k.has("isPremium") && k.get("isPremium").getAsBoolean();
            String exam = Store.str(k, "examId");
            if (premium && exam != null && Router.fieldMatches(test, "target", exam)) {
                classes.add(present("classes", k.deepCopy(), r));
            }
        }
        JsonObject items = new JsonObject();
        items.add("premiumClasses", classes);
        JsonObject d = new JsonObject();
        d.add("items", items);
        return Reply.ok(d, null);
    }

    private Reply analysis(Request r) {
        String testId = r.param("testId");
        JsonObject test = store.byId("tests", testId);
        if (test == null) {
            return Reply.fail(404, "no such test");
        }
        List<JsonObject> attempts = new java.util.ArrayList<>();
        for (JsonObject a : store.all("attempts")) {
            if (testId.equals(Store.str(a, "testId"))) {
                attempts.add(a);
            }
        }
        attempts.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        double sum = 0;
        for (JsonObject a : attempts) {
            sum += a.get("score").getAsDouble();
        }
        JsonObject an = new JsonObject();
        double max = 0;
        Map<String, String> sectionOf = new java.util.HashMap<>();
        for (JsonObject q : store.all("questions")) {
            if (Scoring.ofTest(q, testId)) {
                max += q.has("posMarks") ? q.get("posMarks").getAsDouble() : 1;
                sectionOf.put(Store.str(q, "_id"), Store.str(q, "sectionId"));
            }
        }
        an.addProperty("maxMarks", max);
        an.addProperty("avgMarks", attempts.isEmpty() ? 0 : Math.round(100 * sum / attempts.size()) / 100.0);
        an.addProperty("totalStudents", attempts.size());
        JsonArray rankMarks = new JsonArray();
        JsonArray rankers = new JsonArray();
        int rank = 0;
        Double last = null;
        for (int i = 0; i < attempts.size(); i++) {
            JsonObject a = attempts.get(i);
            double marks = a.get("score").getAsDouble();
            if (last == null || marks != last) {
                rank = i + 1;
                JsonObject rm = new JsonObject();
                rm.addProperty("marks", marks);
                rm.addProperty("rank", rank);
                rankMarks.add(rm);
                last = marks;
            }
            if (i < 10) {
                JsonObject k = new JsonObject();
                k.addProperty("marks", marks);
                k.add("accuracy", a.get("accuracy"));
                k.add("correctCount", a.get("correct"));
                k.add("incorrectCount", a.get("incorrect"));
                k.addProperty("partialCount", 0);
                k.add("totalAttemptedCount", a.get("attempted"));
                k.add("responses", new JsonObject());
                rankers.add(k);
            }
        }
        an.add("rankMarksData", rankMarks);
        an.add("rankers", rankers);
        JsonArray sectional = new JsonArray();
        JsonArray sections = test.has("sections") ? test.getAsJsonArray("sections") : new JsonArray();
        for (JsonElement se : sections) {
            String sid = Store.str(se.getAsJsonObject(), "_id");
            double marks = 0;
            double correct = 0;
            double incorrect = 0;
            double skipped = 0;
            // the time an attempt took, shared evenly by its questions, summed by their status
            double[] time = new double[3];
            for (JsonObject a : attempts) {
                JsonArray qs = a.getAsJsonArray("questions");
                double each = a.has("timeTaken") ? a.get("timeTaken").getAsDouble() / Math.max(1, qs.size()) : 0;
                for (JsonElement qe : qs) {
                    JsonObject q = qe.getAsJsonObject();
                    if (!sid.equals(sectionOf.get(Store.str(q, "qid")))) {
                        continue;
                    }
                    marks += q.get("marks").getAsDouble();
                    String st = Store.str(q, "status");
                    if ("correct".equals(st)) {
                        correct++;
                        time[0] += each;
                    } else if ("incorrect".equals(st)) {
                        incorrect++;
                        time[1] += each;
                    } else {
                        skipped++;
                        time[2] += each;
                    }
                }
            }
            int n = Math.max(1, attempts.size());
            JsonObject counts = new JsonObject();
            counts.addProperty("correct", correct / n);
            counts.addProperty("incorrect", incorrect / n);
            counts.addProperty("partial", 0);
            counts.addProperty("skipped", skipped / n);
            JsonObject avg = new JsonObject();
            avg.addProperty("marks", marks / n);
            avg.add("questions", counts);
            JsonObject times = new JsonObject();
            times.addProperty("correct", time[0] / n);
            times.addProperty("incorrect", time[1] / n);
            times.addProperty("partial", 0);
            times.addProperty("skipped", time[2] / n);
            avg.add("time", times);
            JsonObject sa = new JsonObject();
            sa.add("average", avg);
            sectional.add(sa);
        }
        an.add("sectionalAnalysis", sectional);
        an.add("testDiscussion", new JsonArray());
        JsonObject details = new JsonObject();
        details.addProperty("hasPersonalitySection", false);
        JsonObject d = new JsonObject();
        d.add("testDetails", details);
        d.add("analysis", an);
        JsonObject cut = new JsonObject();
        cut.add("overAll", test.has("cutOffs") ? test.get("cutOffs").deepCopy() : null);
        cut.add("sectional", new JsonArray());
        d.add("examCutOffs", cut);
        return Reply.ok(d, null);
    }

    // ---- saved items and bookmarks, per student ----

    /** Saves (true), removes (false) or flips (null) the student's mark on the item the route names. */
    private Reply save(JsonObject spec, Request r, Boolean on) {
        String kind = spec.has("kind") ? spec.get("kind").getAsString() : r.param("type", r.param("entityType", "item"));
        String id = Store.str(spec, "id") != null ? r.param(Store.str(spec, "id")) : Router.lastPathParam(spec, r);
        if (id == null) {
            id = Router.firstNonEmpty(r.param("entityId"), r.param("id"), r.param("qid"), r.param("questionId"), r.param("postId"));
        }
        if (id == null) {
            return Reply.fail(400, "no item named");
        }
        String me = Accounts.studentId(store);
        JsonObject mark = null;
        for (JsonObject o : store.all("saved")) {
            if (id.equals(Store.str(o, "entityId")) && me.equals(Store.str(o, "studentId"))) {
                mark = o;
            }
        }
        boolean turnOn = on == null ? mark == null : on;
        if (turnOn && mark == null) {
            JsonObject m = router.fields(spec, r);
            m.addProperty("entityId", id);
            m.addProperty("entityType", kind);
            m.addProperty("studentId", me);
            m.addProperty("savedOn", now());
            m.remove("_id");
            store.insert("saved", m);
        } else if (!turnOn && mark != null) {
            store.remove("saved", Store.str(mark, "_id"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("entityId", id);
        d.addProperty("isSaved", turnOn);
        return Reply.ok(d, turnOn ? "saved" : "removed");
    }

    /** The collection that holds the saved items of a kind. */
    private static String collOfKind(String kind) {
        if (kind == null) {
            return null;
        }
        switch (kind) {
            case "lesson":
                return "lessons";
            case "video":
                return "videos";
            case "question":
                return "questions";
            case "caNote":
                return "caNotes";
            case "note":
                return "notes";
            default:
                return null;
        }
    }

    /** The student's saved items of a kind (all kinds when the route names none), each the stored item with its mark. */
    private Reply saved(JsonObject spec, Request r) {
        String kind = spec.has("kind") ? spec.get("kind").getAsString() : r.param("type", null);
        String coll = Store.str(spec, "coll");
        String me = Accounts.studentId(store);
        JsonArray items = new JsonArray();
        List<JsonObject> marks = store.all("saved");
        marks.sort((a, b) -> String.valueOf(Store.str(b, "savedOn")).compareTo(String.valueOf(Store.str(a, "savedOn"))));
        for (JsonObject m : marks) {
            if (!me.equals(Store.str(m, "studentId")) || (kind != null && !kind.equals(Store.str(m, "entityType")))) {
                continue;
            }
            String itemColl = coll != null ? coll : collOfKind(Store.str(m, "entityType"));
            JsonObject item = itemColl == null ? null : store.byId(itemColl, Store.str(m, "entityId"));
            JsonObject out = item == null ? m.deepCopy() : present(itemColl, item.deepCopy(), r);
            out.addProperty("id", Store.str(m, "entityId"));
            out.addProperty("savedOn", Store.str(m, "savedOn"));
            if (Store.str(m, "pid") != null) {
                JsonObject parent = new JsonObject();
                parent.addProperty("id", Store.str(m, "pid"));
                parent.addProperty("type", Store.str(m, "pType"));
                parent.addProperty("lessonId", Store.str(m, "lid"));
                out.add("parentDetails", parent);
            }
            String term = r.param("term");
            if (term != null && !term.isEmpty() && !String.valueOf(Store.str(out, "title")).toLowerCase().contains(term.toLowerCase())) {
                continue;
            }
            items.add(out);
        }
        int total = items.size();
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", -1);
        JsonArray page = new JsonArray();
        for (int i = skip; i < items.size() && (limit <= 0 || page.size() < limit); i++) {
            page.add(items.get(i));
        }
        return router.wrap(spec, new Router.Page(page, total));
    }

    private List<JsonObject> marksOf(String kind) {
        String me = Accounts.studentId(store);
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject m : store.all("saved")) {
            if (me.equals(Store.str(m, "studentId")) && (kind == null || kind.equals(Store.str(m, "entityType")))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> String.valueOf(Store.str(b, "savedOn")).compareTo(String.valueOf(Store.str(a, "savedOn"))));
        return out;
    }

    /** The student's saved questions in the asked language, by subjects and ids, paged (20 a page unless asked). */
    private Reply savedQuestions(Request r) {
        String lang = r.lang().toLowerCase().startsWith("h") ? "hn" : "en";
        String subjects = r.param("subjectId", "");
        String qids = r.param("qids", "");
        JsonArray all = new JsonArray();
        for (JsonObject m : marksOf("question")) {
            String qid = Store.str(m, "entityId");
            if (!subjects.isEmpty() && !java.util.Arrays.asList(subjects.split(",")).contains(Store.str(m, "subjectId"))) {
                continue;
            }
            if (!qids.isEmpty() && !java.util.Arrays.asList(qids.split(",")).contains(qid)) {
                continue;
            }
            JsonObject q = store.byId("questions", qid);
            JsonObject item = new JsonObject();
            item.addProperty("qid", qid);
            item.addProperty("type", q == null ? Store.str(m, "type") : Store.str(q, "type"));
            item.addProperty("title", Store.str(m, "subject"));
            JsonArray langs = new JsonArray();
            JsonObject content = new JsonObject();
            if (q != null) {
                for (String l : new String[]{"en", "hn"}) {
                    if (q.has(l)) {
                        langs.add(l);
                    }
                }
                JsonElement c = q.has(lang) ? q.get(lang) : q.get("en");
                if (c != null && c.isJsonObject()) {
                    content = c.getAsJsonObject().deepCopy();
                }
                content.addProperty("co", Store.str(q, "ans"));
            }
            item.add("languages", langs);
            item.add("data", content);
            int vote = m.has("vote") ? m.get("vote").getAsInt() : 0;
            item.addProperty("vote", vote);
            item.addProperty("likeCount", vote > 0 ? 1 : 0);
            item.addProperty("disLikeCount", vote < 0 ? 1 : 0);
            all.add(item);
        }
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", 20);
        JsonArray page = new JsonArray();
        for (int i = skip; i < all.size() && (limit <= 0 || page.size() < limit); i++) {
            page.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("norraRio", page);
        d.addProperty("count", all.size());
        return Reply.ok(d, null);
    }

    /** The subjects of the student's saved questions, in the order first saved under, each with its count. */
    private Reply savedQuestionSubjects(Request r) {
        java.util.Map<String, JsonObject> bySubject = new java.util.LinkedHashMap<>();
        for (JsonObject m : marksOf("question")) {
            String sid = Store.str(m, "subjectId");
            if (sid == null) {
                continue;
            }
            JsonObject s = bySubject.get(sid);
            if (s == null) {
                JsonObject known = store.byId("subjects", sid);
                JsonObject props = known != null && known.has("properties") ? known.getAsJsonObject("properties") : null;
                s = new JsonObject();
                s.addProperty("id", sid);
                s.addProperty("title", props != null ? Store.str(props, "title") : Store.str(m, "subject"));
                s.addProperty("count", 0);
                bySubject.put(sid, s);
            }
            s.addProperty("count", s.get("count").getAsInt() + 1);
        }
        JsonArray subjects = new JsonArray();
        bySubject.values().forEach(subjects::add);
        JsonObject d = new JsonObject();
        d.add("subjects", subjects);
        return Reply.ok(d, null);
    }

    /** Removes the questions named in the body's qids from the student's saved questions. */
    private Reply removeSavedQuestions(Request r) {
        JsonObject b = r.bodyObject();
        int removed = 0;
        if (b.has("qids") && b.get("qids").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("qids")) {
                for (JsonObject m : marksOf("question")) {
                    if (e.getAsString().equals(Store.str(m, "entityId")) && store.remove("saved", Store.str(m, "_id"))) {
                        removed++;
                    }
                }
            }
        }
        return Reply.ok(null, removed + " removed");
    }

    /** The student's vote (1, -1 or 0) on a saved question's solution. */
    private Reply voteSaved(Request r) {
        String qid = r.param("qid");
        for (JsonObject m : marksOf("question")) {
            if (qid != null && qid.equals(Store.str(m, "entityId"))) {
                JsonObject stored = store.byId("saved", Store.str(m, "_id"));
                synchronized (store) {
                    stored.addProperty("vote", r.intParam("vote", 0));
                }
                return Reply.ok(null, "voted");
            }
        }
        return Reply.fail(404, "question not saved");
    }

    /** The ids of a test's questions that the student saved. */
    private Reply testSavedQids(Request r) {
        String testId = r.param("testId");
        JsonArray qids = new JsonArray();
        for (JsonObject m : marksOf("question")) {
            JsonObject q = store.byId("questions", Store.str(m, "entityId"));
            if (q != null && Scoring.ofTest(q, testId)) {
                qids.add(Store.str(m, "entityId"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("qids", qids);
        return Reply.ok(d, null);
    }

    /** How many items the student keeps saved. */
    private Reply vaultCount(Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("count", marksOf(null).size());
        return Reply.ok(d, null);
    }

    // ---- payment: no payment is made ----

    /** Orders and payment checks: the order is recorded and answers as not paid (unless a test set paid). */
    private Reply unpaid(JsonObject spec, Request r) {
        JsonObject order = router.fields(spec, r);
        order.remove("_id");
        order.addProperty("_id", store.newId());
        order.addProperty("studentId", Accounts.studentId(store));
        order.addProperty("createdOn", now());
        order.addProperty("status", Accounts.paidUser ? "success" : "pending");
        order.addProperty("isPaid", Accounts.paidUser);
        store.insert("orders", order.deepCopy());
        // An order for a priced product (a pass, a class or a goal's plan) names its transaction and
        // the checkout's amount in paise, as the app's payment response reads them (no amount means a
        // free product); a coupon sent with it (coupon, couponCode) that is meant for the product
        // lowers the amount, which the order keeps.
        String productId = Router.firstNonEmpty(Store.str(order, "products"), Store.str(order, "productId"));
        JsonObject product = null;
        String kind = null;
        for (String[] k : new String[][]{{"passes", "pass"}, {"classes", "class"}, {"goalPlans", "goal"}}) {
            product = productId == null ? null : store.byId(k[0], productId);
            if (product != null) {
                kind = "passes".equals(k[0]) ? Store.str(product, "type") : k[1];
                break;
            }
        }
        if (product != null && product.has("cost") && product.get("cost").getAsDouble() > 0) {
            int amount = product.get("cost").getAsInt();
            JsonObject c = validCoupon(Router.firstNonEmpty(Store.str(order, "coupon"), Store.str(order, "couponCode")), kind);
            if (c != null) {
                amount = discounted(c, amount);
                JsonObject kept = new JsonObject();
                kept.addProperty("amount", amount);
                store.merge(store.byId("orders", Store.str(order, "_id")), kept);
            }
            JsonObject checkout = new JsonObject();
            checkout.addProperty("amount", amount * 100L);
            order.addProperty("transaction", Store.str(order, "_id"));
            order.add("razorpayClientParams", checkout);
        }
        String key = Store.str(spec, "key");
        if (key != null && !key.isEmpty()) {
            JsonObject d = new JsonObject();
            d.add(key, order);
            return Reply.ok(d, Accounts.paidUser ? "paid" : "not paid");
        }
        return Reply.ok(order, Accounts.paidUser ? "paid" : "not paid");
    }

    /** A post the server only acknowledges (analytics, events, feedback): kept in the route's coll. */
    private Reply echo(JsonObject spec, Request r) {
        String coll = Store.str(spec, "coll");
        JsonObject item = router.fields(spec, r);
        if (coll != null) {
            item.remove("_id");
            item.addProperty("studentId", Accounts.studentId(store));
            item.addProperty("createdOn", now());
            store.insert(coll, item);
        }
        return Reply.ok(null, "received");
    }

    // ---- doubts ----

    private JsonObject user() {
        JsonObject s = Accounts.student(store);
        JsonObject u = new JsonObject();
        if (s != null) {
            u.addProperty("_id", Store.str(s, "_id"));
            u.addProperty("name", Store.str(s, "name"));
            u.addProperty("image", Store.str(s, "image"));
        }
        return u;
    }

    /** A doubt written by the student: kept as a draft (not listed) until it is posted with its tags. */
    private Reply doubtCreate(JsonObject spec, Request r) {
        JsonObject b = r.bodyObject();
        JsonObject details = new JsonObject();
        if (b.has("post") && b.get("post").isJsonObject()) {
            details = b.getAsJsonObject("post").deepCopy();
        } else if (b.has("doubt") && b.get("doubt").isJsonObject() && b.getAsJsonObject("doubt").has("details")) {
            details = b.getAsJsonObject("doubt").getAsJsonObject("details").deepCopy();
        }
        String id = store.newId();
        JsonObject d = new JsonObject();
        d.addProperty("_id", id);
        d.addProperty("id", id);
        d.add("user", user());
        d.addProperty("on", now());
        d.add("details", details);
        d.addProperty("entityType", Store.str(b, "entityType"));
        d.addProperty("entityId", Store.str(b, "entityId"));
        d.addProperty("subjectId", Store.str(b, "subjectId"));
        d.add("tags", b.has("selectedTags") ? b.get("selectedTags").deepCopy() : new JsonArray());
        d.addProperty("upVotes", 0);
        d.addProperty("liked", false);
        d.addProperty("answered", false);
        d.addProperty("isSolved", false);
        d.addProperty("answersCount", 0);
        d.addProperty("addedToMyDoubt", true);
        d.addProperty("studentId", Accounts.studentId(store));
        d.addProperty("state", "draft");
        store.insert("doubts", d);
        JsonObject data = new JsonObject();
        data.add("doubt", d.deepCopy());
        JsonObject similar = new JsonObject();
        JsonArray found = new JsonArray();
        String text = Store.str(details, "text");
        if (text != null && !text.isEmpty()) {
            String word = text.trim().split("\\s+")[0].toLowerCase();
            for (JsonObject o : store.all("doubts")) {
                if ("posted".equals(Store.str(o, "state")) && o.toString().toLowerCase().contains(word)) {
                    JsonObject match = new JsonObject();
                    match.addProperty("type", "doubt");
                    match.addProperty("score", 1.0);
                    match.add("doubt", o.deepCopy());
                    found.add(match);
                }
            }
        }
        similar.addProperty("showSuggestions", found.size() > 0);
        similar.add("doubtsAndQuestions", found);
        data.add("searchResult", similar);
        return Reply.ok(data, "doubt saved");
    }

    /** Posts a drafted doubt with the chosen tags: it is listed from then on. */
    private Reply doubtPost(JsonObject spec, Request r) {
        JsonObject d = store.byId("doubts", r.param("doubtId"));
        if (d == null) {
            return Reply.fail(404, "no such doubt");
        }
        synchronized (store) {
            if (r.body.isJsonArray()) {
                d.add("tags", r.body.deepCopy());
                d.add("doubtTag", r.body.deepCopy());
            }
            d.addProperty("state", "posted");
            d.addProperty("on", now());
        }
        JsonObject data = new JsonObject();
        data.add("doubt", d.deepCopy());
        return Reply.ok(data, "doubt posted");
    }

    /** An answer to a doubt: kept, and the doubt counts it and is answered. */
    private Reply answerPost(JsonObject spec, Request r) {
        String doubtId = r.param("doubtId");
        JsonObject d = store.byId("doubts", doubtId);
        if (d == null) {
            return Reply.fail(404, "no such doubt");
        }
        JsonObject b = r.bodyObject();
        String id = store.newId();
        JsonObject a = new JsonObject();
        a.addProperty("_id", id);
        a.addProperty("id", id);
        a.addProperty("did", Store.str(d, "_id"));
        a.addProperty("doubtId", Store.str(d, "_id"));
        a.addProperty("entityType", Store.str(d, "entityType"));
        a.addProperty("entityId", Store.str(d, "entityId"));
        a.add("user", user());
        a.addProperty("on", now());
        a.add("details", b.has("details") ? b.get("details").deepCopy() : new JsonObject());
        a.addProperty("upVotes", 0);
        a.addProperty("upVoted", false);
        a.addProperty("isBestAnswer", false);
        a.addProperty("isModeratorAns", false);
        a.addProperty("replies", 0);
        a.addProperty("studentId", Accounts.studentId(store));
        store.insert("answers", a);
        synchronized (store) {
            JsonElement c = d.get("answersCount");
            d.addProperty("answersCount", (c == null || c.isJsonNull() ? 0 : c.getAsInt()) + 1);
            d.addProperty("answered", true);
        }
        JsonObject data = new JsonObject();
        data.add("answer", a.deepCopy());
        return Reply.ok(data, "answer posted");
    }

    /** A comment on an answer (entityType answer): kept, and the answer counts it as a reply. */
    private Reply commentPost(Request r) {
        JsonObject b = r.bodyObject();
        String entityId = Store.str(b, "entityId");
        String entityType = Router.firstNonEmpty(Store.str(b, "entityType"), "answer");
        JsonObject answer = "answer".equals(entityType) ? store.byId("answers", entityId) : null;
        String id = store.newId();
        JsonObject c = new JsonObject();
        c.addProperty("_id", id);
        c.addProperty("id", id);
        c.addProperty("did", answer == null ? null : Store.str(answer, "did"));
        c.addProperty("entityType", entityType);
        c.addProperty("entityId", entityId);
        c.add("user", user());
        c.addProperty("on", now());
        c.addProperty("postedOn", now());
        c.add("details", b.has("details") ? b.get("details").deepCopy() : new JsonObject());
        c.addProperty("upVotes", 0);
        c.addProperty("upVoted", false);
        c.addProperty("isBestAnswer", false);
        c.addProperty("studentId", Accounts.studentId(store));
        store.insert("comments", c);
        JsonObject d = new JsonObject();
        d.add("answer", c.deepCopy());
        return Reply.ok(d, "comment posted");
    }

    // ---- presenting items ----

    /** An item as the student sees it: the student's saved mark on it, and answers hidden in questions unless asked for. */
    JsonObject present(String coll, JsonObject item, Request r) {
        if ("modules".equals(coll) && item.has("entity") && item.get("entity").isJsonObject()) {
            // a video the stand-in serves itself: its playlist's address on this server
            JsonObject entity = item.getAsJsonObject("entity");
            String m3u8 = Store.str(entity, "m3u8");
            if (m3u8 != null && m3u8.startsWith("/")) {
                String host = r.headers == null ? null : r.headers.getFirst("Host");
                entity = entity.deepCopy();
                entity.addProperty("m3u8", "http://" + (host == null ? "localhost" : host) + m3u8);
                item.add("entity", entity);
            }
            // what follows it in its lesson
            JsonObject next = nextInLesson(Store.str(item, "_id"));
            if (next != null) {
                item.add("nextActivity", next);
            }
        }
        String id = Store.str(item, "_id");
        if (id != null) {
            String me = Accounts.studentId(store);
            boolean saved = false;
            for (JsonObject m : store.all("saved")) {
                if (id.equals(Store.str(m, "entityId")) && me.equals(Store.str(m, "studentId"))) {
                    saved = true;
                    break;
                }
            }
            if (item.has("isBookmarked")) {
                item.addProperty("isBookmarked", saved);
            }
            if (item.has("isSaved")) {
                item.addProperty("isSaved", saved);
            }
            if ("targets".equals(coll)) {
                // how many students prepare for it, and whether this student does
                int count = 0;
                boolean mine = false;
                for (JsonObject st : store.all("students")) {
                    if (Router.fieldMatches(st, "registeredExams", id)) {
                        count++;
                        mine |= me.equals(Store.str(st, "_id"));
                    }
                }
                JsonObject stats = new JsonObject();
                stats.addProperty("studentCount", count);
                item.add("stats", stats);
                item.addProperty("studentCount", count);
                // its previous year papers, counted as the papers page's exam rows read them
                int papers = 0;
                for (JsonObject p : store.all("pypPapers")) {
                    papers += id.equals(Store.str(p, "targetId")) ? 1 : 0;
                }
                JsonObject pypCount = new JsonObject();
                pypCount.addProperty("count", papers);
                stats.add("pypCount", pypCount);
                item.addProperty("isEnrolled", mine);
                item.addProperty("enrolled", mine);
            }
            if ("answers".equals(coll)) {
                // its replies: the comments on it now, as one may be posted or deleted
                int replies = 0;
                for (JsonObject c : store.all("comments")) {
                    replies += id.equals(Store.str(c, "entityId")) ? 1 : 0;
                }
                item.addProperty("replies", replies);
            }
            if ("chapters".equals(coll) && item.has("summary") && item.get("summary").isJsonObject()) {
                // its practice: the questions of the practices of its topics, and those the
                // student answered
                int total = 0;
                List<String> practices = new ArrayList<>();
                for (JsonObject t : store.all("chapterTopics")) {
                    if (id.equals(Store.str(t, "chapterId")) && t.has("practices")) {
                        for (JsonElement p : t.getAsJsonArray("practices")) {
                            practices.add(Store.str(p.getAsJsonObject(), "id"));
                            total += p.getAsJsonObject().has("quesCount") ? p.getAsJsonObject().get("quesCount").getAsInt() : 0;
                        }
                    }
                }
                int completed = 0;
                for (JsonObject a : store.all("practiceResponses")) {
                    completed += me.equals(Store.str(a, "studentId")) && practices.contains(Store.str(a, "practiceId")) ? 1 : 0;
                }
                JsonObject practice = new JsonObject();
                practice.addProperty("total", total);
                practice.addProperty("completed", completed);
                item.getAsJsonObject("summary").add("practice", practice);
            }
            if ("tests".equals(coll)) {
                boolean attempted = false;
                for (JsonObject a : store.all("attempts")) {
                    if (id.equals(Store.str(a, "testId")) && me.equals(Store.str(a, "studentId"))) {
                        attempted = true;
                        // the submission as the test's cards read it: named by the test's id
                        JsonObject summary = a.deepCopy();
                        summary.remove("_id");
                        summary.addProperty("id", id);
                        summary.add("markScored", a.get("score"));
                        summary.add("attemptedQuestions", a.get("attempted"));
                        summary.add("attemptedOn", a.get("submittedOn"));
                        item.add("summary", summary);
                    }
                }
                item.addProperty("isAttempted", attempted);
                item.addProperty("curTime", now());
            }
        }
        return item;
    }
}
