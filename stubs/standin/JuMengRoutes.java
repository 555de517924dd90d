package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The JuMeng SDK's server paths (its middle and C hosts). Answers are the envelope {code, msg,
 * data}, code 200 for success. The accounts are kept per package and device: the silent login
 * opens one and hands out a token, and the calls after it find the account by that token.
 */
final class JuMengRoutes {
    private static final class Account {
        String userId;
        String token;
        String createTime;
        boolean bindWx;
        int orders;
        final Map<String, Integer> adWatch = new ConcurrentHashMap<>();
    }

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();

    private JuMengRoutes() {
    }

    static void register() {
        StandInServer.route("user/v1/loginById", r -> {
            JSONObject in = new JSONObject(r.body);
            String pkg = in.optString("pkg");
            String device = in.optString("deviceId");
            if (pkg.isEmpty() || device.isEmpty()) {
                return error(5001, "参数错误");
            }
            Account account = ACCOUNTS.computeIfAbsent(pkg + "|" + device, key -> {
                Account created = new Account();
                created.userId = String.valueOf(10000000 + (key.hashCode() & 0x7fffffff) % 90000000);
                created.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                return created;
            });
            account.token = UUID.randomUUID().toString();
            return ok(new JSONObject().put("token", account.token).put("userId", account.userId).put("createTime", account.createTime));
        });
        StandInServer.route("user/v1/account/getUserAccount", r -> {
            Account account = account(r);
            return account == null ? loggedOut() : ok(new JSONObject().put("userId", account.userId)
                    .put("nick", "玩家" + account.userId.substring(4)).put("pic", "").put("coin", 0).put("coinRMB", "0.00")
                    .put("bindWx", account.bindWx).put("createTime", account.createTime));
        });
        StandInServer.route("app/v1/protocolConfig/list", r -> {
            String source = r.headers.getOrDefault("reqappsource", "");
            String channel = r.headers.getOrDefault("channel", "");
            if (source.isEmpty()) {
                return error(5001, "参数错误");
            }
            JSONArray list = new JSONArray();
            String[] names = {"隐私协议", "用户协议"};
            for (int type = 1; type <= names.length; type++) {
                list.put(new JSONObject().put("appSource", source).put("channel", channel).put("protocolType", type)
                        .put("name", names[type - 1]).put("protocolUrl", System.getProperty(StandInServer.SETTING)
                                + "protocol/" + source + "/" + channel + "/" + type + ".html"));
            }
            return ok(list);
        });
        StandInServer.route("app/v1/feedback/submit", r -> {
            Account account = account(r);
            JSONObject in = new JSONObject(r.body);
            if (account == null) {
                return loggedOut();
            }
            if (in.optString("content").length() < 10 || !in.optString("contact").matches("\\d{11}")) {
                return error(5001, "参数错误");
            }
            return ok(null);
        });
        StandInServer.route("user/v1/logOff", r -> {
            Account account = account(r);
            if (account == null) {
                return loggedOut();
            }
            ACCOUNTS.values().remove(account);
            return ok(null);
        });
        StandInServer.route("user/v1/bindWx", r -> {
            Account account = account(r);
            if (account == null) {
                return loggedOut();
            }
            if (new JSONObject(r.body).optString("code").isEmpty()) {
                return error(5001, "参数错误");
            }
            account.bindWx = true;
            return ok(null);
        });
        // A withdrawal is paid to the account's WeChat: status 0 with a new order id, or 1 when no WeChat is bound.
        StandInServer.route("jm-game-pay/pay/v1/pay", r -> {
            Account account = account(r);
            JSONObject in = new JSONObject(r.body);
            if (account == null) {
                return loggedOut();
            }
            if (in.optInt("config_id") <= 0) {
                return error(5001, "参数错误");
            }
            return ok(account.bindWx ? new JSONObject().put("status", 0).put("orderId", account.userId + "-" + (++account.orders))
                    : new JSONObject().put("status", 1).put("orderId", ""));
        });
        StandInServer.route("jm-game-user/user/v1/update_user_ad_watch", r -> {
            Account account = account(r);
            if (account == null) {
                return loggedOut();
            }
            JSONObject in = new JSONObject(r.body);
            JSONObject totals = new JSONObject();
            for (String key : new String[]{"openScreenValue", "incentiveVideoValue", "informationStreamValue", "insertScreenValue"}) {
                totals.put(key, account.adWatch.merge(key, in.optInt(key), Integer::sum));
            }
            return ok(totals);
        });
        // A device without a fingerprint, or an account that watched over 100 ads, is a risk (5000).
        StandInServer.route("jm-game-user/user/v1/get_user_ad_risk", r -> {
            Account account = account(r);
            if (account == null) {
                return loggedOut();
            }
            int watched = 0;
            for (int count : account.adWatch.values()) {
                watched += count;
            }
            boolean risk = new JSONObject(r.body).optString("fingerPrint").isEmpty() || watched > 100;
            return ok(new JSONObject().put("code", risk ? 5000 : 200));
        });
        // The SM session passes when it was opened for the device that sends it.
        StandInServer.route("user/team/smRiskAudit", r -> {
            JSONObject in = new JSONObject(r.body);
            String session = in.optString("sessionId");
            String device = in.optString("smFingerprint");
            return ok(new JSONObject().put("sessionId", session).put("pass", !device.isEmpty() && session.startsWith(device + "-")));
        });
    }

    private static Account account(StandInServer.Request r) {
        String token = r.headers.getOrDefault("token", "");
        for (Account account : ACCOUNTS.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    private static String loggedOut() throws Exception {
        return error(501, "您的账号登录信息失败,请重新登录");
    }

    private static String error(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data).toString();
    }
}
