// Stands in for the almanac content and sync API the app reaches through AlmanacApi, ApiService and
// ApiRequests: data blocks, holidays, the JS-domain whitelist, reminders, birth profiles, uploads,
// fortune texts, articles with their pages, feedback, the latest app version and a year's solar terms.
// Synced data lives in memory per account; content comes from stubs/server/data/.
package stubserver;

import com.dh.commonutilslib.time.LunarCalendarUtils;
import com.dh.commonutilslib.time.SolarTerm;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubserver.Accounts.Account;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.json;
import static stubserver.StubServer.ok;

/**
 * Serves every route from data files and in-memory maps, with no database. Reminders and profiles
 * are kept per uid and draw from one shared id counter, so ids are unique across both stores and
 * are lost when the process stops.
 */
class AppRoutes {

    private final Accounts accounts;
    private final StubServer server;
    // uid -> reminders / birth profiles, as the app's server objects
    private final Map<Integer, List<JsonObject>> reminders = new HashMap<>();
    private final Map<Integer, List<JsonObject>> profiles = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 1;

    AppRoutes(Accounts accounts, StubServer server) {
        this.accounts = accounts;
        this.server = server;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/v2/app.datablock/getlist.html", this::dataBlocks);
        routes.put("/v1/base.jiejiari/getlist.html", this::holidaysOfYear);
        routes.put("/v1/base.jiejiari/recent.html", this::holidaysFrom);
        routes.put("/v1/app.whitelist/atdomain.html", req -> ok(server.data("whitelist.json")));
        routes.put("/v1/app.remind/getlist.html", req -> ok(list(reminders, accounts.who(req).uid)));
        routes.put("/v1/app.remind/sync.html", this::syncReminders);
        routes.put("/v1/app.remind/delete.html", req -> remove(reminders, accounts.who(req).uid, req.getInt("id", 0)) != null ? ok(true) : fail("提醒不存在"));
        routes.put("/v1/app.remind/daiban.html", req -> setField(req, "daiban_show"));
        routes.put("/v1/app.remind/status.html", req -> setField(req, "status"));
        routes.put("/v1/app.upload/files.html", this::upload);
        routes.put("/uploads/", req -> file(server.uploaded(req.path)));
        routes.put("/img/", req -> file(Files.readAllBytes(server.dataFile("img/" + new File(req.path).getName()).toPath())));
        routes.put("/v1/app.archives/getlist.html", this::profileList);
        routes.put("/v1/app.archives/detail.html", this::profileDetail);
        routes.put("/v1/app.archives/delete.html", req -> ok(remove(profiles, accounts.who(req).uid, req.getInt("id", 0)) != null));
        routes.put("/v1/app.archives/sync.html", this::syncProfiles);
        routes.put("/v1/app.yunshi/index.html", this::yunshi);
        routes.put("/v1/app.article/detail.html", this::article);
        routes.put("/v1/app.article/getlist.html", this::articles);
        routes.put("/article.html", this::articlePage);
        routes.put("/v1/app.feedback/add.html", this::feedback);
        routes.put("/v1/app.version/check.html", this::latestVersion);
        routes.put("/apk/", req -> file(Files.readAllBytes(server.dataFile("apk/" + new File(req.path).getName()).toPath())));
        routes.put("/jieqi.html", this::solarTerms);
    }

    /************************************ content ************************************/

    /**
     * One bid: {cache_cycle, list}. Several (comma lists): keyed by bid. limit cuts each list.
     */
    private Reply dataBlocks(Req req) throws Exception {
        JsonObject blocks = server.data("datablocks.json").getAsJsonObject();
        String[] bids = req.get("bid").split(",");
        String[] limits = req.get("limit").split(",");
        JsonObject byBid = new JsonObject();
        for (int i = 0; i < bids.length; i++) {
            JsonObject block = new JsonObject();
            JsonObject known = blocks.has(bids[i]) ? blocks.getAsJsonObject(bids[i]) : null;
            block.addProperty("cache_cycle", known == null ? 0 : known.get("cache_cycle").getAsLong());
            JsonArray list = new JsonArray();
            // A limit that is missing or not all digits means no cut. For example, bid "a,b" with
            // limit "3" cuts a's list to 3 items and leaves b's list whole.
            int limit = i < limits.length && limits[i].matches("\\d+") ? Integer.parseInt(limits[i]) : Integer.MAX_VALUE;
            if (known != null) {
                for (JsonElement item : known.getAsJsonArray("list")) {
                    if (list.size() < limit) list.add(item);
                }
            }
            block.add("list", list);
            byBid.add(bids[i], block);
        }
        return ok(bids.length == 1 ? byBid.get(bids[0]) : byBid);
    }

    private Reply holidaysOfYear(Req req) throws Exception {
        JsonArray year = new JsonArray();
        for (JsonElement day : server.data("holidays.json").getAsJsonArray()) {
            if (day.getAsJsonObject().get("d").getAsString().startsWith(req.get("year") + "-")) {
                year.add(day);
            }
        }
        return ok(year);
    }

    /**
     * num holidays on or after date ("y-M-d", not zero-padded).
     */
    private Reply holidaysFrom(Req req) throws Exception {
        String from;
        try {
            from = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("y-M-d").parse(req.get("date")));
        } catch (ParseException e) {
            return fail("日期格式不正确");
        }
        int num = req.getInt("num", 1);
        JsonArray next = new JsonArray();
        for (JsonElement day : server.data("holidays.json").getAsJsonArray()) {
            if (day.getAsJsonObject().get("d").getAsString().compareTo(from) >= 0 && next.size() < num) {
                next.add(day);
            }
        }
        return ok(next);
    }

    /**
     * The latest release in version.json as VersionInfo reads it; the download's URL, size and md5 are those
     * of the file it names.
     */
    private Reply latestVersion(Req req) throws Exception {
        JsonObject version = server.data("version.json").getAsJsonObject();
        // The "file" entry is taken out of the reply object, so it is not sent; its name serves as
        // both the download path and the file that is hashed.
        String name = version.remove("file").getAsString();
        byte[] apk = Files.readAllBytes(server.dataFile(name).toPath());
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b));
        }
        version.addProperty("downloadUrl", "{base}" + name);
        // The size is in MiB with one decimal, so 5,242,880 bytes gives "5.0".
        version.addProperty("apkSize", String.format(Locale.US, "%.1f", apk.length / 1048576.0));
        version.addProperty("md5", md5.toString());
        return ok(version);
    }

    /**
     * The 24 solar terms of the year of time ("yyyy-MM-dd"), in date order, each with the moment it begins
     * (Beijing time, by the app's own LunarCalendarUtils); the first one not before that day is next.
     */
    private Reply solarTerms(Req req) {
        TimeZone china = TimeZone.getTimeZone("GMT+08:00");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dayFormat.setTimeZone(china);
        timeFormat.setTimeZone(china);
        Date day;
        try {
            day = dayFormat.parse(req.get("time"));
        } catch (ParseException e) {
            return fail("日期格式不正确");
        }
        List<SolarTerm> terms = new ArrayList<>();
        for (String date : LunarCalendarUtils.getSolarTermDates(Integer.parseInt(req.get("time").substring(0, 4)))) {
            terms.add(LunarCalendarUtils.getSolarTerm(Integer.parseInt(date.substring(0, 4)),
                    Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8))));
        }
        terms.sort((a, b) -> Long.compare(a.getTimeInMillis(), b.getTimeInMillis()));
        JsonArray list = new JsonArray();
        boolean nextFound = false;
        for (SolarTerm term : terms) {
            JsonObject item = new JsonObject();
            item.addProperty("title", term.getName());
            item.addProperty("time", timeFormat.format(new Date(term.getTimeInMillis())));
            // Only the first term at or after midnight of the given day, Beijing time, is marked
            // next. If every term of that year is earlier, none is marked.
            boolean next = !nextFound && term.getTimeInMillis() >= day.getTime();
            item.addProperty("next", next);
            nextFound |= next;
            list.add(item);
        }
        return ok(list);
    }

    /**
     * The same birth data, sex and day always give the same scores and texts.
     */
    private Reply yunshi(Req req) throws Exception {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date day;
        try {
            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(req.get("birthday"));
            day = dayFormat.parse(req.get("date"));
        } catch (ParseException e) {
            return fail("参数错误");
        }
        JsonObject texts = server.data("yunshi.json").getAsJsonObject();
        String person = req.get("birthday") + "/" + req.get("gender");
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        String today = dayFormat.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = dayFormat.format(cal.getTime());
        cal.setTime(day);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Setting DAY_OF_WEEK stays within the locale's week, so for a Sunday in a Sunday-first
        // week it lands on the next day; stepping back 7 days keeps the week running Monday to
        // Sunday.
        if (cal.getTime().after(day)) cal.add(Calendar.DAY_OF_MONTH, -7);
        String weekStart = dayFormat.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 6);
        String weekEnd = dayFormat.format(cal.getTime());
        String month = today.substring(0, 7);

        JsonObject data = new JsonObject();
        data.add("day", dayFortune(texts, person, today));
        data.add("tomorrow", dayFortune(texts, person, tomorrow));
        JsonObject week = new JsonObject();
        week.addProperty("start", weekStart);
        week.addProperty("end", weekEnd);
        week.add("all", item(texts, "all", person + weekStart, true));
        for (String part : new String[]{"ganqing", "shiye", "caiyun"}) {
            week.add(part, item(texts, part, person + weekStart, true));
        }
        data.add("week", week);
        JsonObject monthly = new JsonObject();
        monthly.addProperty("month", month);
        monthly.addProperty("fen", score(person + month, "fen"));
        // the app reads "gangqing" here
        monthly.add("gangqing", item(texts, "ganqing", person + month, false));
        monthly.add("shiye", item(texts, "shiye", person + month, false));
        monthly.add("caiyun", item(texts, "caiyun", person + month, false));
        data.add("month", monthly);
        data.add("kaiyun", kaiyun(texts, person + today));
        data.add("tomorrow_kaiyun", kaiyun(texts, person + tomorrow));
        return ok(data);
    }

    private static JsonObject dayFortune(JsonObject texts, String person, String day) throws Exception {
        JsonObject fortune = new JsonObject();
        fortune.addProperty("day", day);
        fortune.addProperty("fen", score(person + day, "fen"));
        for (String part : new String[]{"ganqing", "shiye", "caiyun"}) {
            JsonObject info = new JsonObject();
            info.addProperty("info", pick(texts.getAsJsonArray(part), person + day + part));
            fortune.add(part, info);
        }
        return fortune;
    }

    private static JsonObject item(JsonObject texts, String part, String seed, boolean trend) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("fen", score(seed, part));
        item.addProperty("info", pick(texts.getAsJsonArray(part), seed + part));
        if (trend) {
            JsonArray scores = new JsonArray();
            for (int i = 0; i < 7; i++) {
                scores.add(score(seed, part + i));
            }
            item.add("qushifen", scores);
        }
        return item;
    }

    private static JsonObject kaiyun(JsonObject texts, String seed) throws Exception {
        JsonObject luck = new JsonObject();
        luck.addProperty("number", String.valueOf(hash(seed, "number") % 10));
        JsonObject color = texts.getAsJsonArray("colors").get(hash(seed, "color") % texts.getAsJsonArray("colors").size()).getAsJsonObject();
        luck.addProperty("color", color.get("color").getAsString());
        luck.addProperty("color_info", color.get("info").getAsString());
        luck.addProperty("info", pick(texts.getAsJsonArray("luck"), seed + "luck"));
        JsonObject kaiyun = new JsonObject();
        kaiyun.add("luck", luck);
        kaiyun.addProperty("taohua", pick(texts.getAsJsonArray("taohua"), seed + "taohua"));
        kaiyun.addProperty("fanwei", pick(texts.getAsJsonArray("fanwei"), seed + "fanwei"));
        return kaiyun;
    }

    private static int score(String seed, String part) throws Exception {
        // Scores come from the hash alone: a hash of 0 to 32767 gives 60 to 100. For example, a
        // hash of 100 gives 60 + 100 % 41 = 78.
        return 60 + hash(seed, part) % 41;
    }

    private static String pick(JsonArray texts, String seed) throws Exception {
        return texts.get(hash(seed, "") % texts.size()).getAsString();
    }

    private static int hash(String seed, String part) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest((seed + "|" + part).getBytes(StandardCharsets.UTF_8));
        // Takes 15 bits from the first two digest bytes, so the result runs from 0 to 32767 and is
        // never negative, which keeps every % index in range.
        return ((digest[0] & 0x7f) << 8) | (digest[1] & 0xff);
    }

    private Reply article(Req req) throws Exception {
        JsonObject article = findArticle(req.get("article_id"));
        return article != null ? ok(article) : fail("文章不存在");
    }

    /**
     * The page of an article's url, the link its share carries.
     */
    private Reply articlePage(Req req) throws Exception {
        JsonObject article = findArticle(req.get("article_id"));
        if (article == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body><p>文章不存在</p></body></html>");
        }
        return new Reply(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"></head><body><h3>"
                + article.get("title").getAsString() + "</h3>" + article.get("content").getAsString() + "</body></html>");
    }

    private JsonObject findArticle(String id) throws Exception {
        for (JsonElement article : server.data("articles.json").getAsJsonArray()) {
            if (article.getAsJsonObject().get("article_id").getAsString().equals(id)) {
                return article.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A page of news items, of one category when one is asked for.
     */
    private Reply articles(Req req) throws Exception {
        int page = Math.max(1, req.getInt("page", 1));
        int limit = Math.max(1, req.getInt("limit", 10));
        JsonArray items = new JsonArray();
        int seen = 0;
        for (JsonElement element : server.data("articles.json").getAsJsonArray()) {
            JsonObject article = element.getAsJsonObject();
            if (!req.get("category").isEmpty() && !article.get("category").getAsString().equals(req.get("category"))) {
                continue;
            }
            // seen counts only the articles that match the category. For example, page 2 with
            // limit 10 skips the first 10 matches and takes the next 10.
            if (seen++ >= (page - 1) * limit && items.size() < limit) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"article_id", "title", "pic", "url", "from", "hits"}) {
                    item.add(key, article.get(key));
                }
                items.add(item);
            }
        }
        return ok(items);
    }

    /**
     * Answered in the {code, msg} form FeedbackSubscriber reads.
     */
    private Reply feedback(Req req) {
        JsonObject reply = new JsonObject();
        if (req.get("content").trim().isEmpty()) {
            reply.addProperty("code", 0);
            reply.addProperty("msg", "请输入反馈内容");
            return json(reply);
        }
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"uid", "type", "username", "content"}) {
            entry.addProperty(key, req.get(key));
        }
        synchronized (feedback) {
            feedback.add(entry);
        }
        System.out.println("[feedback] " + entry);
        reply.addProperty("code", 1);
        reply.addProperty("msg", "提交成功");
        return json(reply);
    }

    /************************************ synced data ************************************/

    private synchronized JsonArray list(Map<Integer, List<JsonObject>> store, int uid) {
        JsonArray all = new JsonArray();
        for (JsonObject item : store.getOrDefault(uid, new ArrayList<JsonObject>())) {
            all.add(item);
        }
        return all;
    }

    private synchronized JsonObject find(Map<Integer, List<JsonObject>> store, int uid, int id) {
        for (JsonObject item : store.getOrDefault(uid, new ArrayList<JsonObject>())) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The removed item, or null when the account has no such id.
     */
    private synchronized JsonObject remove(Map<Integer, List<JsonObject>> store, int uid, int id) {
        JsonObject item = find(store, uid, id);
        if (item != null) {
            store.get(uid).remove(item);
        }
        return item;
    }

    /**
     * An item with a known id replaces it; any other gets a new id.
     */
    private synchronized JsonObject save(Map<Integer, List<JsonObject>> store, int uid, JsonObject item) {
        JsonObject old = item.has("id") ? find(store, uid, item.get("id").getAsInt()) : null;
        List<JsonObject> items = store.computeIfAbsent(uid, k -> new ArrayList<>());
        if (old != null) {
            items.set(items.indexOf(old), item);
        } else {
            // Reminders and profiles share this counter, so a new reminder may follow a profile's
            // id.
            item.addProperty("id", nextId++);
            items.add(item);
        }
        return item;
    }

    /**
     * Stores the uploaded reminders (AlarmParser's fields) and answers the account's whole list.
     */
    private Reply syncReminders(Req req) throws Exception {
        Account account = accounts.who(req);
        JsonArray uploaded = new JsonParser().parse(req.get("data").isEmpty() ? "[]" : req.get("data")).getAsJsonArray();
        long now = Accounts.now();
        for (JsonElement element : uploaded) {
            JsonObject alarm = element.getAsJsonObject();
            alarm.addProperty("uid", account.uid);
            for (String key : new String[]{"title", "bgfilepath", "alarmrule", "remark", "ringpath", "custom_repeat_days"}) {
                if (!alarm.has(key)) alarm.addProperty(key, "");
            }
            for (String key : new String[]{"stype", "repeat", "uselunar", "delay_time"}) {
                if (!alarm.has(key)) alarm.addProperty(key, 0);
            }
            if (!alarm.has("status")) alarm.addProperty("status", 1);
            if (!alarm.has("create_time") || alarm.get("create_time").getAsLong() == 0) alarm.addProperty("create_time", now);
            save(reminders, account.uid, alarm);
        }
        return ok(list(reminders, account.uid));
    }

    private Reply setField(Req req, String field) throws Exception {
        Account account = accounts.who(req);
        synchronized (this) {
            JsonObject alarm = find(reminders, account.uid, req.getInt("id", 0));
            if (alarm == null) {
                return fail("提醒不存在");
            }
            alarm.addProperty(field, req.getInt(field, 0));
        }
        return ok(true);
    }

    /**
     * Answers [{url}] in file order.
     */
    private Reply upload(Req req) throws Exception {
        accounts.who(req);
        if (req.files.isEmpty()) {
            return fail("没有文件");
        }
        JsonArray urls = new JsonArray();
        for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
            JsonObject url = new JsonObject();
            url.addProperty("url", server.upload(file.getKey().substring(file.getKey().indexOf('/') + 1), file.getValue()));
            urls.add(url);
        }
        return ok(urls);
    }

    private static Reply file(byte[] bytes) {
        return bytes == null ? new Reply(404, "text/plain", "no such file") : new Reply(200, "application/octet-stream", bytes);
    }

    private Reply profileList(Req req) throws Exception {
        Account account = accounts.who(req);
        int page = Math.max(1, req.getInt("page", 1));
        int limit = Math.max(1, req.getInt("limit", 20));
        JsonArray all = list(profiles, account.uid);
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && pageItems.size() < limit; i++) {
            pageItems.add(all.get(i));
        }
        return ok(pageItems);
    }

    private Reply profileDetail(Req req) throws Exception {
        JsonObject profile = find(profiles, accounts.who(req).uid, req.getInt("id", 0));
        return profile == null ? fail("档案不存在") : ok(profile);
    }

    /**
     * Profiles are matched by id, else by name; the reply maps each name to its id.
     */
    private Reply syncProfiles(Req req) throws Exception {
        Account account = accounts.who(req);
        JsonObject ids = new JsonObject();
        JsonArray uploaded = new JsonParser().parse(req.get("data").isEmpty() ? "[]" : req.get("data")).getAsJsonArray();
        synchronized (this) {
            for (JsonElement element : uploaded) {
                JsonObject profile = element.getAsJsonObject();
                String name = profile.has("buy_name") ? profile.get("buy_name").getAsString() : "";
                // A profile with no id, or with an id this account lacks, takes the id of a stored
                // profile with the same buy_name, so save replaces that profile. If several match,
                // the last one wins; if none match, save gives a new id.
                if (!profile.has("id") || find(profiles, account.uid, profile.get("id").getAsInt()) == null) {
                    profile.remove("id");
                    for (JsonObject old : profiles.getOrDefault(account.uid, new ArrayList<JsonObject>())) {
                        if (old.get("buy_name").getAsString().equals(name)) {
                            profile.add("id", old.get("id"));
                        }
                    }
                }
                if (!profile.has("user_spread")) profile.add("user_spread", new JsonObject());
                profile.addProperty("buy_name", name);
                // The reply is keyed by name, so two uploaded profiles with the same name leave
                // only the later id.
                ids.addProperty(name, String.valueOf(save(profiles, account.uid, profile).get("id").getAsInt()));
            }
        }
        return ok(ids);
    }
}
