/*
 * Stand-in seller service: payments. Prices of sale records (the "prices" key: price, deposit and
 * rebate of one bike), sale orders paid for records, payments of equipment applies and their results.
 * A payment with payType "" and nothing left to pay online is paid at once: its offset comes off the
 * seller's balance and a bill is appended. With a channel ("1" WeChat, "2" Alipay, "3" UnionPay) the
 * answer is that channel's order and the order stays unpaid (no channel reports back here).
 */
package sellerstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static sellerstub.SellerServer.Failure;
import static sellerstub.SellerServer.pick;
import static sellerstub.SellerServer.string;

class PayEndpoints {
    /** Returned when a record to order is already in an unpaid order (the app then opens the order list). */
    static final String ORDER_EXISTS = "000004";

    static void register(SellerServer server) {
        server.register("getPrice", request -> {
            JsonObject seller = server.seller(request);
            int amount = request.has("amount") ? request.get("amount").getAsInt() : 0;
            JsonObject prices = server.state.getAsJsonObject("prices");
            JsonObject price = new JsonObject();
            price.addProperty("totalPrice", text(times(prices, "price", amount)));
            price.addProperty("deposit", text(times(prices, "deposit", amount)));
            price.addProperty("rebate", text(times(prices, "rebate", amount)));
            price.addProperty("money", text(new BigDecimal(string(seller, "money"))));
            return price;
        });
        server.register("createSaleOrder", request -> {
            JsonObject seller = server.seller(request);
            JsonArray uids = new JsonArray();
            for (String bicycleId : string(request, "bicycleId").split(",", -1)) {
                JsonObject sale = sale(server, seller, bicycleId);
                if (!"1".equals(string(sale, "payStatus"))) {
                    throw new Failure("车辆" + bicycleId + "已支付");
                }
                for (JsonElement element : server.array("saleOrders")) {
                    JsonObject order = element.getAsJsonObject();
                    if ("1".equals(string(order, "orderStatus")) && order.getAsJsonArray("uids").contains(sale.get("uid"))) {
                        throw new Failure(ORDER_EXISTS, "车辆" + bicycleId + "已有未支付的订单");
                    }
                }
                uids.add(sale.get("uid"));
            }
            JsonObject prices = server.state.getAsJsonObject("prices");
            BigDecimal price = times(prices, "price", uids.size());
            BigDecimal deposit = times(prices, "deposit", uids.size());
            BigDecimal rebate = times(prices, "rebate", uids.size());
            BigDecimal due = price.subtract(deposit).subtract(rebate);
            String payType = checkPayment(seller, request, due);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", server.nextId("saleOrders", "orderId"));
            order.addProperty("orderNo", orderNo(server));
            order.addProperty("sellerId", string(seller, "sellerId"));
            order.add("uids", uids);
            order.addProperty("amount", uids.size());
            order.addProperty("price", text(price));
            order.addProperty("deposit", text(deposit));
            order.addProperty("rebatePrice", text(rebate));
            order.addProperty("totalPrice", text(due));
            order.addProperty("offset", text(amount(request, "offset")));
            order.addProperty("payType", payType);
            order.addProperty("orderStatus", "1");
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.array("saleOrders").add(order);
            return paySaleOrder(server, seller, order, request);
        });
        server.register("commitSaleOrder", request -> {
            JsonObject seller = server.seller(request);
            JsonObject order = saleOrder(server, seller, string(request, "orderNo"));
            if (!"1".equals(string(order, "orderStatus"))) {
                throw new Failure("订单不是待付款状态");
            }
            String payType = checkPayment(seller, request, new BigDecimal(string(order, "totalPrice")));
            order.addProperty("offset", text(amount(request, "offset")));
            order.addProperty("payType", payType);
            return paySaleOrder(server, seller, order, request);
        });
        server.register("resultSaleOrder", request -> {
            JsonObject order = saleOrder(server, server.seller(request), string(request, "orderNo"));
            if (!"2".equals(string(order, "orderStatus"))) {
                throw new Failure("订单未支付");
            }
            JsonArray bicycles = new JsonArray();
            for (JsonElement uid : order.getAsJsonArray("uids")) {
                bicycles.add(pick(server.find("sales", "uid", uid.getAsString()),
                        "bicycleId", "ownerName", "idType", "ownerId", "ownerPhone", "cardId"));
            }
            JsonObject result = pick(order, "orderNo");
            result.add("bicycleInfo", bicycles);
            return result;
        });
        server.register("commitEquipmentApplyOrder", request -> {
            JsonObject seller = server.seller(request);
            JsonObject apply = apply(server, seller, string(request, "applyId"));
            if (!"2".equals(string(apply, "applyStatus"))) {
                throw new Failure("订单不是待付款状态");
            }
            String payType = checkPayment(seller, request, new BigDecimal(string(apply, "deposit")));
            if (!payType.isEmpty()) {
                return channelOrder(payType, string(apply, "orderNo"), amount(request, "totalPrice"));
            }
            pay(server, seller, amount(request, "offset"), "设备申领支付", "2", string(apply, "orderNo"));
            apply.addProperty("applyStatus", "3");
            return pick(apply, "orderNo");
        });
        server.register("resultEquipmentApplyOrder", request -> {
            JsonObject seller = server.seller(request);
            JsonObject apply = apply(server, seller, string(request, "applyId"));
            if ("0".equals(string(apply, "applyStatus")) || "1".equals(string(apply, "applyStatus"))
                    || "2".equals(string(apply, "applyStatus"))) {
                throw new Failure("订单未支付");
            }
            JsonObject result = pick(apply, "orderNo", "telephone", "digcardAmount", "cardAmount");
            result.add("shopName", seller.get("shopName"));
            result.add("shopAddress", seller.get("shopAddress"));
            return result;
        });
    }

    /**
     * Checks the request's payType, offset (from the balance) and totalPrice (to pay online) against
     * what is due, and answers the payType.
     */
    private static String checkPayment(JsonObject seller, JsonObject request, BigDecimal due) throws Failure {
        String payType = string(request, "payType");
        BigDecimal offset = amount(request, "offset");
        BigDecimal online = amount(request, "totalPrice");
        if (!payType.matches("[123]?")) {
            throw new Failure("不支持的支付方式");
        }
        if (offset.signum() < 0 || online.signum() < 0 || offset.add(online).compareTo(due) != 0) {
            throw new Failure("支付金额有误");
        }
        if (offset.compareTo(new BigDecimal(string(seller, "money"))) > 0) {
            throw new Failure("余额不足");
        }
        if (payType.isEmpty() && online.signum() > 0) {
            throw new Failure("请选择支付方式");
        }
        return payType;
    }

    /** Pays the sale order from the balance when there is no channel, else answers the channel's order. */
    private static JsonObject paySaleOrder(SellerServer server, JsonObject seller, JsonObject order, JsonObject request)
            throws Failure {
        String orderNo = string(order, "orderNo");
        if (!string(order, "payType").isEmpty()) {
            return channelOrder(string(order, "payType"), orderNo, amount(request, "totalPrice"));
        }
        pay(server, seller, new BigDecimal(string(order, "offset")), "车辆备案支付", "1", orderNo);
        order.addProperty("orderStatus", "2");
        for (JsonElement uid : order.getAsJsonArray("uids")) {
            server.find("sales", "uid", uid.getAsString()).addProperty("payStatus", "2");
        }
        return pick(order, "orderNo");
    }

    /** Takes the offset from the seller's balance and appends the bill of the payment. */
    private static void pay(SellerServer server, JsonObject seller, BigDecimal offset, String title,
                            String businessType, String orderNo) {
        seller.addProperty("money", text(new BigDecimal(string(seller, "money")).subtract(offset)));
        JsonObject bill = new JsonObject();
        bill.addProperty("payId", server.nextId("bills", "payId"));
        bill.addProperty("sellerId", string(seller, "sellerId"));
        bill.addProperty("createTime", System.currentTimeMillis());
        bill.addProperty("title", title);
        bill.addProperty("payStatus", "1");
        bill.addProperty("payType", "");
        bill.addProperty("price", "0.00");
        bill.addProperty("offset", text(offset));
        bill.addProperty("orderNo", orderNo);
        bill.addProperty("businessType", businessType);
        bill.addProperty("operateType", "1");
        bill.addProperty("operateId", string(seller, "sellerId"));
        bill.add("orgId", seller.get("orgId"));
        server.array("bills").add(bill);
    }

    /** The order a channel's app pays: WechatOrder ("1"), AlipayOrder ("2") or UPayOrder ("3") fields. */
    private static JsonObject channelOrder(String payType, String orderNo, BigDecimal online) {
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        switch (payType) {
            case "1":
                order.addProperty("appId", "wx0standin0merchant");
                order.addProperty("partnerId", "1900000109");
                // WeChat Pay issues the prepay id from its own order call, but here it is "wx"
                // followed by the first 28 hex digits of an MD5 of the order number and the online
                // amount's text, so the same order and amount text always give the same id.
                order.addProperty("prepayId", "wx" + md5(orderNo + online).substring(0, 28));
                order.addProperty("nonceStr", md5(orderNo + now.getTime()));
                order.addProperty("timeStamp", String.valueOf(now.getTime() / 1000));
                order.addProperty("packageInfo", "Sign=WXPay");
                // WeChat Pay's paySign is a signature over the sorted request parameters keyed
                // with the merchant's API key. Here it is the upper-case MD5 of this object's JSON
                // text as it stands, with orderNo through packageInfo set and paySign not yet
                // present.
                order.addProperty("paySign", md5(order.toString()).toUpperCase());
                break;
            case "2":
                JsonObject content = new JsonObject();
                content.addProperty("out_trade_no", orderNo);
                content.addProperty("total_amount", text(online));
                content.addProperty("subject", "电动车备案");
                content.addProperty("product_code", "QUICK_MSECURITY_PAY");
                order.addProperty("app_id", "2016000000000000");
                order.addProperty("biz_content", content.toString());
                order.addProperty("charset", "utf-8");
                order.addProperty("format", "JSON");
                order.addProperty("method", "alipay.trade.app.pay");
                order.addProperty("notify_url", "http://127.0.0.1/notify/alipay");
                order.addProperty("sign_type", "RSA2");
                order.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
                order.addProperty("version", "1.0");
                // With sign_type RSA2, Alipay expects a Base64 SHA256-with-RSA signature made with
                // the merchant's private key. Here sign is the lower-case hex MD5 of the object's
                // JSON text, taken after every other field has been added.
                order.addProperty("sign", md5(order.toString()));
                break;
            default:
                order.addProperty("prepayTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now));
                // UnionPay's back end issues the tn for each order, but here it is the first 21
                // decimal digits of the MD5 of the order number and the amount's text, read as a
                // non-negative number. It therefore repeats whenever the same order is paid with
                // the same amount text.
                order.addProperty("tn", new BigInteger(md5(orderNo + online), 16).toString().substring(0, 21));
                break;
        }
        return order;
    }

    private static JsonObject sale(SellerServer server, JsonObject seller, String bicycleId) throws Failure {
        for (JsonElement element : server.array("sales")) {
            JsonObject sale = element.getAsJsonObject();
            if (string(sale, "bicycleId").equals(bicycleId) && string(sale, "sellerId").equals(string(seller, "sellerId"))) {
                return sale;
            }
        }
        throw new Failure("车辆" + bicycleId + "不存在");
    }

    private static JsonObject saleOrder(SellerServer server, JsonObject seller, String orderNo) throws Failure {
        JsonObject order = server.lookup("saleOrders", "orderNo", orderNo);
        if (order == null || !string(order, "sellerId").equals(string(seller, "sellerId"))) {
            throw new Failure("订单不存在");
        }
        return order;
    }

    private static JsonObject apply(SellerServer server, JsonObject seller, String applyId) throws Failure {
        JsonObject apply = server.lookup("applies", "applyId", applyId);
        if (apply == null || !string(apply, "sellerId").equals(string(seller, "sellerId"))) {
            throw new Failure("订单不存在");
        }
        return apply;
    }

    /** The next order number of the day: SO, the date and a count. */
    private static String orderNo(SellerServer server) {
        String prefix = "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        int count = 0;
        for (JsonElement element : server.array("saleOrders")) {
            if (string(element.getAsJsonObject(), "orderNo").startsWith(prefix)) {
                count++;
            }
        }
        return prefix + String.format("%04d", count + 1);
    }

    private static BigDecimal times(JsonObject prices, String field, int amount) {
        return new BigDecimal(string(prices, field)).multiply(BigDecimal.valueOf(amount));
    }

    private static BigDecimal amount(JsonObject request, String field) throws Failure {
        try {
            return new BigDecimal(string(request, field));
        } catch (NumberFormatException e) {
            throw new Failure("金额有误");
        }
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
