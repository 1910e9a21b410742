/*
 * Stand-in seller service: reservations that customers made with a seller, which the seller looks up,
 * files (plate, card, colour, vehicle type, photos) and browses.
 */
package sellerstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static sellerstub.SellerServer.Failure;
import static sellerstub.SellerServer.pick;
import static sellerstub.SellerServer.string;

class AppointEndpoints {

    static void register(SellerServer server) {
        // The app names the signed-in seller "sellerId" here, with its sessionCode.
        server.register("getAppoint", request -> {
            server.seller(string(request, "sellerId"), string(request, "sessionCode"));
            String uid = string(request, "uid");
            return uid.isEmpty() ? server.find("appoints", "orderNo", string(request, "orderNo"))
                    : server.find("appoints", "uid", uid);
        });
        server.register("saveAppoint", request -> {
            JsonObject seller = server.seller(request);
            JsonObject appoint = server.find("appoints", "uid", string(request, "uid"));
            if (!string(appoint, "sellerId").equals(string(seller, "userId"))) {
                throw new Failure("您无权限操作该订单");
            }
            for (String field : request.keySet()) {
                if (appoint.has(field) && !field.equals("uid") && !field.equals("sellerId")) {
                    appoint.add(field, request.get(field));
                }
            }
            appoint.addProperty("regStatus", 1);
            return null;
        });
        server.register("getAppointList", request -> {
            String sellerId = string(server.seller(request), "userId");
            String status = string(request, "regStatus");
            String start = string(request, "startTime");
            String end = string(request, "endTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.array("appoints")) {
                JsonObject appoint = element.getAsJsonObject();
                String day = string(appoint, "appointmentTime").substring(0, 10);
                if (string(appoint, "sellerId").equals(sellerId)
                        && (status.isEmpty() || status.equals(string(appoint, "regStatus")))
                        && (start.isEmpty() || day.compareTo(start) >= 0)
                        && (end.isEmpty() || day.compareTo(end) <= 0)
                        && string(appoint, "ownerName").contains(string(request, "ownerName"))
                        && string(appoint, "ownerPhone").contains(string(request, "ownerPhone"))
                        && string(appoint, "ownerId").contains(string(request, "ownerId"))) {
                    rows.add(pick(appoint, "uid", "ownerName", "ownerPhone", "appointmentTime", "regStatus", "photoUrl"));
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> string(row, "appointmentTime")).reversed());
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            return SellerServer.page(list, request);
        });
    }
}
