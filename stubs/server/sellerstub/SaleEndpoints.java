/*
 * Stand-in seller service: endpoints of one area of the app (filled in by that area's work).
 */
package sellerstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static sellerstub.SellerServer.Failure;
import static sellerstub.SellerServer.page;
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
        server.register("getSaleList", request -> {
            String seller = string(server.seller(request), "userId");
            String criteria = string(request, "recordCriteria").trim();
            String payStatus = string(request, "payStatus");
            JsonArray rows = new JsonArray();
            for (JsonObject sale : newestFirst(server.array("sales"))) {
                if (seller.equals(string(sale, "sellerId"))
                        && (payStatus.isEmpty() || payStatus.equals(string(sale, "payStatus")))
                        && (criteria.isEmpty() || matches(sale, criteria))) {
                    JsonObject row = pick(sale, "uid", "bicycleId", "cardId", "idType", "ownerId", "ownerName",
                            "ownerPhone", "payStatus", "recordTime", "refundStatus", "saleFlag");
                    row.add("phoneUrl", sale.get("photoUrl"));
                    rows.add(row);
                }
            }
            return page(rows, request);
        });
        server.register("getSaleInfo", request -> {
            JsonObject sale = sale(server, request).deepCopy();
            sale.remove("sellerId");
            return sale;
        });
        server.register("updateSaleInfo", request -> {
            JsonObject sale = sale(server, request);
            JsonObject org = server.find("orgs", "id", string(request, "orgId"));
            for (String field : new String[]{"ownerName", "idType", "ownerId", "ownerPhone", "ownerAddress", "cardId",
                    "bicycleId", "vin", "machineNumber", "bicycleBrand", "bicycleType", "bicycleColor", "photoUrl",
                    "invoiceUrl", "commitmentUrl"}) {
                sale.addProperty(field, string(request, field));
            }
            sale.add("orgId", org.get("id"));
            sale.add("orgName", org.get("name"));
            sale.addProperty("vehicleType", Integer.parseInt(string(request, "vehicleType")));
            return null;
        });
        server.register("deleteSaleInfo", request -> {
            server.array("sales").remove(sale(server, request));
            return null;
        });
        server.register("refundSale", request -> {
            String seller = string(server.seller(request), "userId");
            for (JsonElement element : server.array("sales")) {
                JsonObject sale = element.getAsJsonObject();
                if (seller.equals(string(sale, "sellerId")) && string(sale, "bicycleId").equals(string(request, "bicycleId"))) {
                    if (!"2".equals(string(sale, "payStatus")) || !string(sale, "refundStatus").isEmpty()) {
                        throw new Failure("该备案不能申请退款");
                    }
                    sale.addProperty("refundStatus", "1");
                    return null;
                }
            }
            throw new Failure("记录不存在");
        });
        server.register("getSaleOrderList", request -> {
            String seller = string(server.seller(request), "userId");
            // orderStatus as RecordOrderActivity sends it: 1 all, 2 unpaid ("1"), 3 paid ("2")
            int status = request.get("orderStatus").getAsInt();
            JsonArray rows = new JsonArray();
            for (JsonObject order : newestFirst(server.array("saleOrders"))) {
                if (seller.equals(string(order, "sellerId"))
                        && (status == 1 || string(order, "orderStatus").equals(String.valueOf(status - 1)))) {
                    rows.add(pick(order, "orderId", "orderNo", "amount", "price", "createTime", "orderStatus"));
                }
            }
            return page(rows, request);
        });
        server.register("getSaleOrderDetail", request -> {
            JsonObject order = order(server, request);
            JsonObject detail = pick(order, "orderId", "orderNo", "amount", "price", "deposit", "rebatePrice",
                    "totalPrice", "orderStatus", "createTime");
            JsonArray bicycles = new JsonArray();
            for (JsonElement uid : order.getAsJsonArray("uids")) {
                JsonObject sale = server.lookup("sales", "uid", uid.getAsString());
                if (sale != null) {
                    bicycles.add(pick(sale, "uid", "bicycleId", "cardId", "idType", "ownerId", "ownerName",
                            "ownerPhone", "refundStatus"));
                }
            }
            detail.add("bicycleList", bicycles);
            return detail;
        });
        server.register("delSaleOrder", request -> {
            server.array("saleOrders").remove(order(server, request));
            return null;
        });
    }

    /** The signed-in seller's sale record of the request's uid. */
    private static JsonObject sale(SellerServer server, JsonObject request) throws Failure {
        String seller = string(server.seller(request), "userId");
        JsonObject sale = server.find("sales", "uid", string(request, "uid"));
        if (!string(sale, "sellerId").equals(seller)) {
            throw new Failure("记录不存在");
        }
        return sale;
    }

    /** The signed-in seller's sale order of the request's orderId. */
    private static JsonObject order(SellerServer server, JsonObject request) throws Failure {
        String seller = string(server.seller(request), "userId");
        JsonObject order = server.find("saleOrders", "orderId", string(request, "orderId"));
        if (!string(order, "sellerId").equals(seller)) {
            throw new Failure("记录不存在");
        }
        return order;
    }

    /** Whether the record's plate, card or owner fields hold the text. */
    private static boolean matches(JsonObject sale, String text) {
        for (String field : new String[]{"bicycleId", "cardId", "ownerName", "ownerPhone", "ownerId"}) {
            if (string(sale, field).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The list's records, the last added first. */
    private static List<JsonObject> newestFirst(JsonArray list) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : list) {
            records.add(0, element.getAsJsonObject());
        }
        return records;
    }
}
