/*
 * Stand-in seller service: endpoints of one area of the app (filled in by that area's work).
 */
package sellerstub;

import com.google.gson.JsonObject;

import static sellerstub.SellerServer.Failure;
import static sellerstub.SellerServer.string;

class EquipmentEndpoints {

    static void register(SellerServer server) {
        server.register("getEquipmentApply", request -> {
            JsonObject seller = server.seller(request);
            JsonObject apply = server.lookup("applies", "applyId", string(request, "applyId"));
            if (apply == null || !string(apply, "sellerId").equals(string(seller, "sellerId"))) {
                throw new Failure("记录不存在");
            }
            JsonObject detail = apply.deepCopy();
            detail.add("shopName", seller.get("shopName"));
            detail.add("sellerPhone", seller.get("sellerPhone"));
            return detail;
        });
    }
}
