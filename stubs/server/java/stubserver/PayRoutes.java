// Stands in for the order and payment API the app reaches through AlmanacApi (v1/pay.*, the paid
// content records v1/app.csrecord/*). Orders are kept in memory and stay unpaid: there is no payment
// provider here, so no payment is ever confirmed and no coupon exists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Accounts.Account;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class PayRoutes {

    private final Accounts accounts;
    private final List<JsonObject> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    PayRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/v1/pay.order/submit.html", this::submit);
        routes.put("/v1/pay.order/detail.html", this::detail);
        routes.put("/v1/pay.order/payinfo.html", this::payInfo);
        routes.put("/v1/pay.order/query.html", this::query);
        routes.put("/v1/pay.order/status.html", req -> order(req.get("order_sn")) == null ? fail("订单不存在") : ok(isPaid(order(req.get("order_sn")))));
        routes.put("/v1/pay.coupon/select.html", this::coupons);
        routes.put("/v1/pay.coupon/use.html", req -> {
            accounts.who(req);
            return fail("优惠券不存在");
        });
        routes.put("/v1/app.csrecord/getlist.html", this::records);
        routes.put("/v1/app.csrecord/exists.html", this::recordExists);
        routes.put("/order/", this::page);
    }

    /**
     * Creates an unpaid order. The reply has no payinfo: with no payment provider, the app gets the
     * order as it is.
     */
    private Reply submit(Req req) {
        if (req.get("order_title").isEmpty() || req.get("relation").isEmpty()) {
            return fail("订单信息不完整");
        }
        Account account = accounts.whoIfAny(req);
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%010d", random.nextInt(Integer.MAX_VALUE)));
        order.addProperty("uid", account == null ? 0 : account.uid);
        order.addProperty("order_title", req.get("order_title"));
        order.addProperty("paytype", req.get("paytype"));
        order.addProperty("business_types", req.getInt("business_types", 0));
        order.addProperty("relation", req.getInt("relation", 0));
        order.addProperty("money", Float.parseFloat(req.get("money").isEmpty() ? "0" : req.get("money")));
        order.addProperty("price", Float.parseFloat(req.get("price").isEmpty() ? "0" : req.get("price")));
        order.addProperty("verify_sign", req.get("verify_sign"));
        order.addProperty("return_url", req.get("return_url"));
        order.addProperty("status", 0);
        order.addProperty("order_url", "{base}order/" + order.get("order_sn").getAsString() + ".html");
        order.addProperty("create_time", Accounts.now());
        synchronized (orders) {
            orders.add(order);
        }
        return ok(order);
    }

    private JsonObject order(String orderSn) {
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("order_sn").getAsString().equals(orderSn)) {
                    return order;
                }
            }
        }
        return null;
    }

    private static boolean isPaid(JsonObject order) {
        return order.get("status").getAsInt() == 1;
    }

    /**
     * FFSMOrderInfoDetail: status 1 only for a paid order, which never happens here.
     */
    private Reply detail(Req req) {
        JsonObject order = order(req.get("order_sn"));
        if (order == null) {
            return fail("订单不存在");
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"status", "order_sn", "order_title", "order_url"}) {
            detail.add(key, order.get(key));
        }
        JsonObject serversInfo = new JsonObject();
        serversInfo.addProperty("pic", "{base}img/pay.png");
        detail.add("servers_info", serversInfo);
        return ok(detail);
    }

    private Reply payInfo(Req req) {
        JsonObject order = order(req.get("order_sn"));
        if (order == null) {
            return fail("订单不存在");
        }
        JsonObject payInfo = new JsonObject();
        for (String key : new String[]{"order_sn", "order_title", "business_types", "relation", "money", "price", "verify_sign"}) {
            payInfo.add(key, order.get(key));
        }
        payInfo.addProperty("pay_pic", "{base}img/pay.png");
        JsonObject data = new JsonObject();
        data.add("pay_info", payInfo);
        return ok(data);
    }

    /**
     * Success only when a paid order for this item exists; the app reads an error as "not paid".
     */
    private Reply query(Req req) {
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (isPaid(order) && order.get("relation").getAsString().equals(req.get("relation"))
                        && order.get("business_types").getAsInt() == req.getInt("business_types", -1)) {
                    return ok(true);
                }
            }
        }
        return fail("未支付");
    }

    /**
     * CouponSelectData without "find": no coupon fits.
     */
    private Reply coupons(Req req) throws Accounts.SessionException {
        accounts.who(req);
        if (order(req.get("order_sn")) == null) {
            return fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.add("list", new JsonArray());
        return ok(data);
    }

    /**
     * The account's orders, category 0 the unfinished (unpaid), 1 the finished (paid), from/size paging.
     */
    private Reply records(Req req) throws Accounts.SessionException {
        Account account = accounts.who(req);
        int category = req.getInt("category", 0);
        int from = Math.max(0, req.getInt("from", 0));
        int size = Math.max(1, req.getInt("size", 20));
        JsonArray list = new JsonArray();
        int total = 0;
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("uid").getAsInt() != account.uid || isPaid(order) != (category == 1)) {
                    continue;
                }
                if (total++ >= from && list.size() < size) {
                    list.add(order);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.add("list", list);
        return ok(data);
    }

    private Reply recordExists(Req req) throws Accounts.SessionException {
        Account account = accounts.who(req);
        JsonObject order = order(req.get("key"));
        return ok(order != null && order.get("uid").getAsInt() == account.uid);
    }

    /**
     * The order's page (order_url): what was ordered, its number, amount and state.
     */
    private Reply page(Req req) {
        String name = new File(req.path).getName();
        JsonObject order = order(name.endsWith(".html") ? name.substring(0, name.length() - 5) : name);
        if (order == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body><p>订单不存在</p></body></html>");
        }
        return new Reply(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + html(order, "order_title")
                + "</title></head><body><h3>" + html(order, "order_title") + "</h3><p>订单号：" + html(order, "order_sn")
                + "</p><p>金额：" + html(order, "price") + " 元</p><p>" + (isPaid(order) ? "已支付" : "未支付") + "</p></body></html>");
    }

    private static String html(JsonObject order, String key) {
        return order.get(key).getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
