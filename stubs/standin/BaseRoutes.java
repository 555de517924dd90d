package standin;

import com.talrevo.base.yuts.XAESEncrypt;
import com.talrevo.base.yuts.XMD5Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base SDK's server paths (YSky, YOk, JLJZApi, Analytics). Answers are the envelope
 * {code: 200, msg, data}; data is computed from the request and from what earlier requests left:
 * the devices registered per channel and app version, and the eCPMs of the ads each device showed.
 */
final class BaseRoutes {
    private static final Map<String, Set<String>> DEVICES = new ConcurrentHashMap<>();
    private static final Map<String, List<Double>> ECPMS = new ConcurrentHashMap<>();

    private BaseRoutes() {
    }

    static void register() {
        StandInServer.route("ysky/device/active", r -> {
            JSONObject in = new JSONObject(r.body);
            String fingerprint = in.optString("fingerprint");
            String fid = in.optString("fid");
            DEVICES.computeIfAbsent(in.optString("channel") + " " + digits(in.optString("app_ver")), k -> ConcurrentHashMap.newKeySet()).add(fingerprint);
            JSONObject data = new JSONObject()
                    .put("fid", fid.isEmpty() ? XMD5Utils.stringToMD5(fingerprint + in.optString("app_source")).substring(0, 16) : fid)
                    .put("id_a", (fingerprint.hashCode() & 0x7fffffff) % 2)
                    .put("id_b", (fingerprint.hashCode() & 0x7fffffff) % 100);
            String oaid = in.optString("oaid");
            String aid = adPlan(oaid.isEmpty() ? "" : XMD5Utils.stringToMD5(oaid), in.optString("channel"));
            if (!aid.isEmpty()) {
                data.put("aid", aid).put("platform", in.optString("channel"));
            }
            return ok(data);
        });
        StandInServer.route("ysky/ad/plan", r -> {
            JSONObject in = new JSONObject(r.body);
            return ok(new JSONObject().put("aid", adPlan(in.optString("od"), in.optString("channel"))));
        });
        StandInServer.route("ysky/analytics/event", r -> {
            JSONObject in = new JSONObject(r.body);
            List<Double> ecpms = ECPMS.computeIfAbsent(in.optString("fingerprint"), k -> new ArrayList<>());
            if ("ad_show".equals(in.optString("eventId"))) {
                ecpms.add(Double.parseDouble(in.getString("b3")));
            }
            return ok(new JSONObject().put("eventId", in.optString("eventId")));
        });
        StandInServer.route("ysky/track/tags", r -> {
            JSONObject in = new JSONObject(r.body);
            List<Double> ecpms = ECPMS.getOrDefault(in.optString("fingerprint"), new ArrayList<>());
            double sum = 0;
            for (double e : ecpms) {
                sum += e;
            }
            return ok(new JSONObject().put("app_source", in.optString("appSource")).put("model", in.optString("ml"))
                    .put("brand", in.optString("brand")).put("t_ad_cnt", String.valueOf(ecpms.size()))
                    .put("t_ecpm", String.valueOf(sum)).put("f_ecpm_avg", ecpms.isEmpty() ? 0 : sum / ecpms.size()));
        });
        // The review switches: on (1) while no device of the channel but the asking one has registered
        // with its app version (a reviewer's). Versions are compared by their digits, as JuMeng sends them.
        StandInServer.route("zero/v1/luck/load", r -> {
            Set<String> devices = DEVICES.getOrDefault(r.params.get("channel") + " " + digits(r.params.get("appVersion")), Set.of());
            int review = devices.stream().allMatch(d -> d.equals(r.params.get("deviceId"))) ? 1 : 0;
            JSONObject switches = new JSONObject().put("realName", review).put("protocolStatus", review).put("applyAuth", review);
            return ok(XAESEncrypt.encode(new JSONObject().put("channelSwitchReview", switches).toString()));
        });
    }

    private static String digits(String version) {
        return version == null ? "" : version.replaceAll("\\D", "");
    }

    /** An ad plan is known for a device whose OAID the server got (as its MD5, od). */
    private static String adPlan(String od, String channel) {
        return od.isEmpty() ? "" : "A" + XMD5Utils.stringToMD5(od + channel).substring(0, 10);
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString();
    }
}
