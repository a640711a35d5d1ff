/*
 * Runs an HTTP server on the loopback address at a free port, loads the catalogue JSON once and
 * answers each request from it. Paths under /images/ get a one-colour PNG picked by the path's
 * hash. Paths under /MotorService.svc/ go to reply, which splits and decodes the endpoint name and
 * its ids, filters products, vehicles, manufacturers or segments, and wraps the list with a msg of
 * Record Found or Record Not Found. Every path is logged in requests and every posted enquiry in
 * enquiries. While down is set, each request gets 503, and a runtime error gives 500. startAsProxy
 * points this JVM's HTTP proxy properties at the server's port.
 */
package com.cyviro.garbriel.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stand-in for the catalogue web API (MotorService.svc), which can't be had here: a small working
 * server on 127.0.0.1 that computes every reply the app asks for from the catalogue in
 * stubs/catalogue.json. The app reaches it through the JVM's proxy setting (see README).
 */
public class CatalogueServer {

    private static final String BASE = "/MotorService.svc/";

    private final JsonObject data;
    private final HttpServer server;
    /** Every request path, as received, and every posted enquiry, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<JsonObject> enquiries = new CopyOnWriteArrayList<>();
    /** While set, every request fails with 503, as when the service is down. */
    public volatile boolean down;

    public CatalogueServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server and points this JVM's HTTP proxy setting at it. */
    public static CatalogueServer startAsProxy() throws IOException {
        CatalogueServer server = new CatalogueServer(System.getProperty("catalogue.data", "stubs/catalogue.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        try {
            if (down) {
                send(exchange, 503, "text/plain", new byte[0]);
            } else if (path.startsWith("/images/")) {
                send(exchange, "image/png", placeholderPng(path));
            } else if (path.startsWith(BASE)) {
                JsonElement body = null;
                if ("POST".equals(exchange.getRequestMethod())) {
                    body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
                }
                JsonObject reply = reply(exchange.getRequestURI().getRawPath().substring(BASE.length()), body);
                if (reply == null) {
                    send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to one endpoint: its name, then the ids of the path, each decoded on its own. */
    JsonObject reply(String endpoint, JsonElement body) {
        String[] p = endpoint.split("/", -1);
        for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        String arg1 = p.length > 1 ? p[1] : "", arg2 = p.length > 2 ? p[2] : "", arg3 = p.length > 3 ? p[3] : "";
        switch (p[0]) {
            case "CategoryList":
                JsonArray categories = new JsonArray();
                for (JsonElement c : list("categories")) {
                    JsonObject category = c.getAsJsonObject().deepCopy();
                    String catid = str(category, "catid");
                    category.add("segmentlist", filter(list("segments"), s -> !products(v -> str(s, "segid").equals(vehicleOf(v).get("segid").getAsString()) && catid.equals(str(v, "catid"))).isEmpty()));
                    categories.add(category);
                }
                return found("categorylist", categories);
            case "SegmentList":
                return found("segmentlist", list("segments"));
            case "ManufactureList":
            case "ManufactureListBySegmentForFilter":
                return found("manufacturelist", manufacturers(vehicles(v -> ids(arg1).contains(str(v, "segid")))));
            case "ManufactureListCategoryWise":
                return found("manufacturelist", manufacturers(fitted(products(v -> arg1.equals(str(v, "catid"))))));
            case "VehicleList":
                return found("vehiclelist", vehicles(v -> arg1.equals(str(v, "segid")) && arg2.equals(str(v, "manufactureid"))));
            case "ModelListBySegmentManufactureForFilter":
                return found("vehiclelist", vehicles(v -> ids(arg1).contains(str(v, "segid")) && ids(arg2).contains(str(v, "manufactureid"))));
            case "VehicleListCategoryManufacturerWise":
                return found("vehiclelist", filter(fitted(products(v -> arg1.equals(str(v, "catid")))), v -> arg2.equals(str(v, "manufactureid"))));
            case "ProductListCategorySegmentWise":
                return found("productlist", products(v -> arg1.equals(str(v, "catid")) && arg2.equals(vehicleOf(v).get("segid").getAsString())));
            case "ProductListModelWise":
                return found("productlist", products(v -> ids(arg1).contains(str(v, "vehicleid"))));
            case "ProductListModelWisenew":
                return found("productlist", products(v -> arg1.equals(str(v, "catid")) && arg2.equals(vehicleOf(v).get("manufactureid").getAsString()) && ids(arg3).contains(str(v, "vehicleid"))));
            case "NewArrivalProducts":
                return found("productlist", products(v -> v.has("newarrival") && v.get("newarrival").getAsBoolean()));
            case "ProductDetails":
                return found("productlist", products(v -> arg1.equals(str(v, "productid"))));
            case "SearchProducts":
                String text = squash(arg1);
                return found("productlist", text.isEmpty() ? new JsonArray() : filter(products(v -> true), v -> squash(str(v, "partnos") + " " + str(v, "typeofproduct") + " " + str(v, "model") + " " + str(v, "manufacture")).contains(text)));
            case "FilteredProductList":
                return found("productlist", filtered(arg1, endpoint.substring(endpoint.indexOf('/', endpoint.indexOf('/') + 1) + 1)));
            case "PageDetails":
                return found("categorylist", filter(list("pages"), page -> arg1.equals(str(page, "pid"))));
            case "UserTypeList":
                return found("usertypelist", list("usertypes"));
            case "WhoRU":
                return found("whorulist", list("whoru"));
            case "AddEnquiry":
                JsonObject enquiry = body.getAsJsonObject().getAsJsonObject("enquiry");
                enquiries.add(enquiry);
                JsonObject result = new JsonObject();
                result.addProperty("Message", "Thank you " + str(enquiry, "firstname") + ", your enquiry no. " + enquiries.size() + " is received");
                JsonObject reply = new JsonObject();
                reply.add("AddEnquiryResult", result);
                return reply;
            default:
                return null;
        }
    }

    /** FilteredProductList: baseId "0" for every category or a category id, then levels such as "1-4,7;2-9;3-12". */
    private JsonArray filtered(String baseId, String levels) {
        List<String> segments = null, manufacturers = null, models = null;
        for (String level : levels.split(";")) {
            String[] parts = level.split("-", 2);
            if (parts.length < 2) continue;
            if (parts[0].equals("1")) segments = ids(parts[1]);
            if (parts[0].equals("2")) manufacturers = ids(parts[1]);
            if (parts[0].equals("3")) models = ids(parts[1]);
        }
        final List<String> seg = segments, man = manufacturers, mod = models;
        return products(v -> (baseId.equals("0") || baseId.equals(str(v, "catid")))
                && (seg == null || seg.contains(vehicleOf(v).get("segid").getAsString()))
                && (man == null || man.contains(vehicleOf(v).get("manufactureid").getAsString()))
                && (mod == null || mod.contains(str(v, "vehicleid"))));
    }

    /** The products that pass, each with the names of its vehicle, manufacturer and segment filled in. */
    private JsonArray products(Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!test.test(product)) continue;
            JsonObject vehicle = vehicleOf(product);
            JsonObject copy = product.deepCopy();
            copy.addProperty("model", str(vehicle, "vehicletype"));
            copy.addProperty("manufacture", str(byId("manufacturers", "manufactureid", str(vehicle, "manufactureid")), "manufacturertype"));
            copy.addProperty("segment", str(byId("segments", "segid", str(vehicle, "segid")), "segmenttype"));
            out.add(copy);
        }
        return out;
    }

    private JsonArray vehicles(Predicate<JsonObject> test) {
        return filter(list("vehicles"), test);
    }

    /** The vehicles that the products fit, each once. */
    private JsonArray fitted(JsonArray products) {
        List<String> ids = new ArrayList<>();
        for (JsonElement p : products) ids.add(str(p.getAsJsonObject(), "vehicleid"));
        return vehicles(v -> ids.contains(str(v, "vehicleid")));
    }

    /** The manufacturers of the vehicles, each once. */
    private JsonArray manufacturers(JsonArray vehicles) {
        List<String> ids = new ArrayList<>();
        for (JsonElement v : vehicles) ids.add(str(v.getAsJsonObject(), "manufactureid"));
        return filter(list("manufacturers"), m -> ids.contains(str(m, "manufactureid")));
    }

    private JsonObject vehicleOf(JsonObject product) {
        return byId("vehicles", "vehicleid", str(product, "vehicleid"));
    }

    private JsonObject byId(String list, String key, String id) {
        JsonArray match = filter(list(list), o -> id.equals(str(o, key)));
        return match.size() > 0 ? match.get(0).getAsJsonObject() : new JsonObject();
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonArray filter(JsonArray in, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) if (test.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static JsonObject found(String key, JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", list.size() > 0 ? "Record Found" : "Record Not Found");
        reply.add(key, list);
        return reply;
    }

    /** A comma-separated id list; a trailing comma leaves no empty id. */
    private static List<String> ids(String list) {
        return Arrays.asList(list.split(","));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String squash(String text) {
        return text.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /** A small PNG of one colour, which the image's name picks. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
