/*
 * Stand-in seller service: the seller's own area (news and their pages, sales statistics, password,
 * shop address and position, monthly bills).
 */
package sellerstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static sellerstub.SellerServer.Failure;
import static sellerstub.SellerServer.page;
import static sellerstub.SellerServer.pick;
import static sellerstub.SellerServer.string;

class UserEndpoints {

    static void register(SellerServer server) {
        for (JsonElement element : server.array("news")) {
            JsonObject news = element.getAsJsonObject();
            String title = string(news, "newsTitle");
            server.files.put(string(news, "newsUrl"), ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>" + string(news, "content") + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        server.register("getNewsInfoList", request -> {
            JsonArray news = new JsonArray();
            for (JsonElement element : server.array("news")) {
                if (string(element.getAsJsonObject(), "newsTypeId").equals(string(request, "newsTypeId"))) {
                    news.add(pick(element.getAsJsonObject(), "newsTitle", "createTime", "newsUrl"));
                }
            }
            return page(news, request);
        });
        server.register("getSaleCount", request -> {
            String sellerId = string(server.seller(request), "userId");
            String begin = string(request, "buyDateBegin");
            String end = string(request, "buyDateEnd");
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.array("sales")) {
                JsonObject sale = element.getAsJsonObject();
                String day = string(sale, "recordTime").split(" ")[0];
                if (string(sale, "sellerId").equals(sellerId) && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                    rows.add(pick(sale, "bicycleId", "ownerName", "ownerPhone", "recordTime"));
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("count", rows.size());
            count.add("info", page(rows, request));
            return count;
        });
        server.register("updateSellerPassword", request -> {
            JsonObject seller = server.seller(request);
            if (!string(seller, "regPasswd").equals(string(request, "regPasswd"))) {
                throw new Failure("原密码错误");
            }
            seller.addProperty("regPasswd", string(request, "newPasswd"));
            return null;
        });
        server.register("updateSellerInfo", request -> {
            JsonObject seller = server.seller(request);
            seller.addProperty("shopAddress", string(request, "shopAddress"));
            seller.addProperty("shopLonlat", string(request, "shopLonlat"));
            return null;
        });
        server.register("getSellerBills", request -> {
            JsonObject seller = server.seller(request);
            SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
            JsonArray payList = new JsonArray();
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal outpay = BigDecimal.ZERO;
            for (JsonElement element : server.array("bills")) {
                JsonObject bill = element.getAsJsonObject();
                if (string(bill, "sellerId").equals(string(seller, "userId"))
                        && month.format(new Date(bill.get("createTime").getAsLong())).equals(string(request, "billTime"))) {
                    payList.add(pick(bill, "businessType", "createTime", "offset", "operateId", "operateType", "orderNo",
                            "orgId", "payId", "payStatus", "payType", "price", "title"));
                    BigDecimal amount = new BigDecimal(string(bill, "price")).add(new BigDecimal(string(bill, "offset")));
                    if ("2".equals(string(bill, "payStatus"))) {
                        income = income.add(amount);
                    } else {
                        outpay = outpay.add(amount);
                    }
                }
            }
            JsonObject bills = new JsonObject();
            bills.addProperty("money", string(seller, "money"));
            bills.addProperty("income", income.setScale(2).toPlainString());
            bills.addProperty("outpay", outpay.setScale(2).toPlainString());
            bills.add("payList", payList);
            return bills;
        });
    }
}
