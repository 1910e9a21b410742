/*
 * Stand-in seller service: accounts (log in, register, recover the password), organisations, SMS codes
 * and the app version.
 */
package sellerstub;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import java.util.Random;
import java.util.UUID;

import static sellerstub.SellerServer.Failure;
import static sellerstub.SellerServer.pick;
import static sellerstub.SellerServer.string;

class AccountEndpoints {
    private static final Random random = new Random();

    static void register(SellerServer server) {
        server.register("sellerLogin", request -> {
            JsonObject seller = server.lookup("sellers", "regName", string(request, "regName"));
            if (seller == null || !string(seller, "regPasswd").equals(string(request, "regPasswd"))) {
                throw new Failure("用户名或密码错误");
            }
            return session(seller);
        });
        server.register("getSellerInfo", request -> pick(server.seller(request), "orgId", "orgName", "regName",
                "sellerId", "sellerPhone", "shopAddress", "shopLonlat", "shopName", "userId", "yyzzId", "yyzzUrl"));
        server.register("getOrgList", request -> server.array("orgs"));
        server.register("getPhoneCode", request -> {
            String phone = string(request, "telephone");
            if (!phone.matches("1\\d{10}")) {
                throw new Failure("手机号码不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            server.smsCodes.put(phone, code);
            // The code is printed rather than sent as a text message; tests read it back from the
            // server's stored codes instead.
            System.out.println("[SMS] to " + phone + ": code " + code);
            return null;
        });
        server.register("sellerRegister", request -> {
            String phone = string(request, "regName");
            checkSmsCode(server, phone, string(request, "messageCode"));
            if (server.lookup("sellers", "regName", phone) != null) {
                throw new Failure("该手机号已注册");
            }
            JsonObject org = server.find("orgs", "id", string(request, "orgId"));
            JsonObject seller = pick(request, "regName", "regPasswd", "sellerPhone", "shopName", "shopAddress",
                    "shopLonlat", "yyzzId", "yyzzUrl");
            String userId = String.valueOf(server.nextId("sellers", "userId"));
            seller.addProperty("userId", userId);
            seller.addProperty("sellerId", userId);
            seller.add("orgId", org.get("id"));
            seller.add("orgName", org.get("name"));
            seller.addProperty("money", "0.00");
            server.array("sellers").add(seller);
            return session(seller);
        });
        server.register("backSellerPassword", request -> {
            String phone = string(request, "regName");
            checkSmsCode(server, phone, string(request, "messageCode"));
            JsonObject seller = server.find("sellers", "regName", phone);
            seller.addProperty("regPasswd", string(request, "newPasswd"));
            seller.remove("sessionCode");
            return null;
        });
        JsonObject version = server.state.getAsJsonObject("version");
        server.files.put(string(version, "SallerUrl").substring(1), apk(string(version, "SallerVersion")));
        server.register("getSallerVersion", request -> version);
    }

    /** The update package: a zip holding a manifest that names the version. */
    private static byte[] apk(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"com.peldetro.electrombile.merchant\" versionName=\"" + version
                        + "\" />").getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Opens a new session for the seller and answers its userId and sessionCode. */
    private static JsonObject session(JsonObject seller) {
        seller.addProperty("sessionCode", "S" + UUID.randomUUID().toString().replace("-", ""));
        return pick(seller, "userId", "sessionCode");
    }

    /** A code is good once: the one last sent to the phone. */
    private static void checkSmsCode(SellerServer server, String phone, String code) throws Failure {
        if (code.isEmpty() || !code.equals(server.smsCodes.get(phone))) {
            throw new Failure("验证码错误或已过期");
        }
        server.smsCodes.remove(phone);
    }
}
