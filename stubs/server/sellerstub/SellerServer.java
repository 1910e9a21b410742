/*
 * Stand-in for the merchant app's seller web service, its file/image server, its update server and its
 * news pages, which cannot be had here. It answers POST /webservice/bicycle/<name> with
 * {"returnCode":"000000","returnMsg":...,"data":...}, or another returnCode and a message on a failure;
 * takes uploads at POST /upload and serves them, the update APK and the news pages over GET.
 * Its state lives in memory, loaded at start from seller-data.json beside it; every answer is computed
 * from the request and that state. Start it with: mvn -q test-compile exec:java -Dexec.args=<port>
 */
package sellerstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class SellerServer {
    static final String OK = "000000";
    static final String FAILED = "000001";
    static final String NO_SESSION = "000002";

    /** One endpoint: answers the request's JSON body with the reply's data, or throws a Failure. */
    interface Endpoint {
        JsonElement answer(JsonObject request) throws Failure;
    }

    static class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }

        Failure(String message) {
            this(FAILED, message);
        }
    }

    final JsonObject state;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    private SellerServer(int port, JsonObject state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        addPictures(state);
        AccountEndpoints.register(this);
        UserEndpoints.register(this);
        SaleEndpoints.register(this);
        PayEndpoints.register(this);
        EquipmentEndpoints.register(this);
        AppointEndpoints.register(this);
        http.start();
    }

    /** Makes a picture for each file path the data names ("files/....png"), so that seeded images show. */
    private void addPictures(JsonElement element) throws IOException {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                addPictures(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                addPictures(item);
            }
        } else if (element.isJsonPrimitive() && element.getAsString().matches("files/.+\\.png")) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(element.getAsString().hashCode() & 0xFFFFFF));
            graphics.fillRect(0, 0, 64, 48);
            graphics.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            files.put(element.getAsString(), png.toByteArray());
        }
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 takes a free one) with the state of seller-data.json. */
    public static SellerServer start(int port) throws IOException {
        File data = new File("stubs/server/seller-data.json");
        return new SellerServer(port, JsonParser.parseString(Files.readString(data.toPath())).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        SellerServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7082);
        System.out.println("seller stand-in listening on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to a phone (the SMS gateway's stand-in prints it too). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public JsonObject state() {
        return state;
    }

    void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("webservice/bicycle/")) {
                reply(exchange, 200, "application/json; charset=utf-8", call(path.substring(19), read(exchange)));
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("upload")) {
                reply(exchange, 200, "application/json; charset=utf-8", upload(exchange));
            } else if (files.containsKey(path)) {
                reply(exchange, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", files.get(path));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] call(String name, byte[] body) {
        JsonObject reply = new JsonObject();
        Endpoint endpoint = endpoints.get(name);
        try {
            if (endpoint == null) {
                throw new Failure("接口不存在: " + name);
            }
            JsonElement data = endpoint.answer(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            reply.addProperty("returnCode", OK);
            reply.addProperty("returnMsg", "成功");
            reply.add("data", data);
        } catch (Failure failure) {
            reply.addProperty("returnCode", failure.code);
            reply.addProperty("returnMsg", failure.getMessage());
        }
        return gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    /** Keeps the multipart's file part and answers its path, under which GET serves it. */
    private byte[] upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(exchange);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String name = text.substring(text.indexOf("filename=\"") + 10, text.indexOf('"', text.indexOf("filename=\"") + 10));
        String path = "files/" + UUID.randomUUID() + name.substring(Math.max(0, name.lastIndexOf('.')));
        byte[] file = new byte[end - start];
        System.arraycopy(body, start, file, 0, file.length);
        files.put(path, file);
        JsonObject data = new JsonObject();
        data.addProperty("filePath", path);
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", OK);
        reply.addProperty("returnMsg", "成功");
        reply.add("data", data);
        return gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers shared by the endpoints ----

    /** The seller whose userId and sessionCode the request carries. */
    JsonObject seller(JsonObject request) throws Failure {
        return seller(string(request, "userId"), string(request, "sessionCode"));
    }

    JsonObject seller(String userId, String sessionCode) throws Failure {
        for (JsonElement element : array("sellers")) {
            JsonObject seller = element.getAsJsonObject();
            if (string(seller, "userId").equals(userId) && !sessionCode.isEmpty()
                    && sessionCode.equals(string(seller, "sessionCode"))) {
                return seller;
            }
        }
        throw new Failure(NO_SESSION, "登录已失效，请重新登录");
    }

    JsonArray array(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** The record of the named list whose field has the value, or null. */
    JsonObject lookup(String list, String field, String value) {
        for (JsonElement element : array(list)) {
            if (string(element.getAsJsonObject(), field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The record of the named list whose field has the value, or a Failure. */
    JsonObject find(String list, String field, String value) throws Failure {
        JsonObject record = lookup(list, field, value);
        if (record == null) {
            throw new Failure("记录不存在");
        }
        return record;
    }

    /** The next id of the named list: one more than the largest. */
    int nextId(String list, String field) {
        int max = 0;
        for (JsonElement element : array(list)) {
            max = Math.max(max, element.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    /** The page the request's currentPage (from 0) and pageSize select. */
    static JsonArray page(JsonArray items, JsonObject request) {
        int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : 10;
        int from = (request.has("currentPage") ? request.get("currentPage").getAsInt() : 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** A field as text: "" when missing or null. */
    static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A copy of the record with only the named fields. */
    static JsonObject pick(JsonObject record, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (record.has(field)) {
                copy.add(field, record.get(field));
            }
        }
        return copy;
    }
}
