/*
 * Stand-in seller service: endpoints of one area of the app (filled in by that area's work).
 */
package sellerstub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static sellerstub.SellerServer.pick;
import static sellerstub.SellerServer.string;

class SaleEndpoints {

    static void register(SellerServer server) {
        server.register("addSaleInfo", request -> {
            JsonObject seller = server.seller(request);
            JsonObject org = server.find("orgs", "id", string(request, "orgId"));
            JsonObject sale = pick(request, "orgId", "ownerName", "idType", "ownerId", "ownerPhone", "ownerAddress",
                    "cardId", "bicycleId", "vehicleType", "vin", "machineNumber", "bicycleBrand", "bicycleType",
                    "bicycleColor", "photoUrl", "invoiceUrl", "commitmentUrl");
            sale.addProperty("uid", server.nextId("sales", "uid"));
            sale.add("sellerId", seller.get("userId"));
            sale.add("orgName", org.get("name"));
            sale.addProperty("payStatus", "1");
            sale.addProperty("saleFlag", 0);
            sale.addProperty("refundStatus", "");
            Date now = new Date();
            sale.addProperty("recordTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            sale.addProperty("buyDate", now.getTime());
            server.array("sales").add(sale);
            return sale;
        });
    }
}
