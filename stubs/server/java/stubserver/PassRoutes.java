// Stands in for the account API the app reaches through LoginApi (v1/pass.*) and ApiClient's token
// renewal: registration, SMS-code login, third-party binding, profile, avatar, logout.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

import stubserver.Accounts.Account;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;
import stubserver.StubServer.Reply;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class PassRoutes {

    private final Accounts accounts;
    private final StubServer server;

    PassRoutes(Accounts accounts, StubServer server) {
        this.accounts = accounts;
        this.server = server;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/v1/pass.login/sendVerificationCode.html", this::sendCode);
        routes.put("/v1/pass.login/verificationCheck.html", req -> ok(accounts.checkCode(req.get("phone"), req.get("code"))));
        routes.put("/v1/pass.verification/mobile.html", req -> ok(accounts.byMobile(req.get("mobile")) != null));
        routes.put("/v1/pass.verification/username.html", req -> ok(accounts.byUsername(req.get("username")) != null));
        routes.put("/v1/pass.user/register.html", this::register);
        routes.put("/v1/pass.login/mobile.html", this::loginByMobile);
        routes.put("/v1/pass.login/authorize.html", this::authorizeLogin);
        routes.put("/v1/pass.authorize/bind.html", this::bind);
        routes.put("/v1/pass.authorize/unBind.html", req -> ok(accounts.unbind(req.get("appid"), req.get("openid"), accounts.who(req).uid)));
        routes.put("/v1/pass.helper/isAppIdBind.html", this::isAppIdBound);
        routes.put("/v1/pass.user/info.html", this::userInfo);
        routes.put("/v1/pass.user/edit.html", this::edit);
        routes.put("/v1/pass.avatar/base64.html", this::avatar);
        routes.put("/v1/pass.other/info.html", this::otherInfo);
        routes.put("/v1/pass.other/save.html", this::saveOther);
        routes.put("/v1/pass.login/logout.html", this::logout);
        routes.put("/v1/pass.token/renewal.html", req -> ok(accounts.renew(req.get("access_token"))));
    }

    private Reply sendCode(Req req) {
        String phone = req.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        accounts.sendCode(phone);
        return ok(true);
    }

    private Reply register(Req req) {
        String username = req.get("username");
        String password = req.get("password");
        String mobile = req.get("mobile");
        if (username.isEmpty() || password.isEmpty()) {
            return fail("用户名和密码不能为空");
        }
        if (!password.equals(req.get("pwdconfirm"))) {
            return fail("两次输入的密码不一致");
        }
        if (accounts.byUsername(username) != null) {
            return fail("用户名已存在");
        }
        if (!mobile.isEmpty() && accounts.byMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        Account account = accounts.create(username, password, mobile);
        if (req.getInt("aulogin", 0) != 1) {
            JsonObject data = new JsonObject();
            data.addProperty("uid", account.uid);
            return ok(data);
        }
        return ok(accounts.login(account, req.remote));
    }

    /**
     * An unknown number is registered on its first login, under the number as username.
     */
    private Reply loginByMobile(Req req) {
        String mobile = req.get("mobile");
        if (!accounts.useCode(mobile, req.get("captcha"))) {
            return fail("验证码错误或已过期");
        }
        Account account = accounts.byMobile(mobile);
        if (account == null) {
            account = accounts.create(mobile, "", mobile);
        }
        return ok(accounts.login(account, req.remote));
    }

    /**
     * status 0 (the app's -3) means the third-party account is not bound yet.
     */
    private Reply authorizeLogin(Req req) {
        Integer uid = accounts.boundUid(req.get("appid"), req.get("openid"));
        if (uid == null) {
            return fail("该账号未绑定");
        }
        return ok(accounts.login(accounts.byUid(uid), req.remote));
    }

    private Reply bind(Req req) throws Accounts.SessionException {
        Account account = accounts.who(req);
        String appid = req.get("appid");
        String openid = req.get("openid");
        if (appid.isEmpty() || openid.isEmpty()) {
            return fail("参数错误");
        }
        Integer uid = accounts.boundUid(appid, openid);
        if (uid != null && uid != account.uid) {
            return fail("该第三方账号已绑定其他用户");
        }
        accounts.bind(appid, openid, account.uid);
        return ok(true);
    }

    private Reply isAppIdBound(Req req) throws Accounts.SessionException {
        Account account = accounts.who(req);
        JsonObject data = new JsonObject();
        for (String appid : req.get("appid").split(",")) {
            String openid = accounts.openidOf(appid, account.uid);
            if (openid == null) {
                data.addProperty(appid, false);
            } else {
                JsonObject bound = new JsonObject();
                bound.addProperty("uid", account.uid);
                bound.addProperty("openid", openid);
                data.add(appid, bound);
            }
        }
        return ok(data);
    }

    /**
     * Asked with no token at all (a web page's isLogin while logged out), the answer is status 0 inside data,
     * which WhiteListPresenterImpl reads as "not logged in"; a token that no longer holds gets the session error.
     */
    private Reply userInfo(Req req) throws Accounts.SessionException {
        String header = req.headers.get("access-token");
        if (req.get("access_token").isEmpty() && (header == null || header.isEmpty())) {
            JsonObject data = new JsonObject();
            data.addProperty("status", 0);
            data.addProperty("msg", "您还未登录");
            return ok(data);
        }
        return ok(accounts.who(req).toJson());
    }

    private Reply edit(Req req) throws Accounts.SessionException {
        Account account = accounts.who(req);
        synchronized (accounts) {
            if (req.params.containsKey("nickname")) account.nickname = req.get("nickname");
            if (req.params.containsKey("actual_name")) account.actualName = req.get("actual_name");
            if (req.params.containsKey("gender")) account.gender = req.getInt("gender", account.gender);
            if (req.params.containsKey("birthday")) account.birthday = Long.parseLong(req.get("birthday"));
        }
        return ok(true);
    }

    private Reply avatar(Req req) throws Accounts.SessionException {
        Account account = accounts.who(req);
        String data = req.get("data");
        // a data: URL or the bare base64 text
        byte[] image = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
        if (image.length == 0) {
            return fail("图片为空");
        }
        account.avatar = server.upload("avatar" + account.uid + ".png", image);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", account.avatar);
        return ok(reply);
    }

    private Reply otherInfo(Req req) throws Accounts.SessionException {
        Account account = accounts.who(req);
        JsonArray list = new JsonArray();
        synchronized (accounts) {
            for (JsonObject item : account.extend) {
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.uid);
        data.add("title", list);
        return ok(data);
    }

    /**
     * Fields title[i][title], title[i][key], title[i][value] replace the stored list.
     */
    private Reply saveOther(Req req) throws Accounts.SessionException {
        Account account = accounts.who(req);
        synchronized (accounts) {
            account.extend.clear();
            for (int i = 0; req.params.containsKey("title[" + i + "][key]"); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("title", req.get("title[" + i + "][title]"));
                item.addProperty("key", req.get("title[" + i + "][key]"));
                item.addProperty("value", req.get("title[" + i + "][value]"));
                account.extend.add(item);
            }
        }
        return ok(true);
    }

    private Reply logout(Req req) throws Accounts.SessionException {
        accounts.who(req);
        accounts.logout(req.get("access_token").isEmpty() ? req.headers.get("access-token") : req.get("access_token"));
        return ok(true);
    }
}
