// Stand-in for the ad server the SDK talks to, which can't be had here. JDK only. It answers the
// SDK's data endpoints from the JSON files in stubs/adserver/data (by endpoint and the posted
// channel_id), encrypted with the AES key of the system property ad.aes.key, serves the app's ad
// list of a position (/app/ads/<posId>, plain), and prints every other request it gets (reports,
// logs) and answers it 200.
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
                File file = new File(DATA, "ads_" + path.substring("/app/ads/".length()) + ".json");
                answer(exchange, file.isFile() ? 200 : 404, file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "");
                return;
            }
            String name = DATA_ENDPOINTS.get(exchange.getRequestURI().getPath());
            if (name == null) {
                String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
                System.out.println("report: " + line);
                received.add(line);
                answer(exchange, 200, "");
                return;
            }
            Matcher channel = CHANNEL.matcher(body);
            File file = new File(DATA, name + (channel.find() ? "_" + channel.group(1) : "") + ".json");
            if (!file.isFile()) {
                answer(exchange, 404, "");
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

    static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
