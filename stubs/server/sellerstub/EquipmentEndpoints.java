/*
 * Stand-in seller service: equipment applications (electronic plates "digcard" and plates "card"): their price
 * lists, applying for them, and the seller's applications and their receipt.
 */
package sellerstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static sellerstub.SellerServer.Failure;
import static sellerstub.SellerServer.page;
import static sellerstub.SellerServer.pick;
import static sellerstub.SellerServer.string;

class EquipmentEndpoints {
    /** The statuses each tab of the order list asks for: "1" all, "2" unpaid, "3" paid. */
    private static final List<String> UNPAID = Arrays.asList("2");
    private static final List<String> PAID = Arrays.asList("3", "4", "5");

    static void register(SellerServer server) {
        JsonObject equipment = server.state.getAsJsonObject("equipment");
        server.register("initDigcard", request -> {
            for (JsonElement element : equipment.getAsJsonArray("digcard")) {
                JsonObject prices = element.getAsJsonObject();
                if (string(prices, "orgId").equals(string(request, "orgId"))) {
                    return offer(prices);
                }
            }
            throw new Failure("该区域暂无电子车牌");
        });
        server.register("initCard", request -> {
            JsonObject prices = equipment.getAsJsonObject("card");
            JsonObject offer = offer(prices);
            offer.add("cardPrice", prices.get("equipmentPrice"));
            return offer;
        });
        server.register("addEquipmentApply", request -> {
            JsonObject seller = server.seller(request);
            int digcardAmount = amount(request, "digcardAmount");
            int cardAmount = amount(request, "cardAmount");
            if (digcardAmount <= 0) {
                throw new Failure("请选择设备数量");
            }
            BigDecimal equipmentPrice = money(request, "equipmentPrice");
            BigDecimal cardPrice = money(request, "cardPrice");
            JsonObject apply = pick(request, "contacts", "telephone", "address");
            int applyId = server.nextId("applies", "applyId");
            Date now = new Date();
            apply.addProperty("applyId", applyId);
            apply.add("sellerId", seller.get("userId"));
            apply.addProperty("orderNo", "EA" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", applyId));
            apply.addProperty("digcardAmount", digcardAmount);
            apply.addProperty("cardAmount", cardAmount);
            apply.addProperty("equipmentPrice", equipmentPrice.toPlainString());
            apply.addProperty("cardPrice", cardPrice.toPlainString());
            apply.addProperty("deposit", money(request, "deposit").toPlainString());
            apply.addProperty("totalPrice", equipmentPrice.multiply(BigDecimal.valueOf(digcardAmount))
                    .add(cardPrice.multiply(BigDecimal.valueOf(cardAmount))).toPlainString());
            apply.addProperty("applyStatus", "0");
            apply.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            apply.add("digcardIdList", new JsonArray());
            apply.add("cardIdList", new JsonArray());
            server.array("applies").add(apply);
            return pick(apply, "applyId", "orderNo");
        });
        server.register("getEquipmentApplyList", request -> {
            String userId = string(server.seller(request), "userId");
            String tab = string(request, "applyStatus");
            if (!Arrays.asList("1", "2", "3").contains(tab)) {
                throw new Failure("申请状态不正确");
            }
            List<JsonObject> applies = new ArrayList<>();
            for (JsonElement element : server.array("applies")) {
                JsonObject apply = element.getAsJsonObject();
                String status = string(apply, "applyStatus");
                if (string(apply, "sellerId").equals(userId) && (tab.equals("1")
                        || (tab.equals("2") ? UNPAID : PAID).contains(status))) {
                    applies.add(apply);
                }
            }
            // newest first
            applies.sort((a, b) -> (string(b, "createTime") + String.format("%09d", b.get("applyId").getAsInt()))
                    .compareTo(string(a, "createTime") + String.format("%09d", a.get("applyId").getAsInt())));
            JsonArray rows = new JsonArray();
            for (JsonObject apply : applies) {
                rows.add(pick(apply, "applyId", "orderNo", "digcardAmount", "cardAmount", "deposit", "createTime",
                        "applyStatus"));
            }
            return page(rows, request);
        });
        server.register("getEquipmentApply", request -> {
            JsonObject seller = server.seller(request);
            JsonObject apply = apply(server, seller, request);
            JsonObject detail = pick(apply, "applyId", "applyStatus", "orderNo", "contacts", "telephone", "address",
                    "deposit", "totalPrice", "digcardIdList", "cardIdList");
            // the amounts as text: the app reads them with Integer.valueOf
            detail.addProperty("digcardAmount", string(apply, "digcardAmount"));
            detail.addProperty("cardAmount", string(apply, "cardAmount"));
            detail.add("shopName", seller.get("shopName"));
            detail.add("sellerPhone", seller.get("sellerPhone"));
            return detail;
        });
        server.register("confirmReceipt", request -> {
            JsonObject apply = apply(server, server.seller(request), request);
            if (!string(apply, "applyStatus").equals("4")) {
                throw new Failure("该订单不能确认收货");
            }
            apply.addProperty("applyStatus", "5");
            return null;
        });
        server.register("delEquipmentApply", request -> {
            JsonObject apply = apply(server, server.seller(request), request);
            if (!Arrays.asList("0", "1", "5").contains(string(apply, "applyStatus"))) {
                throw new Failure("该订单不能删除");
            }
            server.array("applies").remove(apply);
            return null;
        });
    }

    /** The price list of a kind of equipment: each preset amount costs its deposit. */
    private static JsonObject offer(JsonObject prices) {
        BigDecimal deposit = prices.get("deposit").getAsBigDecimal();
        JsonArray priceList = new JsonArray();
        for (JsonElement amount : prices.getAsJsonArray("amounts")) {
            JsonObject row = new JsonObject();
            row.add("amount", amount);
            row.addProperty("price", deposit.multiply(amount.getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP).toPlainString());
            priceList.add(row);
        }
        JsonObject offer = new JsonObject();
        offer.add("priceList", priceList);
        offer.add("deposit", prices.get("deposit"));
        offer.add("equipmentPrice", prices.get("equipmentPrice"));
        return offer;
    }

    /** The seller's application the request names by applyId. */
    private static JsonObject apply(SellerServer server, JsonObject seller, JsonObject request) throws Failure {
        JsonObject apply = server.find("applies", "applyId", string(request, "applyId"));
        if (!string(apply, "sellerId").equals(string(seller, "userId"))) {
            throw new Failure("记录不存在");
        }
        return apply;
    }

    private static int amount(JsonObject request, String field) throws Failure {
        try {
            int amount = Integer.parseInt(string(request, field));
            if (amount >= 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Failure("数量不正确");
    }

    private static BigDecimal money(JsonObject request, String field) throws Failure {
        try {
            return new BigDecimal(string(request, field)).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Failure("金额不正确");
        }
    }
}
