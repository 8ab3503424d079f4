// Stands in for the third-party hosts the app calls directly: China Weather's data API (data/) and geo
// look-up (ag9n/) behind WeatherClient, and WeChat's OAuth code-for-token exchange behind WxAuth
// (sns/oauth2/access_token). Weather records come from stubs/server/data/weather.json; the request's
// signature key is not checked.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.StubServer.json;

class OutsideRoutes {

    private final StubServer server;

    OutsideRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/data/", this::weather);
        routes.put("/ag9n/", this::geo);
        routes.put("/sns/oauth2/access_token", this::wechatToken);
    }

    /**
     * The record of one type for one area, as the weather API sends it (no envelope).
     */
    private Reply weather(Req req) throws Exception {
        JsonObject cities = server.data("weather.json").getAsJsonObject();
        JsonObject city = cities.has(req.get("areaid")) ? cities.getAsJsonObject(req.get("areaid")) : null;
        if (city == null || !city.has(req.get("type"))) {
            return new Reply(404, "text/plain", "no data for areaid " + req.get("areaid") + " type " + req.get("type"));
        }
        return json(city.get(req.get("type")));
    }

    /**
     * The area nearest to lon/lat among those in weather.json.
     */
    private Reply geo(Req req) throws Exception {
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(req.get("lon"));
            lat = Double.parseDouble(req.get("lat"));
        } catch (NumberFormatException e) {
            JsonObject error = new JsonObject();
            error.addProperty("status", "1");
            error.addProperty("msg", "bad lon/lat");
            return json(error);
        }
        String nearest = null;
        double best = Double.MAX_VALUE;
        JsonObject cityInfo = null;
        for (Map.Entry<String, JsonElement> city : server.data("weather.json").getAsJsonObject().entrySet()) {
            JsonObject info = city.getValue().getAsJsonObject().getAsJsonArray("observe").get(0).getAsJsonObject().getAsJsonObject("cityinfo");
            double d = Math.pow(info.get("lon").getAsDouble() - lon, 2) + Math.pow(info.get("lat").getAsDouble() - lat, 2);
            if (d < best) {
                best = d;
                nearest = city.getKey();
                cityInfo = info;
            }
        }
        JsonObject geo = new JsonObject();
        geo.addProperty("id", nearest);
        geo.add("namecn", cityInfo.get("namecn"));
        geo.add("provcn", cityInfo.get("provcn"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.addProperty("msg", "success");
        reply.add("geo", geo);
        return json(reply);
    }

    /**
     * One WeChat user per code: the openid is derived from appid and code.
     */
    private Reply wechatToken(Req req) throws Exception {
        JsonObject reply = new JsonObject();
        // The secret parameter is never read here, whereas WeChat's real endpoint also needs the
        // app secret and rejects a request whose secret is wrong.
        if (req.get("appid").isEmpty() || req.get("code").isEmpty() || !"authorization_code".equals(req.get("grant_type"))) {
            reply.addProperty("errcode", 40029);
            reply.addProperty("errmsg", "invalid code");
            return json(reply);
        }
        // The same appid and code always give the same openid, and a code can be used again,
        // unlike WeChat, where a code is single-use, expires after a few minutes, and the openid
        // identifies the user who granted it.
        String openid = "o" + hex(req.get("appid") + "/" + req.get("code")).substring(0, 27);
        reply.addProperty("access_token", hex("token/" + openid + "/" + System.nanoTime()));
        reply.addProperty("expires_in", 7200);
        reply.addProperty("refresh_token", hex("refresh/" + openid + "/" + System.nanoTime()));
        reply.addProperty("openid", openid);
        reply.addProperty("scope", "snsapi_userinfo");
        return json(reply);
    }

    private static String hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
