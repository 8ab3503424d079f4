// Stands in for the account store behind the app's pass.* API: accounts, SMS codes, access tokens
// and third-party bindings, in memory.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every account, token, SMS code and binding only in this object's memory, so they last only
 * as long as the process. A uid comes from the list size, so the first account created is 10001
 * and the second 10002.
 */
class Accounts {

    static final long TOKEN_LIFETIME = 7 * 86400;
    static final long CODE_LIFETIME = 600;

    static class Account {
        int uid;
        String username;
        String password;
        String mobile;
        String nickname = "";
        String actualName = "";
        String avatar = "";
        int gender;
        long birthday;
        String loginTime = "";
        String loginIp = "";
        final List<JsonObject> extend = new ArrayList<>();

        JsonObject toJson() {
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("username", username);
            user.addProperty("nickname", nickname);
            user.addProperty("actual_name", actualName);
            user.addProperty("mobile", mobile);
            user.addProperty("avatar", avatar);
            user.addProperty("gender", gender);
            user.addProperty("birthday", birthday);
            user.addProperty("current_login_ip", loginIp);
            user.addProperty("current_login_time", loginTime);
            return user;
        }
    }

    static class Token {
        final Account account;
        final long expiresIn;
        // a later login of the same account elsewhere
        boolean replaced;

        Token(Account account, long expiresIn) {
            this.account = account;
            this.expiresIn = expiresIn;
        }
    }

    /**
     * Thrown by who(): the reply carries the session error code.
     */
    static class SessionException extends Exception {
        final int code;

        SessionException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<Integer, String> currentTokens = new HashMap<>();
    // mobile -> {code, sent at}
    private final Map<String, String[]> codes = new HashMap<>();
    // appid + "/" + openid -> uid
    private final Map<String, Integer> bindings = new HashMap<>();

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    synchronized Account byMobile(String mobile) {
        for (Account account : accounts) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    synchronized Account byUsername(String username) {
        for (Account account : accounts) {
            if (account.username.equals(username)) {
                return account;
            }
        }
        return null;
    }

    synchronized Account create(String username, String password, String mobile) {
        Account account = new Account();
        account.uid = 10000 + accounts.size() + 1;
        account.username = username;
        account.password = password;
        account.mobile = mobile;
        account.nickname = username;
        accounts.add(account);
        return account;
    }

    /**
     * "Sends" the code by printing it.
     */
    synchronized void sendCode(String mobile) {
        // The code is a random six-digit string, zero-padded (42 becomes "000042"). A new request
        // for the same mobile overwrites the earlier code.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(now())});
        System.out.println("[sms] to " + mobile + ": 验证码 " + code);
    }

    synchronized boolean checkCode(String mobile, String code) {
        String[] sent = codes.get(mobile);
        return sent != null && sent[0].equals(code) && now() - Long.parseLong(sent[1]) <= CODE_LIFETIME;
    }

    synchronized boolean useCode(String mobile, String code) {
        boolean valid = checkCode(mobile, code);
        if (valid) {
            codes.remove(mobile);
        }
        return valid;
    }

    /**
     * A new login: the account's earlier token now answers "logged in elsewhere".
     */
    synchronized JsonObject login(Account account, String ip) {
        String previous = currentTokens.get(account.uid);
        if (previous != null && tokens.containsKey(previous)) {
            tokens.get(previous).replaced = true;
        }
        account.loginIp = ip;
        account.loginTime = String.valueOf(now());
        return issue(account);
    }

    /**
     * Same account, new token; the old one is dropped. expires_in is absolute (seconds).
     */
    synchronized JsonObject renew(String oldToken) throws SessionException {
        Account account = who(oldToken);
        tokens.remove(oldToken);
        return issue(account);
    }

    synchronized void logout(String token) {
        Token t = tokens.remove(token);
        if (t != null) {
            currentTokens.remove(t.account.uid);
        }
    }

    private JsonObject issue(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        long expiresIn = now() + TOKEN_LIFETIME;
        tokens.put(token.toString(), new Token(account, expiresIn));
        currentTokens.put(account.uid, token.toString());
        JsonObject data = new JsonObject();
        data.addProperty("token", token.toString());
        data.addProperty("expires_in", expiresIn);
        return data;
    }

    synchronized Account who(String token) throws SessionException {
        Token t = token == null ? null : tokens.get(token);
        // Expired tokens are never purged from the map; they only fail here, with the same 20000
        // reply as an unknown token.
        if (t == null || t.expiresIn <= now()) {
            throw new SessionException(20000, "您还未登录");
        }
        if (t.replaced) {
            throw new SessionException(20002, "该帐号已在其他设备登录，请重新登录");
        }
        return t.account;
    }

    /**
     * The token comes as access_token (query or form) or as the access-token header.
     */
    Account who(StubServer.Req req) throws SessionException {
        String token = req.get("access_token");
        if (token.isEmpty()) {
            token = req.headers.get("access-token");
        }
        return who(token);
    }

    /**
     * Like who(), or null when no valid token came.
     */
    Account whoIfAny(StubServer.Req req) {
        try {
            return who(req);
        } catch (SessionException e) {
            return null;
        }
    }

    synchronized Integer boundUid(String appid, String openid) {
        return bindings.get(appid + "/" + openid);
    }

    synchronized Account byUid(int uid) {
        for (Account account : accounts) {
            if (account.uid == uid) {
                return account;
            }
        }
        return null;
    }

    synchronized void bind(String appid, String openid, int uid) {
        bindings.put(appid + "/" + openid, uid);
    }

    synchronized boolean unbind(String appid, String openid, int uid) {
        Integer bound = bindings.get(appid + "/" + openid);
        return bound != null && bound == uid && bindings.remove(appid + "/" + openid) != null;
    }

    /**
     * The account's openid for an appid, or null.
     */
    synchronized String openidOf(String appid, int uid) {
        for (Map.Entry<String, Integer> binding : bindings.entrySet()) {
            if (binding.getValue() == uid && binding.getKey().startsWith(appid + "/")) {
                return binding.getKey().substring(appid.length() + 1);
            }
        }
        return null;
    }
}
