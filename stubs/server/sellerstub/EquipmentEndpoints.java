/*
 * Stand-in seller service: endpoints of one area of the app (filled in by that area's work).
 */
package sellerstub;

class EquipmentEndpoints {

    static void register(SellerServer server) {
    }
}
