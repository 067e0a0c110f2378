// Stand-in for the app's PHP backend, which cannot be had here: a small in-memory HTTP server on
// http://localhost:8765/ that answers the same endpoints with the reply shapes the app parses.
// Data comes from stubs/backend-data.json (or system property stub.data), loaded fresh at each start().
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {
    public static final int PORT = 8765;
    static final String NP = "Nothing posted", NP2 = "nothingposted";
    static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd-MM-uuuu");

    interface Handler { Object handle(Map<String, String> p) throws Exception; }

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<JSONObject> users, homes, rooms, gurus, bookings, favourites;
    private final JSONObject bathTypes, bedTypes;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final HttpServer server;

    private BackendStub(JSONObject d) throws Exception {
        users = list(d, "users");
        homes = list(d, "homes");
        rooms = list(d, "rooms");
        gurus = list(d, "gurus");
        bookings = list(d, "bookings");
        favourites = list(d, "favourites");
        bathTypes = d.has("bathroom_types") ? d.optJSONObject("bathroom_types") : new JSONObject();
        bedTypes = d.has("bed_types") ? d.optJSONObject("bed_types") : new JSONObject();
        routes.put("index.php/User/mobileLogin", this::login);
        routes.put("index.php/Booking/mobileSearch", this::search);
        routes.put("Host/mobileProperty", this::property);
        routes.put("index.php/Booking/allFavourites", this::allFavourites);
        routes.put("index.php/Booking/addFavourites", this::addFavourite);
        routes.put("index.php/Booking/removeFavourites", this::removeFavourite);
        routes.put("index.php/Booking/booknowmobile", this::bookNow);
        routes.put("index.php/Booking/mybookingMobile", this::myBookings);
        routes.put("Host/mobilemyProperties", this::myProperties);
        routes.put("Inventory/mobileinventoryData", this::inventoryData);
        routes.put("Inventory/mobileRoomDelete", this::roomDelete);
        routes.put("Inventory/mobileroomEdit", this::roomEdit);
        routes.put("Inventory/mobileroomUpdate", this::roomUpdate);
        routes.put("Inventory/newInventoryBookingMobile", this::newInventoryBooking);
        routes.put("Inventory/inventoryBookingMobile", this::inventoryBooking);
        routes.put("index.php/Guru/mobileGurus", this::gurusList);
        routes.put("index.php/Guru/mobileGuruHomes", this::guruHomes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Loads fresh data from the data file and starts serving on {@link #PORT}. */
    public static BackendStub start() {
        String path = System.getProperty("stub.data", "stubs/backend-data.json");
        try {
            return new BackendStub(new JSONObject(new String(Files.readAllBytes(Paths.get(path)), UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot start stub backend with data " + path, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub backend on http://localhost:" + PORT + "/");
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Handler h = routes.get(path);
            int code = 200;
            String reply;
            if (h == null) {
                code = 404;
                reply = "not found";
            } else {
                // Always read the body as a url-encoded form, whatever Content-Type says.
                Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                try {
                    synchronized (this) { reply = String.valueOf(h.handle(p)); }
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 500;
                    reply = "stub failure: " + e;
                }
            }
            byte[] body = reply.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String part : s.split("&")) {
            int i = part.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), UTF_8).trim();
                String v = i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), UTF_8).trim();
                if (!k.isEmpty() && !v.isEmpty()) m.put(k, v);
            } catch (IllegalArgumentException ignored) {
                // malformed escape: skip the pair
            }
        }
        return m;
    }

    // ---- small helpers ----

    static List<JSONObject> list(JSONObject d, String key) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = d.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    static boolean missing(Map<String, String> p, String... keys) {
        for (String k : keys) if (!p.containsKey(k)) return true;
        return false;
    }

    static JSONObject find(List<JSONObject> l, String key, String val) {
        for (JSONObject o : l) if (o.optString(key).equals(val)) return o;
        return null;
    }

    static List<JSONObject> all(List<JSONObject> l, String key, String val) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : l) if (o.optString(key).equals(val)) r.add(o);
        return r;
    }

    static JSONObject copy(JSONObject src, JSONObject dst, String... keys) throws Exception {
        for (String k : keys) dst.put(k, src.optString(k));
        return dst;
    }

    static List<String> strings(JSONObject o, String key) {
        List<String> r = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) r.add(a.optString(i));
        return r;
    }

    static String first(JSONObject o, String key) {
        List<String> l = strings(o, key);
        return l.isEmpty() ? "" : l.get(0);
    }

    static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static LocalDate date(String s) {
        try { return LocalDate.parse(s.trim(), DATE); } catch (RuntimeException e) { return null; }
    }

    static JSONObject wrap(Object response) throws Exception {
        return new JSONObject().put("response", response);
    }

    JSONObject home(String id) { return find(homes, "home_details_id", id); }

    JSONObject room(String id) { return find(rooms, "room_details_id", id); }

    JSONObject owner(JSONObject home) {
        JSONObject u = find(users, "user_id", home.optString("user_id"));
        return u == null ? new JSONObject() : u;
    }

    List<JSONObject> userHomes(String userId) { return all(homes, "user_id", userId); }

    List<JSONObject> userRooms(String userId) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject h : userHomes(userId)) r.addAll(all(rooms, "home_details_id", h.optString("home_details_id")));
        return r;
    }

    /** The room if it belongs to a home of this user, else null. */
    JSONObject userRoom(String userId, String roomId) {
        JSONObject r = room(roomId);
        JSONObject h = r == null ? null : home(r.optString("home_details_id"));
        return h != null && h.optString("user_id").equals(userId) ? r : null;
    }

    /** Adds bedtype_name, bathroom_type_name and the joined roomimages of a room to dst. */
    JSONObject roomExtras(JSONObject room, JSONObject dst) throws Exception {
        dst.put("bedtype_name", bedTypes.optString(room.optString("bedtype_id")));
        dst.put("bathroom_type_name", bathTypes.optString(room.optString("bathroom_type_id")));
        return dst.put("roomimages", String.join(",", strings(room, "roomimages")));
    }

    boolean roomFree(String roomId, LocalDate in, LocalDate out) {
        for (JSONObject b : all(bookings, "room_details_id", roomId)) {
            LocalDate bi = date(b.optString("checkin")), bo = date(b.optString("checkout"));
            if (bi != null && bo != null && bi.isBefore(out) && in.isBefore(bo)) return false;
        }
        return true;
    }

    void addBooking(String userId, JSONObject room, String in, String out, String guests, String reason)
            throws Exception {
        int next = 1;
        for (JSONObject b : bookings) next = Math.max(next, num(b.optString("booking_id"), 0) + 1);
        JSONObject b = new JSONObject().put("booking_id", String.valueOf(next)).put("user_id", userId)
                .put("room_details_id", room.optString("room_details_id"))
                .put("home_details_id", room.optString("home_details_id"))
                .put("checkin", in).put("checkout", out).put("no_of_guests", guests)
                .put("booking_date", LocalDate.now().format(OUT)).put("reason_for_travel", reason)
                .put("message_to_owner", "");
        bookings.add(b);
    }

    // ---- endpoints ----

    Object login(Map<String, String> p) throws Exception {
        if (missing(p, "email", "password")) return NP;
        for (JSONObject u : users) {
            if (u.optString("email").equalsIgnoreCase(p.get("email")) && u.optString("password").equals(p.get("password"))) {
                return wrap(new JSONObject().put("user_id", u.optString("user_id")).put("u_name", u.optString("name"))
                        .put("usermail", u.optString("email")).put("u_phone", u.optString("phone"))
                        .put("u_role", u.optString("role")));
            }
        }
        return "invalid";
    }

    Object search(Map<String, String> p) throws Exception {
        if (missing(p, "city")) return NP;
        int persons = num(p.getOrDefault("persons", ""), 1);
        JSONArray out = new JSONArray();
        for (JSONObject h : homes) {
            if (!h.optString("city").trim().equalsIgnoreCase(p.get("city"))) continue;
            boolean fits = false;
            for (JSONObject r : all(rooms, "home_details_id", h.optString("home_details_id")))
                fits |= num(r.optString("number_of_guests"), 0) >= persons;
            if (!fits) continue;
            JSONObject o = copy(h, new JSONObject(), "home_details_id", "home_title", "about_home", "address",
                    "google_search_address", "latitude", "longitude", "home_name");
            JSONObject u = owner(h);
            out.put(o.put("homeimages", first(h, "images")).put("user_name", u.optString("name"))
                    .put("user_image", u.optString("user_image")));
        }
        return out;
    }

    Object property(Map<String, String> p) throws Exception {
        if (missing(p, "homedetailsid")) return NP;
        String id = p.get("homedetailsid");
        JSONObject h = home(id);
        if (h == null) return "notfound";
        String user = p.getOrDefault("user_id", "");
        boolean fav = favourite(user, id) != null;
        JSONObject u = owner(h);
        JSONObject details = copy(h, new JSONObject(), "checkintime", "checkouttime", "home_title", "about_home",
                "google_search_address", "latitude", "longitude", "about_area", "home_rules", "isfamilysmoke",
                "isguestsmoke", "indoorsmoke", "outdoorsmoke", "is_couple_allowed", "is_male_allowed",
                "is_family_allowed", "is_female_allowed", "is_student_allowed", "pet_details", "family_hobbies",
                "home_name", "is_have_pets", "home_details_id")
                .put("user_name", u.optString("name")).put("user_email", u.optString("email"))
                .put("user_image", u.optString("user_image")).put("user_phone_no", u.optString("phone"));
        List<String> imgs = strings(h, "images");
        JSONObject images = new JSONObject();
        for (int i = 0; i < 4; i++) images.put("imagename" + (i + 1), i < imgs.size() ? imgs.get(i) : "");
        JSONArray facilities = new JSONArray();
        for (String f : strings(h, "facilities"))
            facilities.put(new JSONObject().put("facility_name", f).put("facility_icon", f.toLowerCase() + ".png"));
        JSONArray roomList = new JSONArray();
        for (JSONObject r : all(rooms, "home_details_id", id)) {
            roomList.put(roomExtras(r, copy(r, new JSONObject(), "bedroom_name", "number_of_guests",
                    "room_description", "onedayprice", "oneweekprice", "onemonthprice", "room_details_id")));
        }
        return new JSONObject().put("favourite", fav ? "1" : "0").put("homedetails", details)
                .put("homeimages", new JSONArray().put(images)).put("homefacilities", facilities)
                .put("roomsetails", roomList);
    }

    Object allFavourites(Map<String, String> p) throws Exception {
        if (missing(p, "user_id")) return NP;
        JSONArray out = new JSONArray();
        for (JSONObject f : all(favourites, "user_id", p.get("user_id"))) {
            JSONObject h = home(f.optString("home_details_id"));
            if (h == null) continue;
            out.put(copy(h, new JSONObject(), "home_details_id", "home_title", "address")
                    .put("image_name", first(h, "images")));
        }
        return out;
    }

    JSONObject favourite(String userId, String homeId) {
        for (JSONObject f : all(favourites, "user_id", userId))
            if (f.optString("home_details_id").equals(homeId)) return f;
        return null;
    }

    Object addFavourite(Map<String, String> p) throws Exception {
        if (missing(p, "user_id", "home_details_id")) return NP;
        if (home(p.get("home_details_id")) == null) return "notfound";
        if (favourite(p.get("user_id"), p.get("home_details_id")) == null) {
            favourites.add(new JSONObject().put("user_id", p.get("user_id"))
                    .put("home_details_id", p.get("home_details_id")));
        }
        return "added";
    }

    Object removeFavourite(Map<String, String> p) {
        if (missing(p, "user_id", "home_details_id")) return NP;
        return favourites.remove(favourite(p.get("user_id"), p.get("home_details_id"))) ? "removed" : "notfound";
    }

    Object bookNow(Map<String, String> p) throws Exception {
        if (missing(p, "user_id", "room_details_id", "checkin", "checkout", "no_of_guests")) return NP;
        LocalDate in = date(p.get("checkin")), out = date(p.get("checkout"));
        if (in == null || out == null || !out.isAfter(in)) return NP;
        JSONObject r = room(p.get("room_details_id"));
        if (r == null || !roomFree(p.get("room_details_id"), in, out)) return wrap("roomnotavailable");
        addBooking(p.get("user_id"), r, p.get("checkin"), p.get("checkout"), p.get("no_of_guests"), "Holiday");
        return wrap("bookingdone");
    }

    Object myBookings(Map<String, String> p) throws Exception {
        if (missing(p, "user_id")) return NP;
        JSONArray out = new JSONArray();
        for (JSONObject b : all(bookings, "user_id", p.get("user_id"))) {
            LocalDate in = date(b.optString("checkin")), co = date(b.optString("checkout"));
            JSONObject h = home(b.optString("home_details_id"));
            if (h == null) h = new JSONObject();
            out.put(new JSONObject().put("booking_id", b.optString("booking_id"))
                    .put("checkind", b.optString("checkin")).put("checkoutd", b.optString("checkout"))
                    .put("bdate", b.optString("booking_date"))
                    .put("days", in == null || co == null ? "0" : String.valueOf(ChronoUnit.DAYS.between(in, co)))
                    .put("totalguests", b.optString("no_of_guests"))
                    .put("resaon_for_travel", b.optString("reason_for_travel", "Holiday"))
                    .put("messagetoowner", b.optString("message_to_owner")).put("isconfirmed", "1")
                    .put("iscancel", "0").put("cancel_reason", "").put("home_title", h.optString("home_title"))
                    .put("google_search_address", h.optString("google_search_address")).put("totalrooms", "1"));
        }
        return wrap(out);
    }

    Object myProperties(Map<String, String> p) throws Exception {
        if (missing(p, "user_id")) return NP;
        JSONArray myRooms = new JSONArray(), props = new JSONArray();
        for (JSONObject r : userRooms(p.get("user_id"))) {
            myRooms.put(copy(r, new JSONObject(), "bedroom_name", "number_of_guests", "room_details_id",
                    "home_details_id").put("roomimages", String.join(",", strings(r, "roomimages"))));
        }
        for (JSONObject h : userHomes(p.get("user_id"))) {
            props.put(copy(h, new JSONObject(), "home_title", "isApproved", "home_details_id", "created_on",
                    "last_accessed").put("image_name", first(h, "images"))
                    .put("checkInTime", h.optString("checkintime")).put("checkOutTime", h.optString("checkouttime")));
        }
        return wrap(new JSONObject().put("myrooms", myRooms).put("userproperties", props));
    }

    Object inventoryData(Map<String, String> p) throws Exception {
        if (missing(p, "user_id")) return NP;
        JSONArray out = new JSONArray();
        for (JSONObject r : userRooms(p.get("user_id"))) {
            out.put(roomExtras(r, copy(r, new JSONObject(), "home_details_id", "bedroom_name", "room_details_id",
                    "number_of_guests", "onedayprice", "oneweekprice", "onemonthprice")));
        }
        return wrap(new JSONObject().put("roomdetails", out));
    }

    Object roomDelete(Map<String, String> p) {
        if (missing(p, "room_details_id", "user_id")) return NP2;
        JSONObject r = userRoom(p.get("user_id"), p.get("room_details_id"));
        return r != null && rooms.remove(r) ? "deleted" : "notfound";
    }

    Object roomEdit(Map<String, String> p) throws Exception {
        if (missing(p, "user_id", "room_details_id")) return NP2;
        JSONObject r = userRoom(p.get("user_id"), p.get("room_details_id"));
        if (r == null) return "noData";
        JSONObject o = roomExtras(r, copy(r, new JSONObject(), "room_details_id", "bedroom_name", "number_of_guests",
                "room_description", "onedayprice", "oneweekprice", "onemonthprice", "bathroom_type_id", "bedtype_id"));
        o.remove("roomimages");
        return wrap(o);
    }

    Object roomUpdate(Map<String, String> p) throws Exception {
        String[] fields = {"bedroom_name", "number_of_guests", "room_description", "onedayprice", "oneweekprice",
                "onemonthprice", "bathroom_type_id", "bedtype_id"};
        if (missing(p, "user_id", "room_details_id") || missing(p, fields)) return NP2;
        JSONObject r = userRoom(p.get("user_id"), p.get("room_details_id"));
        if (r == null) return "notfound";
        for (String f : fields) r.put(f, p.get(f));
        return "updated";
    }

    Object newInventoryBooking(Map<String, String> p) throws Exception {
        if (missing(p, "user_id", "home_details_id")) return NP2;
        JSONObject h = home(p.get("home_details_id"));
        if (h == null) return NP2;
        List<JSONObject> rs = all(rooms, "home_details_id", p.get("home_details_id"));
        int capacity = 0;
        for (JSONObject r : rs) capacity += num(r.optString("number_of_guests"), 0);
        return wrap(copy(h, new JSONObject(), "home_title", "home_name", "is_couple_allowed", "is_male_allowed",
                "is_family_allowed", "is_female_allowed", "is_student_allowed")
                .put("homeaddress", h.optString("address")).put("totalrooms", String.valueOf(rs.size()))
                .put("capacity", String.valueOf(capacity))
                .put("facilities", String.join(",", strings(h, "facilities"))));
    }

    Object inventoryBooking(Map<String, String> p) throws Exception {
        if (missing(p, "user_id", "home_details_id", "room_details_id", "guest_name", "guest_email", "guest_phone",
                "guest_gender", "guest_country", "checkin_date", "checkout_date", "no_of_guests")) return NP2;
        LocalDate in = date(p.get("checkin_date")), out = date(p.get("checkout_date"));
        JSONObject r = room(p.get("room_details_id"));
        if (in == null || out == null || !out.isAfter(in) || r == null) return "error";
        if (!roomFree(p.get("room_details_id"), in, out)) return "notavailable";
        addBooking(p.get("user_id"), r, p.get("checkin_date"), p.get("checkout_date"), p.get("no_of_guests"),
                "Inventory booking for " + p.get("guest_name"));
        return "bookingdone";
    }

    Object gurusList(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject g : gurus) {
            out.put(copy(g, new JSONObject(), "guru_master_id", "guru_name", "guru_image", "ashram_name",
                    "contact_no", "address", "latitude", "longitude")
                    .put("nearhomes", String.valueOf(all(homes, "guru_master_id", g.optString("guru_master_id")).size())));
        }
        return out;
    }

    Object guruHomes(Map<String, String> p) throws Exception {
        if (missing(p, "guru_master_id")) return NP;
        JSONArray out = new JSONArray();
        for (JSONObject h : all(homes, "guru_master_id", p.get("guru_master_id"))) {
            out.put(copy(h, new JSONObject(), "home_details_id", "user_id", "home_title", "address", "latitude",
                    "longitude").put("homeimages", String.join(",", strings(h, "images"))));
        }
        return out;
    }
}
