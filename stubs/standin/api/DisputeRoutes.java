/*
 * Part of the API server stand-in (see ApiStandIn): the dispute list (/mobile/DisputeList). It stands in for the
 * retailer back end's complaint desk. A user's disputes are kept in User.data under "disputes" as a
 * List<Map<String, String>>, one map per dispute, oldest first, with the keys of the list reply's records
 * (transactionNumber, outletName, mobileNumber, operatorName, transactionAmount, liveId, message, adminRemark,
 * requestStatus, addDate as epoch seconds). AddDispute (HistoryRoutes) adds to that list; this file only reads it.
 */
package standin.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DisputeRoutes {
    static final String[] KEYS = {"transactionNumber", "outletName", "mobileNumber", "operatorName", "transactionAmount",
            "liveId", "message", "adminRemark", "requestStatus", "addDate"};

    private DisputeRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("/mobile/DisputeList", call -> list(call));
    }

    /** The user's disputes, newest first, paged like the other reports; "No dispute found" when there is none. */
    @SuppressWarnings("unchecked")
    private static JsonObject list(ApiStandIn.Call call) {
        Object kept = call.user().data.get("disputes");
        List<Map<String, String>> disputes = kept == null ? Collections.emptyList() : (List<Map<String, String>>) kept;
        List<JsonObject> rows = new ArrayList<>();
        synchronized (disputes) {
            for (Map<String, String> d : disputes) {
                JsonObject row = new JsonObject();
                for (String k : KEYS) row.addProperty(k, d.get(k));
                rows.add(0, row);
            }
        }
        if (rows.isEmpty()) return call.fail("No dispute found");
        return ReportRoutes.page(call, rows, KEYS);
    }
}
