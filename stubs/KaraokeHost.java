/*
 * Stand-in for the karaoke player program on the PC (the host), which can't be had here. It is not
 * that program: it plays no media, it only keeps the state its API reports, on a song catalogue read
 * from a small CSV file (code,title,singer,ext). It serves the remote's HTTP API on 127.0.0.1:8088
 * and answers the UDP discovery scan on 127.0.0.1:8089.
 *
 * Run: java stubs/KaraokeHost.java [catalogue.csv] [version_code] [version_name] [download_url]
 * Tests start it in-process with new KaraokeHost(...).start() and end it with stop().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KaraokeHost {
    public static final int HTTP_PORT = 8088;
    public static final int UDP_PORT = 8089;

    public record Song(int code, String title, String singer, String ext) {
        boolean isMtv() {
            return ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("mkv");
        }

        String json() {
            return "{\"code\":" + code + ",\"code_formatted\":" + str(String.format("%06d", code)) + ",\"title\":" + str(title)
                + ",\"singer\":" + str(singer) + ",\"ext\":" + str(ext) + "}";
        }
    }

    private final List<Song> catalogue;
    private final long versionCode;
    private final String versionName;
    private final String downloadUrl;
    private HttpServer http;
    private DatagramSocket udp;
    private Thread scan;

    // The state the API reports
    public Song current;
    public String status = "idle";
    public int key;
    public final List<Song> queue = new ArrayList<>();
    public String digits = "";
    public String lastCommand;

    public KaraokeHost(Path catalogueFile, long versionCode, String versionName, String downloadUrl) throws IOException {
        this.catalogue = readCatalogue(catalogueFile);
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }

    public static void main(String[] args) throws Exception {
        KaraokeHost host = new KaraokeHost(Path.of(args.length > 0 ? args[0] : "stubs/songs.csv"),
            args.length > 1 ? Long.parseLong(args[1]) : 1,
            args.length > 2 ? args[2] : "1.0",
            args.length > 3 ? args[3] : "http://127.0.0.1:8088/download/karaoke-remote.apk");
        host.start();
        System.out.println("Karaoke host stand-in: " + host.catalogue.size() + " songs, HTTP 127.0.0.1:" + HTTP_PORT
            + ", UDP 127.0.0.1:" + UDP_PORT + ". Ctrl+C ends it.");
    }

    static List<Song> readCatalogue(Path file) throws IOException {
        List<Song> songs = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split(",", -1);
            songs.add(new Song(Integer.parseInt(f[0].trim()), f[1].trim(), f[2].trim(), f[3].trim()));
        }
        return songs;
    }

    public KaraokeHost start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        udp = new DatagramSocket(new InetSocketAddress(loopback, UDP_PORT));
        scan = new Thread(this::answerScans, "karaoke-host-udp");
        scan.setDaemon(true);
        scan.start();
        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        http.createContext("/", exchange -> {
            try {
                route(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 400, "{\"error\":" + str(String.valueOf(e.getMessage())) + "}");
            }
        });
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (udp != null) udp.close();
        // A socket closed while a receive blocks frees its port only when that receive returns.
        try {
            if (scan != null) scan.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void answerScans() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (msg.equals("KARAOKE_REMOTE_SCAN")) {
                    byte[] answer = "KARAOKE_HOST".getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean get = ex.getRequestMethod().equals("GET");
        Map<String, String> body = get ? Map.of() : fields(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (get && path.equals("/api/status")) {
            reply(ex, 200, status());
        } else if (get && path.equals("/api/songs")) {
            reply(ex, 200, songs(query(ex.getRequestURI().getRawQuery())));
        } else if (get && path.startsWith("/api/song/")) {
            Song song = byCode(Integer.parseInt(path.substring("/api/song/".length())));
            reply(ex, song == null ? 404 : 200, song == null ? "{\"error\":\"not found\"}" : "{\"song\":" + song.json() + "}");
        } else if (get && path.equals("/api/queue")) {
            reply(ex, 200, queueJson());
        } else if (get && path.equals("/api/app/version")) {
            reply(ex, 200, "{\"version_code\":" + versionCode + ",\"version_name\":" + str(versionName)
                + ",\"download_url\":" + str(downloadUrl) + "}");
        } else if (!get && path.equals("/api/dial")) {
            done(ex, dial(Integer.parseInt(body.get("code")), body.get("action")));
        } else if (!get && path.equals("/api/key")) {
            synchronized (this) {
                digits = body.getOrDefault("digits", "");
            }
            done(ex, 200);
        } else if (!get && path.equals("/api/control")) {
            done(ex, control(body.get("command")));
        } else if (!get && path.equals("/api/queue/remove")) {
            done(ex, removeFromQueue(Integer.parseInt(body.get("position"))));
        } else {
            reply(ex, 404, "{\"error\":\"no such endpoint\"}");
        }
    }

    private synchronized String status() {
        StringBuilder sb = new StringBuilder("{\"status\":" + str(status));
        if (current != null) sb.append(",\"current_song\":").append(current.json());
        return sb.append(",\"key\":").append(key).append(",\"queue_count\":").append(queue.size()).append("}").toString();
    }

    private String songs(Map<String, String> params) {
        String q = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        boolean mtvOnly = "mtv".equals(params.get("type"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "80"));
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        List<Song> matches = new ArrayList<>();
        int totalMtv = 0;
        for (Song s : catalogue) {
            if (s.isMtv()) totalMtv++;
            if (mtvOnly && !s.isMtv()) continue;
            if (q.isEmpty() || s.title.toLowerCase(Locale.ROOT).contains(q) || s.singer.toLowerCase(Locale.ROOT).contains(q)
                || String.format("%06d", s.code).contains(q)) {
                matches.add(s);
            }
        }
        StringBuilder sb = new StringBuilder("{\"total_songs\":" + matches.size() + ",\"total_mtv\":" + totalMtv
            + ",\"total_all\":" + catalogue.size() + ",\"songs\":[");
        for (int i = offset; i < Math.min(matches.size(), offset + limit); i++) {
            sb.append(i > offset ? "," : "").append(matches.get(i).json());
        }
        return sb.append("]}").toString();
    }

    private synchronized String queueJson() {
        StringBuilder sb = new StringBuilder("{\"queue\":[");
        for (int i = 0; i < queue.size(); i++) sb.append(i > 0 ? "," : "").append(queue.get(i).json());
        return sb.append("]}").toString();
    }

    private Song byCode(int code) {
        for (Song s : catalogue) if (s.code == code) return s;
        return null;
    }

    public synchronized int dial(int code, String action) {
        Song song = byCode(code);
        if (song == null) return 404;
        if ("play".equals(action)) {
            current = song;
            status = "playing";
        } else if ("reserve".equals(action)) {
            queue.add(song);
        } else {
            return 400;
        }
        return 200;
    }

    public synchronized int control(String command) {
        lastCommand = command;
        switch (String.valueOf(command)) {
            case "replay" -> status = current == null ? "idle" : "playing";
            case "play_pause" -> status = current == null ? "idle" : status.equals("playing") ? "paused" : "playing";
            case "next" -> {
                current = queue.isEmpty() ? null : queue.remove(0);
                status = current == null ? "idle" : "playing";
            }
            case "stop" -> {
                current = null;
                status = "idle";
            }
            case "key_plus" -> key++;
            case "key_minus" -> key--;
            case "key_reset" -> key = 0;
            case "bgv", "applause", "cheer" -> { }
            default -> {
                return 400;
            }
        }
        return 200;
    }

    private synchronized int removeFromQueue(int position) {
        if (position < 0 || position >= queue.size()) return 400;
        queue.remove(position);
        return 200;
    }

    private static void done(HttpExchange ex, int code) throws IOException {
        reply(ex, code, code == 200 ? "{\"ok\":true}" : "{\"ok\":false}");
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))");

    /** The flat request bodies the remote sends: {"code":123,"action":"play"} and the like. */
    private static Map<String, String> fields(String json) {
        Map<String, String> map = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) map.put(m.group(1), m.group(2) != null ? m.group(2).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(3));
        return map;
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
