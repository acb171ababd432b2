// Stand-in replacement for the app's backend (port 8180, paths /shop/...), which cannot be had: a small working
// server on com.sun.net.httpserver. The JSON API under /shop/async/ is answered by Shop from seed.json; this class
// also serves /shop/about.html, the images (generated solid PNGs, or uploaded avatars) and the update download.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {
    /** A few bytes standing for an APK. */
    static final byte[] APK = Arrays.copyOf("PK\3\4 nongshang update (stand-in payload)".getBytes(StandardCharsets.ISO_8859_1), 2048);

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Shop shop;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(bindAddress(port), 0);
        shop = new Shop("http://shop.example:" + http.getAddress().getPort());
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Where the app's host names lead (the test JVM's hosts file), or every interface when they lead nowhere. */
    private static InetSocketAddress bindAddress(int port) {
        try {
            return new InetSocketAddress(InetAddress.getByName("shop.example"), port);
        } catch (UnknownHostException e) {
            return new InetSocketAddress(port);
        }
    }

    /** Starts the server on the port (the app calls 8180) and returns it running. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        start(8180);
        System.out.println("农商 backend stand-in listening on http://localhost:8180/shop/ "
                + "(shop.example, store.example, api.example, mall.example, shop-backend.example)");
    }

    /** The latest verification code sent to the phone (no SMS gateway: it is printed and read here), or null. */
    public static String lastCode(String phone) {
        return Shop.CODES.get(phone);
    }

    /** Offers this app version as the newest (e.g. "1.1" makes the update check answer); null goes back to the seed's. */
    public static void setNewestVersion(String version) {
        Shop.newestVersion = version;
        apk = APK;
    }

    /** What the update download serves. */
    static volatile byte[] apk = APK;

    /** As above, with the package file the update download serves. */
    public static void setNewestVersion(String version, File apkFile) throws IOException {
        setNewestVersion(version);
        apk = Files.readAllBytes(apkFile.toPath());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/shop/async/")) {
                Map<String, String> params = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), params);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.contains("urlencoded")) form(new String(body, StandardCharsets.UTF_8), params);
                Shop.Req req = new Shop.Req(ex.getRequestMethod(), path.substring(12), params, body, type,
                        ex.getRequestHeaders().getFirst("AccessToken"));
                send(ex, "application/json;charset=UTF-8", shop.api(req).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/shop/about.html")) {
                send(ex, "text/html;charset=UTF-8", shop.about().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/shop/images/")) {
                byte[] uploaded = shop.uploads.get(path.substring(13));
                send(ex, uploaded != null ? "image/jpeg" : "image/png", uploaded != null ? uploaded : png(path.hashCode()));
            } else if (path.startsWith("/shop/download/") && path.endsWith(".apk")) {
                send(ex, "application/vnd.android.package-archive", apk);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Soft colours for the placeholder images. */
    static final int[] COLOURS = {0xE57373, 0x81C784, 0x64B5F6, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0xA1887F};

    /** A 64×64 PNG of one solid colour, picked from the seed so that different images look different. */
    static byte[] png(int seed) throws IOException {
        int size = 64, rgb = COLOURS[Math.floorMod(seed, COLOURS.length)];
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(data, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(data, "IDAT", pixels.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] content) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        out.writeInt(content.length);
        out.write(name);
        out.write(content);
        out.writeInt((int) crc.getValue());
    }
}
