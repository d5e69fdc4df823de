/*
 * Each request goes through handle, which splits the path, query and body and offers them first to
 * ReplacementIssuer, then to route. route takes the first registered "METHOD pattern" whose
 * segments match and passes the {} segments as arguments. Every route reads and changes the same
 * in-memory tables, tokens and files, which load fills from data.json before any route is added,
 * and route calls run one at a time. Answers are either a JSON envelope of displayMessage,
 * errorMessages, isSuccess and result, or a Raw for redirects, files and errors.
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A small working replacement of the app's API host and identity host on one plain HTTP server.
 * It serves every call from data.json (loaded from stubs/server/replacement/data.json, or the path
 * in the system property replacement.data) and keeps all changes in memory, fresh per start. JSON
 * keys are the Kotlin field names of the app's models. Paths under "files/" in the data are answered as absolute URLs on this server; GET
 * files/NAME serves an uploaded file or, for any other NAME.png, a small generated picture.
 */
public final class ReplacementServer {
    /** A non-JSON or non-200 answer. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        static Raw redirect(String location) {
            return new Raw(302, null, new byte[0], location);
        }
    }

    private interface Route {
        Object handle(Req r) throws Exception;
    }

    private static final class Req {
        final List<String> args = new ArrayList<>();
        Map<String, String> query;
        JsonObject body;
        String auth;

        int i(int n) {
            return toInt(args.get(n));
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final String[] TABLES = {"categories", "subCategories", "districts", "cities", "brands",
            "attributes", "banners", "users", "ads", "products"};

    private final HttpServer server;
    private final String base;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Raw> files = new HashMap<>();
    private final ReplacementIssuer issuer;
    private JsonObject defaults;
    private int nextId = 1000;

    private ReplacementServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        load();
        issuer = new ReplacementIssuer(base, this::userIdByHint, this::issueToken);
        addRoutes();
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at port (0 picks a free port). */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer s = new ReplacementServer(port);
        s.server.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/", the base URL of both hosts. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + s.baseUrl());
    }

    // ---- routes -------------------------------------------------------------------------------

    private void addRoutes() {
        get("CategoryApi/GetAllCategories", r -> ok(table("categories")));
        get("CategoryApi/GetCategory/{}", r -> one(find("categories", "categoryId", r.i(0)), "Category"));
        get("SubCategoryApi/GetSubCategoriesByCategory/{}", r -> ok(where("subCategories", "categoryId", r.i(0))));
        get("DistrictApi/GetAllDistricts", r -> ok(table("districts")));
        get("CityApi/GetCityByDistrict/{}", r -> ok(where("cities", "districtId", r.i(0))));
        get("BrandApi/GetBrandsBySubCategory/{}", r -> ok(where("brands", "subCategoryId", r.i(0))));
        get("AttributesApi/GetAttributesBySubCategory/{}", r -> ok(where("attributes", "subCategoryId", r.i(0))));
        get("BannerApi/GetCategoryBannerForLocations/{}/{}/{}", r -> ok(banners(r.i(0), r.i(1), r.i(2))));
        get("ClassifiedAdApi/GetAllAds/{}/{}", r -> page(active().sorted(NEWEST).collect(Collectors.toList()),
                r.i(0), r.i(1), (p, s) -> base + "ClassifiedAdApi/GetAllAds/" + p + "/" + s));
        get("ClassifiedAdApi/GetAllFeaturedAds", r -> ok(active().filter(a -> bool(a, "isFeaturedAd")).sorted(NEWEST).collect(Collectors.toList())));
        get("ClassifiedAdApi/GetAllBoostAds", r -> ok(active().filter(a -> bool(a, "isBoostAd")).sorted(NEWEST).collect(Collectors.toList())));
        get("ClassifiedAdApi/GetAdDetails/{}", r -> {
            JsonObject ad = find("ads", "adId", r.i(0));
            if (ad != null) ad.addProperty("viewAdCount", i(ad, "viewAdCount") + 1);
            return one(ad, "Ad");
        });
        get("ClassifiedAdApi/SearchAds", this::search);
        get("ClassifiedAdApi/GetAdsByUser/{}/{}/{}", r -> page(table("ads").stream().filter(a -> s(a, "userId").equalsIgnoreCase(r.args.get(0)))
                .sorted(NEWEST).collect(Collectors.toList()), r.i(1), r.i(2),
                (p, s) -> base + "ClassifiedAdApi/GetAdsByUser/" + r.args.get(0) + "/" + p + "/" + s));
        post("ClassifiedAdApi/CreateAd", this::createAd);
        get("ProductApi/GetAllProducts/{}/{}", r -> {
            int size = r.i(1) > 0 ? r.i(1) : 10, from = (Math.max(r.i(0), 1) - 1) * size;
            return ok(table("products").stream().skip(from).limit(size).collect(Collectors.toList()));
        });
        get("ProductApi/GetProduct/{}", r -> one(find("products", "productId", r.i(0)), "Product"));
        get("ProductApi/GetProductsBySubCategory/{}", r -> ok(where("products", "productSubCategoryId", r.i(0))));
        get("ProductApi/GetProductsByCategory/{}", r -> ok(where("products", "productCategoryId", r.i(0))));
        get("ProductApi/GetHotDealProducts", r -> ok(table("products").stream().filter(p -> bool(p, "isHotDealProduct")).collect(Collectors.toList())));
        post("AzureStorageApi/UploadFileStream", this::upload);
        get("files/{}", r -> file(r.args.get(0)));
        post("AccountApi/Login", this::login);
        post("AccountApi/Register", this::register);
        // Nothing is sent anywhere; when an account matches, the reply only says that a link was
        // sent.
        post("AccountApi/PasswordResetRequest", r -> user(str(r.body, "email")) != null
                ? ok(null, "A password reset link has been sent to " + str(r.body, "email") + ".")
                : fail("No account is registered with this email."));
        post("AccountApi/ExternalLoginMobile", this::externalLogin);
        get("connect/userinfo", this::userinfo);
        post("connect/userinfo", this::userinfo);
    }

    private void get(String pattern, Route route) {
        routes.put("GET " + pattern, route);
    }

    private void post(String pattern, Route route) {
        routes.put("POST " + pattern, route);
    }

    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject a) -> s(a, "sysCreatedOn"))
            .thenComparing(a -> i(a, "adId")).reversed();

    private Stream<JsonObject> active() {
        return table("ads").stream().filter(a -> i(a, "classifiedStatus") == 1);
    }

    private List<JsonObject> banners(int location, int categoryId, int subCategoryId) {
        Predicate<JsonObject> at = b -> i(b, "bannerLocationId") == location && bool(b, "isActive");
        List<JsonObject> l = table("banners").stream().filter(at.and(b -> categoryId > 0 && i(b, "categoryId") == categoryId
                && (i(b, "subCategoryId") == 0 || i(b, "subCategoryId") == subCategoryId))).collect(Collectors.toList());
        return l.isEmpty() ? table("banners").stream().filter(at.and(b -> i(b, "categoryId") == 0)).collect(Collectors.toList()) : l;
    }

    private Object search(Req r) {
        Map<String, String> q = r.query;
        String title = q.getOrDefault("Title", "").trim().toLowerCase();
        Stream<JsonObject> ads = active().filter(a -> s(a, "title").toLowerCase().contains(title));
        for (String key : new String[]{"CategoryId", "SubCategoryId", "BrandId", "DistrictId", "CityId"}) {
            Double v = num(q, key);
            String field = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            if (v != null) ads = ads.filter(a -> i(a, field) == v.intValue());
        }
        Double from = num(q, "PriceFrom"), to = num(q, "PriceTo"), poster = num(q, "PosterType"), sort = num(q, "SortingType");
        if (from != null) ads = ads.filter(a -> a.get("price").getAsDouble() >= from);
        if (to != null) ads = ads.filter(a -> a.get("price").getAsDouble() <= to);
        // PosterType 1 members, 2 member shops, 3 non-members (userMembershipTypeBenefitId 1, 2, 0); 0 all
        if (poster != null && poster > 0 && poster <= 3) ads = ads.filter(a -> i(a, "userMembershipTypeBenefitId") == poster.intValue() % 3);
        for (String flag : new String[]{"IsBoostAd", "IsJumpAd", "IsQuickSaleAd", "IsFeaturedAd"}) {
            String field = "is" + flag.substring(2);
            if ("true".equalsIgnoreCase(q.get(flag))) ads = ads.filter(a -> bool(a, field));
        }
        // SortingType 2 price low to high, 3 price high to low, 6 oldest first, anything else newest first
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(a -> a.get("price").getAsDouble());
        int st = sort == null ? 4 : sort.intValue();
        List<JsonObject> all = ads.sorted(st == 2 ? byPrice.thenComparing(NEWEST) : st == 3 ? byPrice.reversed().thenComparing(NEWEST)
                : st == 6 ? NEWEST.reversed() : NEWEST).collect(Collectors.toList());
        Double pageNumber = num(q, "PageNumber"), pageSize = num(q, "PageSize");
        return page(all, pageNumber == null ? 1 : pageNumber.intValue(), pageSize == null ? 10 : pageSize.intValue(), (p, s) -> {
            TreeMap<String, String> next = new TreeMap<>(q);
            next.put("PageNumber", String.valueOf(p));
            next.put("PageSize", String.valueOf(s));
            return base + "ClassifiedAdApi/SearchAds?" + next.entrySet().stream()
                    .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
        });
    }

    private Object createAd(Req r) {
        JsonObject ad = new JsonObject(), dto = r.body == null ? new JsonObject() : r.body;
        for (Map.Entry<String, JsonElement> e : dto.entrySet()) {
            String k = e.getKey().endsWith("ID") ? e.getKey().substring(0, e.getKey().length() - 2) + "Id" : e.getKey();
            k = k.equals("imageURL") ? "imageUrl" : k.equals("negotiable") ? "isNegotiable" : k;
            if (defaults.getAsJsonObject("ad").has(k) && !e.getValue().isJsonNull()) ad.add(k, e.getValue());
        }
        if (s(ad, "userId").isEmpty() && r.auth != null && tokens.containsKey(r.auth)) ad.addProperty("userId", tokens.get(r.auth));
        if (find("users", "userId", s(ad, "userId")) == null) return fail("Sign in to post an ad.");
        if (s(ad, "title").isBlank()) return fail("The title is required.");
        ad.addProperty("price", Math.round(dto.has("price") ? dto.get("price").getAsDouble() : 0));
        ad.addProperty("adId", table("ads").stream().mapToInt(a -> i(a, "adId")).max().orElse(0) + 1);
        ad.addProperty("sysCreatedOn", LocalDateTime.now().format(DATE));
        ad.addProperty("classifiedStatus", 1);
        ad.addProperty("classifiedStatusDescription", "Active");
        int member = table("ads").stream().filter(a -> s(a, "userId").equals(s(ad, "userId"))).mapToInt(a -> i(a, "userMembershipTypeBenefitId")).findFirst().orElse(0);
        ad.addProperty("userMembershipTypeBenefitId", i(dto, "memberShopId") > 0 ? 2 : bool(dto, "isMember") ? 1 : member);
        JsonObject created = completeAd(ad);
        table("ads").add(created);
        return ok(created, "Your ad has been posted.");
    }

    private Object upload(Req r) {
        String container = str(r.body, "ContainerName");
        JsonArray data = arr(r.body, "imageData"), names = arr(r.body, "imageName"), types = arr(r.body, "imageType");
        JsonArray out = new JsonArray();
        for (int n = 0; n < data.size(); n++) {
            if (data.get(n).isJsonNull() || data.get(n).getAsString().isBlank()) continue;
            byte[] bytes = Base64.getMimeDecoder().decode(data.get(n).getAsString());
            String name = n < names.size() && !names.get(n).getAsString().isBlank()
                    ? names.get(n).getAsString().replaceAll("[^A-Za-z0-9._-]", "_") : "upload-" + (++nextId);
            if (files.containsKey(name)) name = (++nextId) + "-" + name;
            String type = bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8 ? "image/jpeg"
                    : bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G' ? "image/png"
                    : n < types.size() && types.get(n).getAsString().contains("/") ? types.get(n).getAsString() : "application/octet-stream";
            files.put(name, new Raw(200, type, bytes, null));
            JsonObject f = new JsonObject();
            f.addProperty("containerName", container.isEmpty() ? "classifieditemimages" : container);
            f.addProperty("fileName", name);
            f.addProperty("filePath", base + "files/" + name);
            f.add("files", new JsonArray());
            out.add(f);
        }
        return ok(out, "Uploaded " + out.size() + " file(s).");
    }

    private Object file(String name) throws IOException {
        Raw f = files.get(name);
        if (f == null && name.toLowerCase().endsWith(".png")) files.put(name, f = new Raw(200, "image/png", png(name), null));
        return f != null ? f : new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
    }

    // ---- identity -----------------------------------------------------------------------------

    private Object login(Req r) {
        JsonObject u = user(str(r.body, "email"));
        if (u == null && !str(r.body, "username").isEmpty()) u = user(str(r.body, "username"));
        if (u == null || !s(u, "password").equals(str(r.body, "password"))) return fail("Invalid email or password.");
        return ok(publicUser(u, issueToken(s(u, "userId"))), "Login successful.");
    }

    private Object register(Req r) {
        String email = str(r.body, "email").trim(), password = str(r.body, "password"), name = str(r.body, "username").trim();
        if (email.isEmpty() || password.isEmpty()) return fail("Email and password are required.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Enter a valid email address.");
        if (user(email) != null) return fail("An account with this email already exists.");
        JsonObject u = new JsonObject();
        u.addProperty("userId", UUID.randomUUID().toString());
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("userName", name.isEmpty() ? email : name);
        u.addProperty("fullName", name.isEmpty() ? email.substring(0, email.indexOf('@')) : name);
        u.addProperty("firstName", name);
        u.addProperty("roleType", str(r.body, "roletype").isEmpty() ? 3 : toInt(str(r.body, "roletype")));
        u.addProperty("sysCreatedOn", LocalDateTime.now().format(DATE));
        table("users").add(u = merge("user", u));
        return ok(publicUser(u, ""), "Registration successful. You can now sign in.");
    }

    private Object externalLogin(Req r) {
        String email = str(r.body, "Email").trim();
        if (email.isEmpty()) return fail("The account has no email address.");
        JsonObject u = user(email);
        if (u == null) {
            String first = str(r.body, "FirstName"), last = str(r.body, "LastName");
            u = new JsonObject();
            u.addProperty("userId", UUID.randomUUID().toString());
            u.addProperty("email", email);
            u.addProperty("userName", email);
            u.addProperty("firstName", first);
            u.addProperty("lastName", last);
            u.addProperty("fullName", (first + " " + last).trim().isEmpty() ? email : (first + " " + last).trim());
            for (String k : new String[]{"BillingEmail", "ContactNumber", "HomeTelNumber", "ProfileImgUrl"})
                u.addProperty(Character.toLowerCase(k.charAt(0)) + k.substring(1), str(r.body, k));
            u.addProperty("gender", toInt(str(r.body, "Gender")));
            u.addProperty("sysCreatedOn", LocalDateTime.now().format(DATE));
            table("users").add(u = merge("user", u));
        }
        return ok(publicUser(u, issueToken(s(u, "userId"))), "Login successful.");
    }

    private Object userinfo(Req r) {
        JsonObject u = r.auth == null ? null : find("users", "userId", tokens.get(r.auth));
        // A standard bearer-token resource adds a WWW-Authenticate header to a 401; this answer
        // has only the JSON body.
        if (u == null) return new Raw(401, "application/json", "{\"error\":\"invalid_token\"}".getBytes(StandardCharsets.UTF_8), null);
        JsonObject o = new JsonObject();
        o.addProperty("sub", s(u, "userId"));
        o.addProperty("name", s(u, "fullName"));
        o.addProperty("preferred_username", s(u, "email"));
        return o;
    }

    private String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        // Tokens stay in this map until the server stops, so they keep working past the 3600
        // seconds that the issuer's token answer states.
        tokens.put(token, userId);
        return token;
    }

    private String userIdByHint(String hint) {
        JsonObject u = hint == null || hint.isBlank() ? table("users").get(0) : user(hint);
        return u == null ? null : s(u, "userId");
    }

    /** The user whose email or userName is key (ignoring case), or null. */
    private JsonObject user(String key) {
        return key.isBlank() ? null : table("users").stream()
                .filter(u -> s(u, "email").equalsIgnoreCase(key.trim()) || s(u, "userName").equalsIgnoreCase(key.trim())).findFirst().orElse(null);
    }

    private static JsonObject publicUser(JsonObject u, String token) {
        JsonObject o = u.deepCopy();
        o.addProperty("password", "");
        o.addProperty("bearerToken", token);
        return o;
    }

    // ---- data ---------------------------------------------------------------------------------

    private void load() throws IOException {
        Path path = Path.of(System.getProperty("replacement.data", "stubs/server/replacement/data.json"));
        try (Reader in = Files.exists(path) ? Files.newBufferedReader(path, StandardCharsets.UTF_8) : new InputStreamReader(
                Objects.requireNonNull(ReplacementServer.class.getResourceAsStream("data.json"), "no data file at " + path.toAbsolutePath()),
                StandardCharsets.UTF_8)) {
            JsonObject data = absolute(JsonParser.parseReader(in)).getAsJsonObject();
            defaults = data.getAsJsonObject("defaults");
            for (String name : TABLES) {
                List<JsonObject> l = new ArrayList<>();
                data.getAsJsonArray(name).forEach(e -> l.add(e.getAsJsonObject()));
                tables.put(name, l);
            }
        }
        table("users").replaceAll(u -> merge("user", u));
        table("products").replaceAll(this::completeProduct);
        table("ads").replaceAll(this::completeAd);
        for (JsonObject c : table("categories"))
            c.addProperty("ecommerceProductCount", where("products", "productCategoryId", i(c, "categoryId")).size());
    }

    /** Makes the relative "files/..." paths of the data absolute URLs on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(m -> m.setValue(absolute(m.getValue())));
        else if (e.isJsonArray()) for (int n = 0; n < e.getAsJsonArray().size(); n++) e.getAsJsonArray().set(n, absolute(e.getAsJsonArray().get(n)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) return new JsonPrimitive(base + e.getAsString());
        return e;
    }

    /** Fills an ad's names from the tables, its images and attributes from their short forms. */
    private JsonObject completeAd(JsonObject raw) {
        JsonObject a = merge("ad", absolute(raw).getAsJsonObject());
        int id = i(a, "adId");
        fill(a, "categoryName", find("categories", "categoryId", i(a, "categoryId")), "categoryName");
        fill(a, "subCategoryName", find("subCategories", "subCategoryId", i(a, "subCategoryId")), "subCategoryName");
        fill(a, "districtName", find("districts", "districtId", i(a, "districtId")), "districtName");
        fill(a, "cityName", find("cities", "cityId", i(a, "cityId")), "cityName");
        JsonObject brand = find("brands", "brandId", i(a, "brandId"));
        fill(a, "brandName", brand, "brandName");
        fill(a, "brandImgUrl", brand, "brandImgUrl");
        if (brand != null) fill(a, "brandModelName", findIn(brand.getAsJsonArray("brandModels"), "brandModelId", i(a, "brandModelId")), "brandModelName");
        JsonObject user = find("users", "userId", s(a, "userId"));
        for (String k : new String[]{"userName", "email", "contactNumber"}) fill(a, k, user, k);
        if (s(a, "whatsAppNumber").isEmpty()) a.addProperty("whatsAppNumber", s(a, "contactNumber"));
        if (s(a, "sysCreatedOn").isEmpty()) a.addProperty("sysCreatedOn", LocalDateTime.now().format(DATE));
        if (s(a, "expireDate").isEmpty())
            a.addProperty("expireDate", LocalDateTime.parse(s(a, "sysCreatedOn"), DATE).plusDays(30).format(DATE));
        JsonArray images = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("classifiedImages")) {
            JsonObject img = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (!e.isJsonObject()) img.add("imageUrl", e);
            if (s(img, "imageUrl").isEmpty()) continue;
            img.addProperty("adsId", id);
            if (i(img, "imageId") == 0) img.addProperty("imageId", ++nextId);
            if (s(img, "imageName").isEmpty()) img.addProperty("imageName", s(img, "imageUrl").substring(s(img, "imageUrl").lastIndexOf('/') + 1));
            images.add(img);
        }
        a.add("classifiedImages", images);
        if (s(a, "imageUrl").isEmpty()) a.addProperty("imageUrl", images.size() > 0 ? s(images.get(0).getAsJsonObject(), "imageUrl") : base + "files/no-image.png");
        JsonArray attributes = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("classifiedAttributes")) {
            JsonObject c = merge("classifiedAttribute", e.getAsJsonObject()), def = find("attributes", "attributeId", i(c, "attributeId"));
            c.addProperty("adId", id);
            c.addProperty("classifiedAttributeId", ++nextId);
            fill(c, "classifiedAttributeName", def, "attributeName");
            fill(c, "classifiedAttributeName_Sinhala", def, "attributeName_Sinhala");
            fill(c, "classifiedAttributeName_Tamil", def, "attributeName_Tamil");
            fill(c, "attributeIconClass", def, "attributeIconClass");
            fill(c, "attributeImgUrl", def, "attributeImgUrl");
            JsonArray options = c.getAsJsonArray("classifiedAttributeOptions"), filled = new JsonArray();
            if (options.size() == 0 && c.has("attributeOptionId")) options.add(GSON.fromJson("{\"attributeOptionId\":" + i(c, "attributeOptionId") + "}", JsonObject.class));
            c.remove("attributeOptionId");
            for (JsonElement oe : options) {
                JsonObject o = merge("classifiedAttributeOption", oe.getAsJsonObject());
                JsonObject od = def == null ? null : findIn(def.getAsJsonArray("attributesOptions"), "attributeOptionId", i(o, "attributeOptionId"));
                o.addProperty("classifiedAttributeId", i(c, "classifiedAttributeId"));
                o.addProperty("classifiedAttributeOptionId", ++nextId);
                fill(o, "classifiedAttributeOptionName", od, "attributeOptionName");
                fill(o, "classifiedAttributeOptionName_Sinhala", od, "attributeOptionName_Sinhala");
                fill(o, "classifiedAttributeOptionName_Tamil", od, "attributeOptionName_Tamil");
                fill(o, "imageUrl", od, "attributeOptionImgUrl");
                filled.add(o);
            }
            c.add("classifiedAttributeOptions", filled);
            attributes.add(c);
        }
        a.add("classifiedAttributes", attributes);
        return a;
    }

    private JsonObject completeProduct(JsonObject raw) {
        JsonObject p = merge("product", raw);
        JsonObject category = find("categories", "categoryId", i(p, "productCategoryId")), sub = find("subCategories", "subCategoryId", i(p, "productSubCategoryId"));
        fill(p, "productCategoryName", category, "categoryName");
        fill(p, "productCategoryImage", category, "imageUrl");
        fill(p, "productSubCategoryName", sub, "subCategoryName");
        fill(p, "productSubCategoryImage", sub, "imageUrl");
        JsonArray images = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("productImages")) {
            JsonObject img = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (!e.isJsonObject()) img.add("productImage", e);
            img.addProperty("productId", i(p, "productId"));
            if (i(img, "productImageId") == 0) img.addProperty("productImageId", ++nextId);
            images.add(img);
        }
        p.add("productImages", images);
        if (s(p, "productImageUrl").isEmpty() && images.size() > 0) p.addProperty("productImageUrl", s(images.get(0).getAsJsonObject(), "productImage"));
        return p;
    }

    private JsonObject merge(String kind, JsonObject o) {
        JsonObject m = defaults.getAsJsonObject(kind).deepCopy();
        o.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        return m;
    }

    private static void fill(JsonObject target, String key, JsonObject source, String sourceKey) {
        if (s(target, key).isEmpty() && source != null && source.has(sourceKey)) target.add(key, source.get(sourceKey));
    }

    private List<JsonObject> table(String name) {
        return tables.get(name);
    }

    private List<JsonObject> where(String table, String key, int value) {
        return table(table).stream().filter(o -> i(o, key) == value).collect(Collectors.toList());
    }

    private JsonObject find(String table, String key, Object value) {
        return table(table).stream().filter(o -> o.has(key) && !o.get(key).isJsonNull() && value != null
                && o.get(key).getAsString().equalsIgnoreCase(value.toString())).findFirst().orElse(null);
    }

    private static JsonObject findIn(JsonArray array, String key, int value) {
        for (JsonElement e : array) if (i(e.getAsJsonObject(), key) == value) return e.getAsJsonObject();
        return null;
    }

    // ---- envelopes and helpers ----------------------------------------------------------------

    private static JsonObject ok(Object result) {
        return ok(result, "");
    }

    private static JsonObject ok(Object result, String message) {
        JsonObject o = envelope(message, true);
        o.add("result", GSON.toJsonTree(result));
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = envelope(message, false);
        o.addProperty("errorMessages", message);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject one(JsonObject found, String what) {
        return found != null ? ok(found) : fail(what + " not found.");
    }

    private static JsonObject envelope(String message, boolean success) {
        JsonObject o = new JsonObject();
        o.addProperty("displayMessage", message);
        o.addProperty("errorMessages", "");
        o.addProperty("isSuccess", success);
        return o;
    }

    /** MiPagingResponse of one page of all. */
    private static JsonObject page(List<JsonObject> all, int page, int size, BiFunction<Integer, Integer, String> uri) {
        size = size > 0 ? Math.min(size, 100) : 10;
        page = Math.max(page, 1);
        int total = all.size(), pages = (total + size - 1) / size, last = Math.max(pages, 1), pageSize = size;
        JsonObject o = envelope("", true);
        IntFunction<String> u = p -> uri.apply(p, pageSize);
        o.addProperty("firstPageNumber", 1);
        o.addProperty("firstPageUri", u.apply(1));
        o.addProperty("lastPageNumber", last);
        o.addProperty("lastPageUri", u.apply(last));
        o.addProperty("nextPageNumber", Math.min(page + 1, last));
        o.addProperty("nextPageUri", page < last ? u.apply(page + 1) : "");
        o.addProperty("pageNumber", page);
        o.addProperty("pageSize", size);
        o.addProperty("previousPageNumber", Math.max(Math.min(page - 1, last), 1));
        o.addProperty("previousPageUri", page > 1 ? u.apply(Math.min(page - 1, last)) : "");
        o.add("result", GSON.toJsonTree(all.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList())));
        o.addProperty("totalPages", pages);
        o.addProperty("totalRecords", total);
        return o;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() || !o.get(key).isJsonPrimitive() ? "" : o.get(key).getAsString();
    }

    private static int i(JsonObject o, String key) {
        return toInt(s(o, key));
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(s(o, key));
    }

    private static int toInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A positive number sent for key; null for absent, empty, "null", 0 or less (meaning: no filter). */
    private static Double num(Map<String, String> q, String key) {
        try {
            double v = Double.parseDouble(q.getOrDefault(key, "").trim());
            return v > 0 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A body value by key, ignoring the key's case (the app's DTOs are not consistent). */
    private static JsonElement ci(JsonObject o, String key) {
        if (o != null) for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return JsonNull.INSTANCE;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = ci(o, key);
        return e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = ci(o, key);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A solid-colour 160x120 PNG with a darker disc, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        int w = 160, h = 120, hash = name.hashCode();
        int[] rgb = {90 + (hash & 0x7F), 90 + (hash >> 8 & 0x7F), 90 + (hash >> 16 & 0x7F)};
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++)
                    for (int c : rgb) z.write((x - 80) * (x - 80) + (y - 60) * (y - 60) < 1225 ? c * 2 / 3 : c);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        new DataOutputStream(ihdr).write(new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(OutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.write(type.getBytes(StandardCharsets.US_ASCII));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            // the raw target, not getRawPath(): a path starting "//" would be read as an authority
            String target = ex.getRequestURI().toString().replaceFirst("^[A-Za-z]+://[^/]+", "");
            int q = target.indexOf('?');
            String rawPath = q < 0 ? target : target.substring(0, q), rawQuery = q < 0 ? null : target.substring(q + 1);
            // Here an encoded %3F in the path also starts the query, whereas standard URI parsing
            // keeps it as a literal ? inside the path; for example, SearchAds%3FTitle=x goes to
            // SearchAds with Title x.
            q = rawPath.toUpperCase().indexOf("%3F");
            if (q >= 0) {
                rawQuery = rawPath.substring(q + 3) + (rawQuery == null ? "" : "&" + rawQuery);
                rawPath = rawPath.substring(0, q);
            }
            String path = rawPath.replaceAll("/+", "/").replaceAll("^/|/$", "");
            Map<String, String> params = form(rawQuery);
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = null;
            if (type != null && type.contains("x-www-form-urlencoded")) params.putAll(form(new String(bytes, StandardCharsets.UTF_8)));
            else if (bytes.length > 0) {
                JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                body = e.isJsonObject() ? e.getAsJsonObject() : null;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            out = issuer.handle(ex.getRequestMethod(), path, params);
            if (out == null) out = route(ex.getRequestMethod(), path, params, body,
                    auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null);
        } catch (Exception e) {
            out = new Raw(500, "application/json", GSON.toJson(fail(e.toString())).getBytes(StandardCharsets.UTF_8), null);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8), null);
        if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
        if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private synchronized Object route(String method, String path, Map<String, String> query, JsonObject body, String auth) throws Exception {
        String[] segments = path.split("/");
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String[] pattern = e.getKey().split(" ")[1].split("/");
            if (!e.getKey().startsWith(method + " ") || pattern.length != segments.length) continue;
            Req r = new Req();
            for (int n = 0; n < pattern.length && r != null; n++) {
                if (pattern[n].equals("{}")) r.args.add(decode(segments[n].replace("+", "%2B")));
                else if (!pattern[n].equalsIgnoreCase(segments[n])) r = null;
            }
            if (r == null) continue;
            r.query = query;
            r.body = body;
            r.auth = auth;
            return e.getValue().handle(r);
        }
        return new Raw(404, "application/json", GSON.toJson(fail("No such call: " + method + " " + path)).getBytes(StandardCharsets.UTF_8), null);
    }

    /** Query or form pairs, keys ignoring case (DistrictId and DistrictID are one key). */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (s != null) for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
