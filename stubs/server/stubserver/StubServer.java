// Stand-in for the app's verification server, which can't be had here: see README.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Answers APIInterface's four calls on this machine from the issued codes and users of a data file,
 * and from the scans that verifyQR records while it runs. Settings: stub.data (the data file) and
 * stub.port (0 takes a free port).
 */
public class StubServer {
    private static final DateTimeFormatter SCAN_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");

    static class Code {
        String qrCode, qrNumber, point, sno;
    }

    static class User {
        String id, name, org;
    }

    static class Data {
        List<Code> codes;
        List<User> users;
    }

    /** The body of verifyQR and of fetchUserCount. */
    static class Request {
        String userId, qrCode, qrNumber, month, year, point;
    }

    record Scan(User user, Code code, LocalDateTime time) {
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<Code, Scan> scans = new LinkedHashMap<>();
    private final HttpServer server;

    public StubServer(String dataFile, int port) throws IOException {
        data = gson.fromJson(Files.readString(Path.of(dataFile)), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        handle("/verifyQR", body -> verifyQR(gson.fromJson(body, Request.class)));
        handle("/fetchPoints", body -> fetchPoints());
        handle("/fetchYears", body -> fetchYears());
        handle("/fetchUserCount", body -> fetchUserCount(gson.fromJson(body, Request.class)));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(System.getProperty("stub.data", "stubs/server/data.json"),
                Integer.getInteger("stub.port", 8080));
        System.out.println("Stand-in server listening on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** One exchange at a time: the server's own thread runs every handler. */
    private void handle(String path, Function<String, Object> answer) {
        server.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = gson.toJson(answer.apply(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
    }

    private User user(String id) {
        return data.users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    private static Map<String, Object> reply(String success, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        return reply;
    }

    private Map<String, Object> verifyQR(Request request) {
        User user = user(request.userId);
        Code code = data.codes.stream().filter(c -> c.qrCode.equals(request.qrCode)
                && c.qrNumber.equals(request.qrNumber)).findFirst().orElse(null);
        if (user == null) {
            return reply("0", "User Not Found");
        }
        if (code == null) {
            return reply("0", "QR Code Not Found");
        }
        Scan first = scans.get(code);
        Map<String, Object> reply;
        if (first == null) {
            scans.put(code, new Scan(user, code, LocalDateTime.now()));
            reply = reply("1", "QR Code Verified");
        } else {
            reply = reply("0", "QR Code Already Scanned by " + first.user().name);
            reply.put("scanBy", first.user().name);
            reply.put("scanDate", first.time().format(SCAN_DATE));
            reply.put("org", first.user().org);
        }
        reply.put("sno", code.sno == null ? "no sno" : code.sno);
        return reply;
    }

    private Map<String, Object> fetchPoints() {
        LinkedHashSet<String> points = new LinkedHashSet<>();
        data.codes.forEach(c -> points.add(c.point));
        return Map.of("points", points.stream().map(p -> Map.of("point", p)).toList());
    }

    private Map<String, Object> fetchYears() {
        TreeSet<String> years = new TreeSet<>();
        years.add(Integer.toString(LocalDateTime.now().getYear()));
        scans.values().forEach(s -> years.add(Integer.toString(s.time().getYear())));
        return Map.of("years", years.stream().map(y -> Map.of("year", y)).toList());
    }

    private Map<String, Object> fetchUserCount(Request request) {
        if (user(request.userId) == null) {
            return reply("0", "User Not Found");
        }
        Map<Integer, Integer> counts = new HashMap<>();
        for (Scan scan : scans.values()) {
            if (scan.user().id.equals(request.userId)
                    && scan.time().getMonthValue() == Integer.parseInt(request.month)
                    && scan.time().getYear() == Integer.parseInt(request.year)
                    && (request.point.equals("0") || request.point.equals(scan.code().point))) {
                counts.merge(scan.time().getDayOfMonth(), 1, Integer::sum);
            }
        }
        Map<String, String> monthCount = new HashMap<>();
        counts.forEach((day, count) -> monthCount.put(Integer.toString(day), Integer.toString(count)));
        Map<String, Object> reply = reply("1", "");
        reply.put("monthCount", monthCount);
        return reply;
    }
}
