package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad paths of the server stand-in: the publish layer's strategy server ("ad/strategy"), the
 * ad network's fill server ("ad/fill") and the load tracking upload ("ad/track"). The ad units are
 * what the ad dashboard would hold, set with unit(); the answers are computed from them and from
 * the request.
 */
public final class AdRoutes {
    private static final String[] FORMAT_NAMES = {"Native", "RewardedVideo", "Banner", "Interstitial", "Splash"};
    private static final List<Map<String, Object>> UNITS = new CopyOnWriteArrayList<>();
    private static final Map<String, AtomicInteger> TRACKED = new ConcurrentHashMap<>();

    private AdRoutes() {
    }

    /**
     * Adds an ad unit to an app: bound to a publisher placement, or with a null placement id one of
     * its format's high-price pool ("0" native … "4" splash). The network fills its third-party
     * placement with the eCPM (0: no fill), as a header-bidding or a waterfall source.
     */
    public static void unit(String appId, String placementId, String format, String tpPlacementId, double ecpm, boolean bidding) {
        unit(appId, placementId, format, tpPlacementId, ecpm, bidding, false);
    }

    /** As above; a self-rendered native unit's ads are laid out by the app in its own views. */
    public static void unit(String appId, String placementId, String format, String tpPlacementId, double ecpm, boolean bidding, boolean selfRender) {
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("id", "unit-" + UNITS.size());
        unit.put("providerType", placementId == null ? 1 : 2);
        unit.put("format", format);
        unit.put("tpPlacementId", tpPlacementId);
        unit.put("appId", appId);
        unit.put("placementId", placementId);
        unit.put("ecpm", ecpm);
        unit.put("bidding", bidding);
        unit.put("selfRender", selfRender);
        UNITS.add(unit);
    }

    static void register() {
        StandInServer.route("ad/strategy", AdRoutes::strategy);
        StandInServer.route("ad/fill", AdRoutes::fill);
        StandInServer.route("ad/track", request -> "{\"code\":0,\"events\":"
                + TRACKED.computeIfAbsent(request.params.get("request_id"), id -> new AtomicInteger()).incrementAndGet() + "}");
    }

    /** The app's units and its placements, each with the id of its unit. */
    private static String strategy(StandInServer.Request request) {
        List<Map<String, Object>> units = new ArrayList<>();
        List<Map<String, Object>> placements = new ArrayList<>();
        for (Map<String, Object> unit : UNITS) {
            if (unit.get("appId").equals(request.params.get("app_id"))) {
                Map<String, Object> sent = new LinkedHashMap<>(unit);
                sent.keySet().retainAll(List.of("id", "providerType", "format", "tpPlacementId"));
                units.add(sent);
                if (unit.get("placementId") != null) {
                    placements.add(Map.of("id", unit.get("placementId"), "unitId", unit.get("id")));
                }
            }
        }
        return new Gson().toJson(Map.of("code", 0, "adUnits", units, "placements", placements));
    }

    /** An ad of the unit with that third-party placement, carrying the load's extras as its custom rule. */
    private static String fill(StandInServer.Request request) {
        String placement = request.params.get("placement");
        for (Map<String, Object> unit : UNITS) {
            if (unit.get("tpPlacementId").equals(placement)) {
                double ecpm = (Double) unit.get("ecpm");
                JsonObject extra = JsonParser.parseString(request.params.get("extra")).getAsJsonObject();
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("id", UUID.randomUUID().toString());
                ad.put("adunit_id", placement);
                ad.put("adunit_format", FORMAT_NAMES[Integer.parseInt((String) unit.get("format"))]);
                ad.put("ecpm", ecpm);
                ad.put("publisher_revenue", ecpm / 1000);
                ad.put("network_placement_id", placement);
                ad.put("adsource_id", unit.get("id"));
                ad.put("adsource_isheaderbidding", (Boolean) unit.get("bidding") ? 1 : 0);
                ad.put("channel", extra.has("channel") ? extra.get("channel").getAsString() : null);
                ad.put("custom_rule", extra);
                return new Gson().toJson(Map.of("code", ecpm > 0 ? 0 : 2, "msg", ecpm > 0 ? "ok" : "no fill", "ad", ad,
                        "self_render", unit.get("selfRender")));
            }
        }
        return "{\"code\":1,\"msg\":\"no such placement: " + placement + "\"}";
    }
}
