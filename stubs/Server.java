// Replacement for the app's web service (www.videos.example) and the YouTube Data API
// (www.googleapis.com/youtube/v3), neither of which can be had here: one HTTPS server on
// 127.0.0.1:443 that answers both from the data files in stubs/data.
// Started by stubs/serve as: java stubs/Server.java KEYSTORE PASSWORD
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    static final Path DATA = Path.of("stubs/data");

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509");
        managers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(managers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Server::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        if (host.startsWith("www.googleapis.com")) {
            // No API key is checked here, while the real YouTube Data API refuses calls without a
            // valid key.
            body = youtube(path, query(exchange.getRequestURI().getRawQuery()));
        } else if (path.equals("/apis/app_videos")) {
            body = Files.readAllBytes(DATA.resolve("app_videos.json"));
        } else if (path.matches("/apis/app_videos/\\d+")) {
            Path settings = DATA.resolve("settings/" + path.substring(17) + ".json");
            body = Files.exists(settings) ? Files.readAllBytes(settings) : null;
        } else if (path.endsWith(".png")) {
            body = png(path.hashCode());
            type = "image/png";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    // playlistItems lists a playlist's videos (an unknown playlist is not found); search lists those
    // whose titles hold q, ignoring case.
    static byte[] youtube(String path, Map<String, String> query) throws IOException {
        boolean search = path.equals("/youtube/v3/search");
        if (!search && !path.equals("/youtube/v3/playlistItems")) {
            return null;
        }
        // The default of 5 matches the real API, but no cap applies here; the real API allows at
        // most 50.
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        StringBuilder items = new StringBuilder();
        boolean found = search;
        for (String line : Files.readAllLines(DATA.resolve("videos.tsv"))) {
            String[] video = line.split("\t");
            String title = video[2].replace("\\", "\\\\").replace("\"", "\\\"");
            // Search keeps only videos whose title holds q, while the real search ranks matches
            // over all of a video's metadata.
            boolean match = search
                    ? video[2].toLowerCase().contains(query.getOrDefault("q", "").toLowerCase())
                    : video[1].equals(query.get("playlistId"));
            found |= match;
            if (match && max-- > 0) {
                items.append(items.length() == 0 ? "" : ",").append(search
                        ? "{\"id\":{\"videoId\":\"" + video[0] + "\"},\"snippet\":{\"title\":\"" + title + "\"}}"
                        : "{\"snippet\":{\"title\":\"" + title + "\",\"resourceId\":{\"videoId\":\"" + video[0] + "\"}}}");
            }
        }
        // Replies carry items alone, without the pageInfo or nextPageToken of real replies, so a
        // client never sees further pages.
        return found ? ("{\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8) : null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    // A plain image of one colour, taken from the image's path.
    static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        int color = 0x303030 + (seed & 0x9f9f9f);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
