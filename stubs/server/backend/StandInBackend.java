package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's HTTP backend (PubConstants.CURRENT_ENVIRONMENT), on the JDK's HTTP server
 * at 127.0.0.1. Every endpoint is a POST of a flat JSON object and answers HTTP 200 with the
 * envelope of api.BaseResponse (see Endpoints); /app/msg/imgCode answers a PNG captcha.
 * GET /img/NAME.png serves a solid-colour picture, GET /download/app.apk the update download, and
 * any other GET a small HTML page (the web pages the seed links to).
 * Sign-in codes are printed on the console; orders are never paid.
 * Run on its own: java backend.StandInBackend [port] (8080 by default).
 */
public class StandInBackend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Data data = new Data();
    private final Endpoints endpoints = new Endpoints(data);
    private final String base;
    private volatile String lastCaptcha;

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
    }

    /** Starts a backend on port (0 = a free port). */
    public static StandInBackend start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            StandInBackend b = new StandInBackend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return base + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The text of the last captcha image served, or null. */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    /** The last SMS code issued to phone, or null. */
    public String sentSmsCode(String phone) {
        return data.sentSms.get(phone);
    }

    /** The mid whose pushes go to this device registration id, or null when it is unbound. */
    public String pushTarget(String registrationId) {
        return data.pushIds.get(registrationId);
    }

    public static void main(String[] args) {
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + b.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("/img/")) {
                    send(ex, "image/png", solidPng(path));
                } else if (path.equals("/download/app.apk")) {
                    send(ex, "application/vnd.android.package-archive",
                            "stand-in app update".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>学生优惠</title>"
                            + "</head><body><p>" + ex.getRequestURI().toString().replace("&", "&amp;").replace("<", "&lt;")
                            + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Endpoints.Req req = new Endpoints.Req(params(readAll(ex.getRequestBody())));
            if (path.equals("/app/msg/imgCode")) {
                lastCaptcha = endpoints.newCaptcha(req.s("code"));
                send(ex, "image/png", captchaPng(lastCaptcha));
                return;
            }
            Endpoints.Handler h = endpoints.routes.get(path);
            JsonObject reply = h == null ? Endpoints.fail("接口不存在：" + path) : h.handle(req);
            send(ex, "application/json; charset=utf-8", GSON.toJson(absolute(reply)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, "application/json; charset=utf-8",
                    GSON.toJson(Endpoints.fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The body's members as strings; a JSON string holding the object is decoded once more. */
    static Map<String, String> params(byte[] body) {
        Map<String, String> p = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return p;
        }
        JsonElement e;
        try {
            e = new JsonParser().parse(text);
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                e = new JsonParser().parse(e.getAsString());
            }
        } catch (RuntimeException bad) {
            return p;
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (!v.isJsonNull()) {
                    p.put(m.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        return p;
    }

    /** A copy of the reply with the seed's host-relative URLs (/img/, /h5/, /download/) made absolute. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), absolute(m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/h5/") || s.startsWith("/download/")) {
                return new JsonPrimitive(base + s);
            }
        }
        return e;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A 64x64 picture of one colour taken from the name's hash. */
    private static byte[] solidPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = name.hashCode();
        g.setColor(new Color(80 + (h & 0x7f), 80 + (h >> 8 & 0x7f), 80 + (h >> 16 & 0x7f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    private static byte[] captchaPng(String text) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEE, 0xF2, 0xF7));
        g.fillRect(0, 0, 100, 40);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.setColor(new Color(0x22, 0x44, 0x88));
        g.drawString(text, 12, 30);
        g.dispose();
        return png(img);
    }
}
