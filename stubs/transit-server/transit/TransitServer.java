/*
 * Stand-in for the transit data server: a small HTTP server that reads a data file of stops,
 * routes and timetables and computes every answer from it and the clock.
 *
 * Run: java stubs/transit-server/transit/TransitServer.java [port] [data file]
 * Endpoints (GET, text/plain, one tab-separated record per line):
 *   /routes  /directions  /stops?lat=&lon=  /route?route=  /stop?stop=
 */
package transit;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalTime;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class TransitServer {

    /** The clock arrivals are computed from; {@link #start} sets it to the system clock. */
    public static volatile Clock clock = Clock.systemDefaultZone();

    private static final int DAY = 24 * 60;
    private static final String[] ROUTE_PARAMS = {"route", "routeId", "routeName"};
    private static final String[] STOP_PARAMS = {"stop", "stopId", "stopName"};

    record Agency(String name, double lat, double lon, double reachKm) {}
    record Stop(String id, String title, double lat, double lon) {}
    record Route(String key, String shortName, String longName, boolean realtime, List<Direction> directions) {}

    /** Trips leave the first stop every {@code headway} minutes from {@code first} to {@code last}. */
    record Direction(String name, String headsign, int first, int last, int headway,
                     List<String> stopIds, List<Integer> offsets) {}

    record Data(Agency agency, Map<String, Stop> stops, Map<String, Route> routes) {}

    /** Thrown while answering a request; becomes an error status with a one-line message. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/transit-server/transit-data.tsv");
        HttpServer server = start(port, dataFile);
        System.out.println("Transit stand-in listening on port " + server.getAddress().getPort());
    }

    /** Loads the data file and starts answering on {@code port} (0 = any free port). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        Data data = load(dataFile);
        clock = Clock.systemDefaultZone();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    // ---- Data file ----

    static Data load(Path file) throws IOException {
        Agency agency = null;
        Map<String, Stop> stops = new LinkedHashMap<>();
        Map<String, Route> routes = new LinkedHashMap<>();
        List<String> lines = Files.readAllLines(file, UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            try {
                switch (f[0]) {
                    case "agency" -> agency = new Agency(f[1], Double.parseDouble(f[2]),
                            Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    case "stop" -> stops.put(f[1], new Stop(f[1], f[2],
                            Double.parseDouble(f[3]), Double.parseDouble(f[4])));
                    case "route" -> routes.put(f[1], new Route(f[1], f[2], f[3], f[4].equals("1"), new ArrayList<>()));
                    case "direction" -> {
                        Route route = routes.get(f[1]);
                        if (route == null) throw new IllegalArgumentException("unknown route " + f[1]);
                        List<String> ids = new ArrayList<>();
                        List<Integer> offsets = new ArrayList<>();
                        for (String entry : f[7].split(",")) {
                            String[] parts = entry.strip().split(":");
                            if (!stops.containsKey(parts[0])) throw new IllegalArgumentException("unknown stop " + parts[0]);
                            ids.add(parts[0]);
                            offsets.add(Integer.parseInt(parts[1]));
                        }
                        int headway = Integer.parseInt(f[6]);
                        if (headway <= 0) throw new IllegalArgumentException("headway must be positive");
                        route.directions().add(new Direction(f[2], f[3], minuteOfDay(f[4]), minuteOfDay(f[5]),
                                headway, List.copyOf(ids), List.copyOf(offsets)));
                    }
                    default -> throw new IllegalArgumentException("unknown record type " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + (n + 1) + ": bad line (" + e.getMessage() + ")", e);
            }
        }
        if (agency == null) throw new IOException(file + ": no agency line");
        return new Data(agency, stops, routes);
    }

    private static int minuteOfDay(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange, Data data) throws IOException {
        int status = 200;
        String body;
        try {
            if (!exchange.getRequestMethod().equals("GET")) throw new HttpError(405, "only GET is supported");
            Request request = new Request(data, exchange.getRequestURI().getRawQuery());
            body = request.answer(exchange.getRequestURI().getPath());
        } catch (HttpError e) {
            status = e.status;
            body = e.getMessage() + "\n";
        } catch (RuntimeException e) {
            status = 500;
            body = "internal error: " + e + "\n";
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its parameters, the point it asks about and the moment it was made. */
    static final class Request {
        private final Data data;
        private final Map<String, String> params = new HashMap<>();
        private final boolean rt;
        private final double[] point;
        private final double now;
        private final StringBuilder out = new StringBuilder();

        Request(Data data, String rawQuery) {
            this.data = data;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
                    if (Arrays.asList(ROUTE_PARAMS).contains(key)) value = value.replaceAll("(^|, )r_", "$1");
                    if (!value.isEmpty()) params.put(key, value);
                }
            }
            rt = "1".equals(params.get("rt"));
            Double lat = coordinate("lat");
            Double lon = coordinate("lon");
            point = lat != null && lon != null ? new double[] {lat, lon} : null;
            LocalTime time = LocalTime.now(clock);
            now = time.toSecondOfDay() / 60.0 + time.getNano() / 60e9;
        }

        private Double coordinate(String name) {
            String value = params.get(name);
            if (value == null) return null;
            if (value.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)")) return Double.parseDouble(value);
            throw new HttpError(400, name + " is not a number: " + value);
        }

        String answer(String path) {
            switch (path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path) {
                case "/routes" -> routes();
                case "/directions" -> directions();
                case "/stops" -> stops();
                case "/route" -> route();
                case "/stop" -> stop();
                default -> throw new HttpError(404, "no such endpoint: " + path);
            }
            return out.toString();
        }

        // ---- Endpoints ----

        /** Routes with a matching direction serving a matching stop (within reach of the point, if given). */
        private void routes() {
            record Hit(Route route, double km) {}
            List<Hit> hits = new ArrayList<>();
            for (Route route : data.routes().values()) {
                if (!routeMatches(route)) continue;
                double nearest = Double.POSITIVE_INFINITY;
                for (Direction direction : route.directions()) {
                    if (!directionMatches(direction)) continue;
                    for (String id : direction.stopIds()) {
                        Stop stop = data.stops().get(id);
                        double km = point == null ? 0 : distanceKm(stop);
                        if (stopMatches(stop) && km <= data.agency().reachKm()) nearest = Math.min(nearest, km);
                    }
                }
                if (nearest != Double.POSITIVE_INFINITY) hits.add(new Hit(route, nearest));
            }
            hits.sort(Comparator.comparingDouble(Hit::km)); // stable: file order without a point
            for (Hit hit : hits) {
                Route r = hit.route();
                line("R", name(r.key()), name(r.shortName()), name(r.longName()), r.realtime() ? "1" : "0");
            }
        }

        private void directions() {
            for (Route route : data.routes().values()) {
                if (!routeMatches(route)) continue;
                for (Direction d : route.directions()) {
                    if (directionMatches(d)) line("D", name(route.key()), d.name(), d.headsign());
                }
            }
        }

        private void stops() {
            if (point == null) throw new HttpError(400, "lat and lon are required");
            data.stops().values().stream()
                    .filter(s -> distanceKm(s) <= data.agency().reachKm() && stopMatches(s))
                    .sorted(Comparator.comparingDouble(this::distanceKm).thenComparing(Stop::id))
                    .forEach(s -> stopLines(s::equals));
        }

        private void route() {
            require(ROUTE_PARAMS, "route, routeId or routeName is required");
            stopLines(this::stopMatches);
        }

        private void stop() {
            require(STOP_PARAMS, "stop, stopId or stopName is required");
            data.stops().values().stream().filter(this::stopMatches).forEach(s -> stopLines(s::equals));
        }

        /** S lines for each matching route direction, its stops that pass {@code wanted} in timetable order. */
        private void stopLines(Predicate<Stop> wanted) {
            for (Route route : data.routes().values()) {
                if (!routeMatches(route)) continue;
                for (Direction d : route.directions()) {
                    if (!directionMatches(d)) continue;
                    for (int p = 0; p < d.stopIds().size(); p++) {
                        Stop stop = data.stops().get(d.stopIds().get(p));
                        if (wanted.test(stop)) stopLine(stop, route, d, p);
                    }
                }
            }
        }

        // ---- Filters ----

        private void require(String[] names, String message) {
            for (String name : names) if (params.containsKey(name)) return;
            throw new HttpError(400, message);
        }

        /**
         * True when {@code param} is absent or one of its values (a value may list several,
         * separated by ", ") equals one of the candidates, ignoring case.
         */
        private boolean matches(String param, String... candidates) {
            String value = params.get(param);
            return value == null || Arrays.stream(value.split(", "))
                    .anyMatch(v -> Arrays.stream(candidates).anyMatch(v::equalsIgnoreCase));
        }

        private boolean routeMatches(Route r) {
            return matches("agency", data.agency().name()) && Arrays.stream(ROUTE_PARAMS)
                    .allMatch(param -> matches(param, r.key(), r.shortName(), r.longName()));
        }

        private boolean directionMatches(Direction d) {
            return matches("direction", d.name(), d.headsign());
        }

        private boolean stopMatches(Stop s) {
            return matches("stop", s.id()) && matches("stopId", s.id()) && matches("stopName", s.title());
        }

        // ---- Arrivals and output ----

        private void stopLine(Stop stop, Route route, Direction d, int position) {
            boolean live = rt && route.realtime();
            line("S", stop.id(), stop.title(), Double.toString(stop.lat()), Double.toString(stop.lon()),
                    name(route.key()), name(route.longName()), d.headsign(), live ? "1" : "0", minutes(d, position, live));
        }

        /** Whole minutes until the next three arrivals at the stop in {@code position}, today's trips then tomorrow's. */
        private String minutes(Direction d, int position, boolean live) {
            int thisMinute = (int) Math.floor(now);
            List<Integer> arrivals = new ArrayList<>();
            for (int day = 0; day < 2; day++) {
                for (int k = 0, departure = d.first(); departure <= d.last(); k++, departure += d.headway()) {
                    // Real-time delays are not measured but follow a fixed cycle: (k * 7 +
                    // position * 3) % 5 runs from 0 to 4, so each live trip is between 1 minute
                    // early and 3 minutes late; for example, trip k = 1 at position 2 gives (7 +
                    // 6) % 5 - 1 = 2 minutes late, and without rt or on a route not marked
                    // real-time the delay is 0.
                    int delay = live ? (k * 7 + position * 3) % 5 - 1 : 0;
                    int arrival = day * DAY + departure + d.offsets().get(position) + delay;
                    if (arrival >= thisMinute) arrivals.add(arrival);
                }
            }
            Collections.sort(arrivals);
            return arrivals.stream().limit(3)
                    .map(a -> String.valueOf(Math.max(0, (int) Math.floor(a - now))))
                    .collect(Collectors.joining(","));
        }

        private double distanceKm(Stop stop) {
            double lat1 = Math.toRadians(point[0]);
            double lat2 = Math.toRadians(stop.lat());
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(stop.lon() - point[1]);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
        }

        /** Route keys and names carry an r_ prefix in a real-time answer. */
        private String name(String routeKeyOrName) {
            return rt ? "r_" + routeKeyOrName : routeKeyOrName;
        }

        private void line(String... fields) {
            out.append(String.join("\t", fields)).append('\n');
        }
    }
}
