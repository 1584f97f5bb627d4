/*
 * Stand-in for the servers the app talks to, on this machine:
 *   POST /feedback                  the app's API: keeps each feedback, answers {"success": ...};
 *                                   a request without a bearer token or with a blank feedback is
 *                                   refused with {"errors": ["message"]}
 *   GET  /maps/api/directions/json  the directions API: one route whose distance is the great-circle
 *                                   distance from origin to destination and whose time is that
 *                                   distance at city driving speed, in the requested units
 *   GET  /attachments/<name>        a small PNG image in a colour computed from the name, for promotion
 *                                   images and masjid logos
 * Run: java stubs/server/stubserver/StubServer.java PORT   (tests call start(0) for a free port)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class StubServer {

    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double KM_PER_MILE = 1.609344;
    private static final double SPEED_KM_PER_HOUR = 30.0;

    /** Every feedback text taken, in the order received. */
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    /** The origin of every directions request, in the order received. */
    public final List<String> directionOrigins = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/feedback", this::feedback);
        server.createContext("/maps/api/directions/json", this::directions);
        server.createContext("/attachments/", this::attachment);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void feedback(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String text = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("feedback");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            send(exchange, 401, "{\"errors\":[\"Please sign in to send feedback\"]}");
        } else if (text == null || text.trim().isEmpty()) {
            send(exchange, 422, "{\"errors\":[\"Feedback must not be blank\"]}");
        } else {
            feedback.add(text);
            send(exchange, 200, "{\"success\":\"Feedback received\"}");
        }
    }

    private void directions(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        directionOrigins.add(String.valueOf(query.get("origin")));
        double[] origin = latLng(query.get("origin"));
        double[] destination = latLng(query.get("destination"));
        if (origin == null || destination == null) {
            send(exchange, 200, "{\"routes\":[],\"status\":\"INVALID_REQUEST\"}");
            return;
        }
        double km = greatCircleKm(origin, destination);
        long minutes = Math.max(1, Math.round(km / SPEED_KM_PER_HOUR * 60));
        String distance = "imperial".equals(query.get("units"))
                ? String.format(Locale.ENGLISH, "%.1f mi", km / KM_PER_MILE)
                : String.format(Locale.ENGLISH, "%.1f km", km);
        String duration = minutes + (minutes == 1 ? " min" : " mins");
        send(exchange, 200, "{\"routes\":[{\"legs\":[{\"distance\":{\"text\":\"" + distance
                + "\"},\"duration\":{\"text\":\"" + duration + "\"}}]}],\"status\":\"OK\"}");
    }

    private void attachment(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int colour = exchange.getRequestURI().getPath().substring("/attachments/".length()).hashCode() & 0xFFFFFF;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(png.toByteArray());
        }
    }

    /** "lat,lng" as two numbers, or null when it is not of that form or out of range. */
    static double[] latLng(String text) {
        try {
            String[] parts = text.split(",");
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Haversine distance between two points on a sphere of the earth's mean radius. */
    static double greatCircleKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }

    private static Map<String, String> query(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = start(Integer.parseInt(args[0]));
        System.out.println("Stub server on http://localhost:" + stubServer.getPort() + "/");
    }
}
