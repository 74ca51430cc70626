// Stand-in for the ad server the SDK talks to, which can't be had here. JDK only. It answers the
// SDK's data endpoints from the JSON files in stubs/adserver/data (by endpoint and the posted
// channel_id or code_id), encrypted with the AES key of the system property ad.aes.key; the app's
// ad list of a position (/app/ads/<posId>, plain); the api2 ad URL (/api/ads, by code_id) plain;
// /files/NAME with the data file NAME (click-URL answers, images, APKs). It prints every other
// request it gets (reports, logs) and answers it 200.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talmetec.sdk.common.helper.AES;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdServer implements HttpHandler {
    /** Data endpoints: path to the name their files start with (name.json, or name_channel.json). */
    static final Map<String, String> DATA_ENDPOINTS = new HashMap<String, String>();
    static {
        DATA_ENDPOINTS.put("/sdk/nfi", "nfi");
        DATA_ENDPOINTS.put("/sdk/float", "float");
        DATA_ENDPOINTS.put("/sdk/install", "install");
        DATA_ENDPOINTS.put("/sdk/init", "init");
        DATA_ENDPOINTS.put("/sdk/query", "query"); // by the posted code_id
        DATA_ENDPOINTS.put("/api/ads", "ads"); // the api2 ad URL, by the posted code_id, answered plain
    }
    static final Pattern CHANNEL = Pattern.compile("\"(?:channel_id|code_id)\"\\s*:\\s*\"([^\"]*)\"");
    static final File DATA = new File("stubs/adserver/data");

    /** Every request printed, as "METHOD uri body", in the order received. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private final SecretKeySpec key;

    AdServer(String aesKey) {
        key = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns its base address. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new AdServer(System.getProperty("ad.aes.key", AES.DEFAULT_KEY)));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("ad server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8100));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/app/ads/")) { // the app's ad list of a position: ads_<posId>.json, plain
                answerFile(exchange, new File(DATA, "ads_" + path.substring("/app/ads/".length()) + ".json"));
                return;
            }
            String name = DATA_ENDPOINTS.get(path);
            if (path.startsWith("/files/")) { // api2 click-URL answers, images and APKs, as they are
                answerFile(exchange, new File(DATA, path.substring("/files/".length())));
                return;
            }
            if (name == null) {
                String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
                System.out.println("report: " + line);
                received.add(line);
                answer(exchange, 200, "");
                return;
            }
            Matcher channel = CHANNEL.matcher(body);
            File file = new File(DATA, name + (channel.find() ? "_" + channel.group(1) : "") + ".json");
            if (!file.isFile() || name.equals("ads")) {
                answerFile(exchange, file);
                return;
            }
            String data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            answer(exchange, 200, data.isEmpty() ? "" : encrypt(data));
        } catch (Exception e) {
            e.printStackTrace();
            answer(exchange, 500, "");
        }
    }

    String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The file's bytes (404 without one); in a .json file, {host} becomes this server's address.
     */
    static void answerFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            answer(exchange, 404, "");
        } else if (file.getName().endsWith(".json")) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            answer(exchange, 200, text.replace("{host}", "http://" + exchange.getRequestHeaders().getFirst("Host")));
        } else {
            answer(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    static void answer(HttpExchange exchange, int code, String text) throws IOException {
        answer(exchange, code, text.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
