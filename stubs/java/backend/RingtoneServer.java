// Stand-in for the app's backend (media.example and ringtones.example), which can't be had here.
// Serves from a data folder: each sub-folder is a category holding NAME.mp3 files, and a file
// ads_<package>_<developer>.json holds the ad configuration of that app and developer.
// Run: java stubs/java/backend/RingtoneServer.java PORT DATA_DIR, then point the app's JVM at it
// with http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RingtoneServer {
    private static final String MP3 = ".mp3";
    private static final String ALL_PREFIX = "/RingTones/All/";
    private static final String TEXT = "text/plain; charset=utf-8";

    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange);
        File ringtone;
        if (path.equals("/Live Ads/Live_Ads.php")) {
            File config = child(dataDir, "ads_" + form.get("name") + "_" + form.get("devloper") + ".json", false);
            send(exchange, 200, TEXT, config == null ? "NoData".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(config.toPath()));
        } else if (path.equals("/RingTones/Ringtone_Category.php")) {
            List<String> names = new ArrayList<>();
            for (File category : sorted(dataDir)) {
                if (category.isDirectory()) {
                    names.add(category.getName());
                }
            }
            send(exchange, 200, TEXT, nameArray(names));
        } else if (path.equals("/RingTones/Ringtone_cata.php")) {
            List<String> names = new ArrayList<>();
            File category = child(dataDir, form.get("name"), true);
            if (category != null) {
                for (File file : sorted(category)) {
                    if (file.getName().endsWith(MP3)) {
                        names.add(file.getName().substring(0, file.getName().length() - MP3.length()));
                    }
                }
            }
            send(exchange, 200, TEXT, nameArray(names));
        } else if (path.startsWith(ALL_PREFIX) && (ringtone = findRingtone(dataDir, path.substring(ALL_PREFIX.length()))) != null) {
            send(exchange, 200, "audio/mpeg", Files.readAllBytes(ringtone.toPath()));
        } else {
            send(exchange, 404, TEXT, "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static File findRingtone(File dataDir, String fileName) {
        for (File category : sorted(dataDir)) {
            File ringtone = category.isDirectory() ? child(category, fileName, false) : null;
            if (ringtone != null) {
                return ringtone;
            }
        }
        return null;
    }

    /** The entry of dir with exactly this name, looked up in its listing so no path leaves it. */
    private static File child(File dir, String name, boolean directory) {
        for (File file : sorted(dir)) {
            if (file.getName().equals(name) && file.isDirectory() == directory) {
                return file;
            }
        }
        return null;
    }

    private static List<File> sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A JSON array of {"name": ...} objects. */
    private static byte[] nameArray(List<String> names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            json.append(json.length() > 1 ? "," : "").append("{\"name\":\"");
            for (char c : name.toCharArray()) {
                if (c == '"' || c == '\\') {
                    json.append('\\').append(c);
                } else if (c < 0x20) {
                    json.append(String.format("\\u%04x", (int) c));
                } else {
                    json.append(c);
                }
            }
            json.append("\"}");
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Ringtone backend stand-in on 127.0.0.1:" + server.getAddress().getPort() + " serving " + args[1]);
    }
}
