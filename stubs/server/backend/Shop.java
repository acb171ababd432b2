// Stand-in replacement for the app's backend, which cannot be had: the shop's data (seed.json) and every
// endpoint of the contract (gaps/api.md), doing the work on that data and keeping all state in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Answers the shop's API calls from JSON held in memory. The constructor loads seed.json from the
 * classpath with {base} replaced, indexes categories, products and SKUs, and rebuilds each seeded
 * user's orders through the same price and order steps that placing an order uses. api hands each
 * Req to route, which picks the handler by path and first requires a token-matched user for user/
 * (except login), shop-cart/, order/ and pay/ paths. It then wraps the result, or a Fail's status
 * and message, in one JSON envelope, reporting any other runtime exception as 400. Because api is
 * synchronized, the handlers change the shared user, cart, order and coupon objects one call at a
 * time. An order flows from lines to price, with the VIP discount taken from the level whose score
 * range holds sumScore, then to the enabled coupons and finally to the order snapshot, which
 * waives freight once the after-VIP amount reaches APP_FREE_FRIGHT.
 */
final class Shop {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The latest verification code sent to each phone (there is no SMS gateway). */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** The newest app version on offer; null means the seed's. */
    static volatile String newestVersion;
    static final String[] ADDRESS = {"receiverName", "receiverPhone", "province", "city", "district", "address"};
    static final long MINUTE = 60_000;

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One call: the path after /shop/async/, query and form parameters, raw body, Content-Type, AccessToken. */
    record Req(String method, String path, Map<String, String> params, byte[] body, String type, String token) {
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        JsonObject json(boolean lenient) {
            String s = new String(body, StandardCharsets.UTF_8);
            // the app's sign requests hold empty members ("a":"b",,"c":"d"), which are dropped here
            return JsonParser.parseString(lenient ? s.replaceAll(",\\s*(?=[,}])", "") : s).getAsJsonObject();
        }
    }

    record Line(JsonObject row, JsonObject sku, JsonObject product, int quantity) {}

    record Price(List<Line> lines, BigDecimal retail, BigDecimal fixed, BigDecimal afterVip) {}

    final String base;
    final JsonObject seed;
    final Map<String, JsonObject> cats = new HashMap<>(), products = new LinkedHashMap<>(), skus = new HashMap<>(),
            tokens = new HashMap<>();
    final Map<String, String> parentOf = new HashMap<>();
    final Map<String, Long> codeExpiry = new HashMap<>(), verified = new HashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<JsonObject> users = new ArrayList<>(), feedback = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    final KeyPair signKey;
    long seq = 10000;

    Shop(String base) {
        this.base = base;
        try (InputStream in = Shop.class.getResourceAsStream("seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            signKey = generator.generateKeyPair();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        index(arr(seed, "categories"), null);
        for (JsonObject p : objs(seed, "products")) {
            products.put(s(p, "productId"), p);
            for (JsonObject k : objs(p, "skus")) {
                k.addProperty("productId", s(p, "productId"));
                skus.put(s(k, "id"), k);
            }
        }
        for (JsonObject u : objs(seed, "users")) {
            users.add(u);
            JsonArray orders = new JsonArray();
            for (JsonObject o : objs(u, "orders")) { // seeded orders become the same snapshot makeNs takes
                List<Line> lines = new ArrayList<>();
                for (JsonElement e : arr(o, "items")) {
                    JsonObject k = skus.get(e.getAsJsonArray().get(0).getAsString());
                    lines.add(new Line(null, k, products.get(s(k, "productId")), e.getAsJsonArray().get(1).getAsInt()));
                }
                JsonObject coupon = find(u, "coupons", s(o, "coupon"));
                JsonObject made = order(s(o, "id"), price(u, lines), find(u, "addresses", s(o, "address")), coupon, o,
                        s(o, "status"), o.get("createDt").getAsLong());
                for (String k : new String[]{"expressNo", "expressCompName"}) {
                    if (o.has(k)) made.getAsJsonObject("orderDelivery").add(k, o.get(k));
                }
                orders.add(made);
            }
            u.add("orders", orders);
        }
    }

    private void index(JsonArray list, String parent) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            cats.put(s(c, "id"), c);
            if (parent != null) parentOf.put(s(c, "id"), parent);
            if (c.has("children")) index(c.getAsJsonArray("children"), s(c, "id"));
        }
    }

    /** Answers one call as single-line JSON: always a status, a message when it is not 200. */
    synchronized String api(Req r) {
        JsonObject out = new JsonObject();
        try {
            JsonElement data = route(r);
            out.addProperty("status", 200);
            if (data != null) out.add("data", data);
        } catch (Fail f) {
            out.addProperty("status", f.status);
            out.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.addProperty("status", 400);
            out.addProperty("message", "请求参数有误");
        }
        return GSON.toJson(out);
    }

    private JsonElement route(Req r) {
        String path = r.path();
        JsonObject u = path.matches("(user/(?!login$)|shop-cart/|order/|pay/).*") ? user(r) : null;
        if (path.startsWith("common/code/APPCODE/")) return code(path.substring(20));
        if (path.matches("order/list(/\\w+)?")) return orders(u, path.length() > 11 ? path.substring(11) : "");
        return switch (path) {
            case "user/login" -> login(r.get("userName"), r.get("password"));
            case "user/whoami" -> whoami(u);
            case "user/vip" -> vip(u);
            case "user/edit" -> edit(u, r.json(false));
            case "user/uploadHeadIcon" -> upload(r);
            case "user/chPwd" -> changePassword(u, r.get("phone"), r.get("password"));
            case "user/bindNewMobile" -> bindNewMobile(u, r.get("phone"));
            case "user/feedback" -> feedback(u, r.get("content"), r.get("contact"));
            case "user/addressList" -> arr(u, "addresses").size() == 0 ? null : arr(u, "addresses");
            case "user/addressAdd" -> addressAdd(u, r.json(false));
            case "user/addressEdit" -> addressEdit(u, r.json(false));
            case "user/addressDel" -> addressDel(u, r.get("addressId"));
            case "user/addressDefault" -> addressDefault(u, r.get("addressId"));
            case "user/gift" -> "POST".equals(r.method()) ? claim(u, r.get("couponsId")) : offers(u);
            case "user/voucherList" -> vouchers(u);
            case "common/existed" -> new JsonPrimitive(byPhone(r.get("phone")) == null ? "N" : "Y");
            case "common/sendVerificationCode" -> sendCode(r.get("phone"));
            case "common/checkVerificationCode" -> checkCode(r.get("phone"), r.get("verificationCode"));
            case "common/forgetPwd" -> forgetPassword(r.get("phone"), r.get("password"));
            case "common/android-update" -> update(r.get("version"));
            case "category/top" -> topCategories();
            case "category/children" -> childCategories(r.get("categoryId"));
            case "brand/list" -> seed.get("brands");
            case "hotword/list" -> seed.get("hotwords");
            case "product/list" -> productList(r.json(false));
            case "product/item" -> item(product(r.get("productId")));
            case "product/sku" -> specification(product(r.get("productId")));
            case "product/details" -> product(r.get("productId")).get("details");
            case "index/newProduct" -> shortList(false, "updateDt");
            case "index/recommend" -> shortList(true, "updateDt");
            case "index/popular" -> shortList(false, "salesVolume");
            case "shop-cart/list" -> cart(u);
            case "shop-cart/add" -> cartAdd(u, r.get("skuId"), Integer.parseInt(r.get("quantity")));
            case "shop-cart/update" -> cartUpdate(u, r.get("itemId"), Integer.parseInt(r.get("quantity")));
            case "shop-cart/remove" -> cartRemove(u, r.get("itemId"));
            case "order/makeMock" -> makeMock(u, r.json(false));
            case "order/makeNs" -> makeNs(u, r.json(false));
            case "order/cancel" -> move(u, r.get("orderId"), "UNPAID", "CLOSE", "当前订单状态不能取消");
            case "order/received" -> move(u, r.get("orderId"), "SIPN", "ACCEPT", "当前订单状态不能确认收货");
            case "order/checkInventory" -> checkInventory(u, r.get("orderId"));
            case "pay/ali-sign" -> aliSign(u, r.json(true));
            case "pay/union-sign" -> unionSign(u, r.json(true));
            default -> throw new Fail(404, "接口不存在");
        };
    }

    String about() {
        return s(seed, "about");
    }

    // ---- account

    private JsonObject user(Req r) {
        JsonObject u = r.token() == null ? null : tokens.get(r.token());
        if (u == null) throw new Fail(911, "登录已失效，请重新登录");
        return u;
    }

    private JsonObject byPhone(String phone) {
        return users.stream().filter(u -> s(u, "phone").equals(phone)).findFirst().orElse(null);
    }

    private String issueToken(JsonObject u) {
        tokens.remove(s(u, "token"));
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        tokens.put(token, u);
        return token;
    }

    private JsonElement login(String phone, String password) {
        JsonObject u = byPhone(phone);
        if (u == null || !s(u, "password").equals(password)) throw new Fail(401, "用户名或密码错误");
        return new JsonPrimitive(issueToken(u));
    }

    private JsonObject whoami(JsonObject u) {
        JsonObject d = pick(u, "nickName", "headIcon", "birthday", "sex", "phone");
        d.addProperty("voucher", objs(u, "coupons").stream().filter(this::usable).count());
        String[][] counts = {{"orderUnpaidCount", "UNPAID"}, {"orderOnshipCount", "ONSHIP"},
                {"orderSIPNCount", "SIPN"}, {"orderAcceptCount", "ACCEPT"}};
        for (String[] c : counts) {
            d.addProperty(c[0], String.valueOf(objs(u, "orders").stream().filter(o -> c[1].equals(s(o, "status"))).count()));
        }
        return d;
    }

    private JsonObject level(JsonObject u) {
        long sum = u.get("sumScore").getAsLong();
        for (JsonObject v : objs(seed, "vipList")) {
            long max = v.has("maxScore") ? v.get("maxScore").getAsLong() : 0;
            if (sum >= v.get("minScore").getAsLong() && (max == 0 || sum <= max)) return v;
        }
        return null;
    }

    private JsonObject vip(JsonObject u) {
        JsonObject d = new JsonObject(), level = level(u);
        if (level != null) d.addProperty("level", s(level, "id"));
        d.addProperty("initialScore", 0);
        d.add("score", u.get("score"));
        d.add("sumScore", u.get("sumScore"));
        d.add("vipList", seed.get("vipList"));
        return d;
    }

    private JsonElement edit(JsonObject u, JsonObject body) {
        for (String k : new String[]{"nickName", "headIcon", "birthday", "sex"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) u.add(k, body.get(k));
        }
        return null;
    }

    private JsonElement upload(Req r) {
        String boundary = r.type().replaceAll(".*boundary=", "");
        String raw = new String(r.body(), StandardCharsets.ISO_8859_1);
        int from = raw.indexOf("\r\n\r\n"), to = raw.lastIndexOf("\r\n--" + boundary);
        if (from < 0 || to < from) throw new Fail(400, "上传的图片有误");
        String name = "u" + nextId() + ".jpg";
        uploads.put(name, Arrays.copyOfRange(r.body(), from + 4, to));
        return new JsonPrimitive(base + "/shop/images/" + name);
    }

    private JsonElement sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        CODES.put(phone, code);
        codeExpiry.put(phone, System.currentTimeMillis() + 5 * MINUTE);
        System.out.println("[ShopServer] 发往 " + phone + " 的验证码: " + code);
        return null;
    }

    private JsonElement checkCode(String phone, String code) {
        Long expiry = codeExpiry.get(phone);
        if (expiry == null || expiry < System.currentTimeMillis() || !code.equals(CODES.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        codeExpiry.remove(phone);
        verified.put(phone, System.currentTimeMillis() + 10 * MINUTE);
        return null;
    }

    private void requireVerified(String phone) {
        Long until = verified.remove(phone);
        if (until == null || until < System.currentTimeMillis()) throw new Fail(403, "请先验证手机号");
    }

    private JsonElement forgetPassword(String phone, String password) {
        JsonObject u = byPhone(phone);
        if (u == null) throw new Fail(404, "不存在该手机号");
        return setPassword(u, phone, password);
    }

    private JsonElement changePassword(JsonObject u, String phone, String password) {
        if (!phone.equals(s(u, "phone"))) throw new Fail(400, "手机号与当前帐号不符");
        return setPassword(u, phone, password);
    }

    private JsonElement setPassword(JsonObject u, String phone, String password) {
        if (password.isEmpty()) throw new Fail(400, "请输入新密码");
        requireVerified(phone);
        u.addProperty("password", password);
        return null;
    }

    private JsonElement bindNewMobile(JsonObject u, String phone) {
        if (byPhone(phone) != null) throw new Fail(409, "此号码已注册过");
        requireVerified(phone);
        u.addProperty("phone", phone);
        return new JsonPrimitive(issueToken(u));
    }

    private JsonElement feedback(JsonObject u, String content, String contact) {
        if (content.isEmpty()) throw new Fail(400, "请填写反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("userId", s(u, "id"));
        f.addProperty("content", content);
        f.addProperty("contact", contact);
        f.addProperty("createDt", System.currentTimeMillis());
        feedback.add(f);
        return null;
    }

    // ---- addresses and coupons

    private JsonElement addressAdd(JsonObject u, JsonObject body) {
        JsonObject a = pick(body, ADDRESS);
        a.addProperty("id", nextId());
        boolean hasDefault = objs(u, "addresses").stream().anyMatch(x -> "Y".equals(s(x, "isDefault")));
        a.addProperty("isDefault", hasDefault ? "N" : "Y");
        arr(u, "addresses").add(a);
        return null;
    }

    private JsonElement addressEdit(JsonObject u, JsonObject body) {
        JsonObject a = own(u, "addresses", s(body, "id"), "收货地址不存在");
        for (String k : ADDRESS) {
            if (body.has(k) && !body.get(k).isJsonNull()) a.add(k, body.get(k));
        }
        return null;
    }

    private JsonElement addressDel(JsonObject u, String id) {
        JsonObject a = own(u, "addresses", id, "收货地址不存在");
        JsonArray list = arr(u, "addresses");
        list.remove(a);
        if ("Y".equals(s(a, "isDefault")) && list.size() > 0) list.get(0).getAsJsonObject().addProperty("isDefault", "Y");
        return null;
    }

    private JsonElement addressDefault(JsonObject u, String id) {
        JsonObject chosen = own(u, "addresses", id, "收货地址不存在");
        for (JsonObject a : objs(u, "addresses")) a.addProperty("isDefault", a == chosen ? "Y" : "N");
        return arr(u, "addresses");
    }

    private boolean usable(JsonObject c) {
        long now = System.currentTimeMillis();
        String start = s(c, "startTime"), end = s(c, "endTime");
        return "A".equals(s(c, "status")) && (start.isEmpty() || Long.parseLong(start) <= now)
                && (end.isEmpty() || now <= Long.parseLong(end));
    }

    private JsonArray offers(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonObject offer : objs(seed, "offers")) {
            JsonObject c = offer.deepCopy();
            boolean claimed = objs(u, "coupons").stream().anyMatch(x -> s(x, "offerId").equals(s(offer, "id")));
            c.addProperty("status", claimed ? "D" : "A");
            list.add(c);
        }
        return list;
    }

    private JsonElement claim(JsonObject u, String offerId) {
        JsonObject offer = find(seed, "offers", offerId);
        if (offer == null) throw new Fail(404, "优惠券不存在");
        if (objs(u, "coupons").stream().anyMatch(x -> s(x, "offerId").equals(offerId))) {
            throw new Fail(409, "您已经领取过该优惠券");
        }
        JsonObject c = offer.deepCopy();
        c.addProperty("id", nextId());
        c.addProperty("offerId", offerId);
        c.addProperty("status", "A");
        arr(u, "coupons").add(c);
        return null;
    }

    private JsonArray vouchers(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(u, "coupons")) {
            JsonObject v = c.deepCopy();
            if ("A".equals(s(c, "status")) && !usable(c)) v.addProperty("status", "E");
            list.add(v);
        }
        return list;
    }

    // ---- catalogue

    private JsonObject category(JsonObject c) {
        JsonObject v = pick(c, "id", "name");
        v.addProperty("iconUrl", image("c" + s(c, "id")));
        return v;
    }

    private JsonArray topCategories() {
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(seed, "categories")) list.add(category(c));
        return list;
    }

    private JsonArray childCategories(String id) {
        JsonArray list = new JsonArray();
        JsonObject parent = cats.get(id);
        if (parent == null) return list;
        for (JsonObject c : objs(parent, "children")) {
            JsonObject v = category(c);
            v.add("parent", pick(parent, "id", "name"));
            if (c.has("children")) {
                JsonArray children = new JsonArray();
                for (JsonObject g : objs(c, "children")) children.add(category(g));
                v.add("children", children);
            }
            list.add(v);
        }
        return list;
    }

    private boolean under(String category, String ancestor) {
        for (String c = category; c != null; c = parentOf.get(c)) {
            if (c.equals(ancestor)) return true;
        }
        return false;
    }

    private JsonObject product(String id) {
        JsonObject p = products.get(id);
        if (p == null) throw new Fail(404, "商品不存在或已下架");
        return p;
    }

    private static BigDecimal effective(JsonObject sku) {
        return m(sku.has("fixedPrice") ? dec(sku, "fixedPrice") : dec(sku, "retailPrice"));
    }

    private static BigDecimal low(JsonObject p) {
        return objs(p, "skus").stream().map(Shop::effective).min(Comparator.naturalOrder()).orElse(BigDecimal.ZERO);
    }

    private static BigDecimal high(JsonObject p) {
        return objs(p, "skus").stream().map(Shop::effective).max(Comparator.naturalOrder()).orElse(BigDecimal.ZERO);
    }

    private String image(String name) {
        return base + "/shop/images/" + name + ".png";
    }

    /** ProductDetailVO: retailPrice is the lowest and fixedPrice the highest price the SKUs sell at. */
    private JsonObject vo(JsonObject p) {
        JsonObject v = pick(p, "productId", "productName", "summary", "salesVolume");
        String id = s(p, "productId");
        v.addProperty("imageUrl", image("p" + id));
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 3; i++) images.add(image("p" + id + "-" + i));
        v.add("imagesUrl", images);
        v.addProperty("retailPrice", low(p).toPlainString());
        v.addProperty("fixedPrice", high(p).toPlainString());
        return v;
    }

    private JsonObject item(JsonObject p) {
        JsonObject v = vo(p);
        JsonArray recommended = new JsonArray();
        String top = topOf(s(p, "category"));
        products.values().stream().filter(x -> x != p && topOf(s(x, "category")).equals(top)).limit(6)
                .forEach(x -> recommended.add(vo(x)));
        v.add("recommItems", recommended);
        return v;
    }

    private String topOf(String category) {
        while (parentOf.containsKey(category)) category = parentOf.get(category);
        return category;
    }

    private JsonArray skuAttrs(JsonObject sku) {
        JsonArray list = new JsonArray();
        if (sku.has("attrs")) {
            for (Map.Entry<String, JsonElement> e : sku.getAsJsonObject("attrs").entrySet()) {
                JsonObject a = new JsonObject();
                a.addProperty("attrName", e.getKey());
                a.add("attrValue", e.getValue());
                list.add(a);
            }
        }
        return list;
    }

    private JsonObject specification(JsonObject p) {
        if (objs(p, "skus").isEmpty()) return null; // no sellable SKU: no data
        Map<String, Set<String>> attrs = new LinkedHashMap<>();
        JsonArray list = new JsonArray();
        for (JsonObject k : objs(p, "skus")) {
            JsonObject v = new JsonObject();
            v.addProperty("id", s(k, "id"));
            v.addProperty("retailPrice", m(dec(k, "retailPrice")));
            if (k.has("fixedPrice")) v.add("discountInfo", money("fixedPrice", effective(k)));
            JsonArray skuAttrs = skuAttrs(k);
            if (skuAttrs.size() > 0) v.add("skuAttrs", skuAttrs);
            for (JsonElement a : skuAttrs) {
                attrs.computeIfAbsent(s(a.getAsJsonObject(), "attrName"), x -> new LinkedHashSet<>())
                        .add(s(a.getAsJsonObject(), "attrValue"));
            }
            list.add(v);
        }
        JsonObject d = new JsonObject();
        if (!attrs.isEmpty()) {
            JsonArray attrList = new JsonArray();
            attrs.forEach((name, values) -> {
                JsonObject a = new JsonObject();
                a.addProperty("attrName", name);
                a.add("attrValue", GSON.toJsonTree(values));
                attrList.add(a);
            });
            JsonObject type = new JsonObject();
            type.add("attr", attrList);
            d.add("type", type);
        }
        d.add("skus", list);
        return d;
    }

    private JsonObject productList(JsonObject body) {
        int pageNo = Math.max(1, body.has("pageNo") ? body.get("pageNo").getAsInt() : 1);
        int pageSize = Math.max(1, body.has("pageSize") ? body.get("pageSize").getAsInt() : 10);
        String keyword = s(body, "searchCondition");
        JsonObject filter = obj(body, "filter"), price = obj(filter, "price"), order = obj(body, "order");
        String category = s(filter, "category");
        Set<String> brands = new HashSet<>();
        if (filter.has("brand")) filter.getAsJsonArray("brand").forEach(b -> brands.add(b.getAsString()));
        BigDecimal min = s(price, "min").isEmpty() ? null : new BigDecimal(s(price, "min"));
        BigDecimal max = s(price, "max").isEmpty() ? null : new BigDecimal(s(price, "max"));
        String column = s(order, "columnName");
        Comparator<JsonObject> sort = switch (column) {
            case "fixedPrice" -> Comparator.comparing(Shop::high);
            case "salesVolume" -> Comparator.comparing(p -> p.get("salesVolume").getAsLong());
            default -> Comparator.comparing(p -> p.get("updateDt").getAsLong());
        };
        if (column.isEmpty() || !"asc".equalsIgnoreCase(s(order, "value"))) sort = sort.reversed(); // default: newest
        List<JsonObject> hits = products.values().stream()
                .filter(p -> keyword.isEmpty() || s(p, "productName").contains(keyword) || s(p, "summary").contains(keyword))
                .filter(p -> category.isEmpty() || under(s(p, "category"), category))
                .filter(p -> brands.isEmpty() || brands.contains(s(p, "brand")))
                .filter(p -> (min == null || low(p).compareTo(min) >= 0) && (max == null || low(p).compareTo(max) <= 0))
                .sorted(sort.thenComparing(p -> s(p, "productId"))).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(hits.size(), pageNo * pageSize); i++) list.add(vo(hits.get(i)));
        JsonObject page = new JsonObject();
        page.addProperty("total", hits.size());
        page.addProperty("maxPage", (hits.size() + pageSize - 1) / pageSize);
        JsonObject d = new JsonObject();
        d.add("page", page);
        d.add("list", list);
        return d;
    }

    /** The index lists: at most 10 products, highest first by the given column. */
    private JsonArray shortList(boolean recommendedOnly, String column) {
        JsonArray list = new JsonArray();
        products.values().stream().filter(p -> !recommendedOnly || p.has("recommend"))
                .sorted(Comparator.comparing((JsonObject p) -> p.get(column).getAsLong()).reversed()).limit(10)
                .forEach(p -> list.add(vo(p)));
        return list;
    }

    private JsonElement update(String current) {
        String newest = newestVersion != null ? newestVersion : s(seed, "version");
        if (!newer(newest, current)) return null;
        JsonObject d = new JsonObject();
        d.addProperty("version", newest);
        d.addProperty("downloadUrl", base + "/shop/download/nongshang-" + newest + ".apk");
        return d;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int number(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    private JsonObject code(String code) {
        JsonObject codes = seed.getAsJsonObject("codes");
        if (!codes.has(code)) throw new Fail(404, "代码不存在");
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.add("codeDesc", codes.get(code));
        return d;
    }

    // ---- cart

    /** A CartItemVO for a cart row or an order line; discountInfo carries the price charged. */
    private JsonObject cartItem(String id, JsonObject sku, int quantity) {
        JsonObject p = products.get(s(sku, "productId")), v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("skuId", s(sku, "id"));
        v.addProperty("productId", s(p, "productId"));
        v.addProperty("productName", s(p, "productName"));
        v.addProperty("thumbUrl", image("p" + s(p, "productId")));
        v.addProperty("imageUrl", image("p" + s(p, "productId")));
        v.addProperty("quantity", quantity);
        v.addProperty("retailPrice", m(dec(sku, "retailPrice")));
        v.addProperty("fixedPrice", effective(sku));
        v.add("discountInfo", money("fixedPrice", effective(sku)));
        JsonArray attrs = skuAttrs(sku);
        v.add("skuAttrs", attrs);
        StringBuilder text = new StringBuilder();
        for (JsonElement a : attrs) {
            text.append(s(a.getAsJsonObject(), "attrName")).append(':').append(s(a.getAsJsonObject(), "attrValue")).append(';');
        }
        v.addProperty("productAttr", text.toString());
        v.addProperty("status", stock(sku) > 0 ? "A" : "N");
        return v;
    }

    private static long stock(JsonObject sku) {
        return sku.get("stock").getAsLong();
    }

    private JsonArray cart(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonObject row : objs(u, "cart")) {
            list.add(cartItem(s(row, "id"), skus.get(s(row, "skuId")), row.get("quantity").getAsInt()));
        }
        return list;
    }

    private JsonElement cartAdd(JsonObject u, String skuId, int quantity) {
        JsonObject sku = skus.get(skuId);
        if (sku == null) throw new Fail(404, "商品不存在或已下架");
        if (quantity < 1) throw new Fail(400, "购买数量有误");
        JsonObject row = objs(u, "cart").stream().filter(x -> s(x, "skuId").equals(skuId)).findFirst().orElse(null);
        int total = quantity + (row == null ? 0 : row.get("quantity").getAsInt());
        if (total > stock(sku)) throw new Fail(409, "库存不足");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", nextId());
            row.addProperty("skuId", skuId);
            arr(u, "cart").add(row);
        }
        row.addProperty("quantity", total);
        return null;
    }

    private JsonElement cartUpdate(JsonObject u, String itemId, int quantity) {
        JsonObject row = own(u, "cart", itemId, "购物车中没有该商品");
        if (quantity < 1) throw new Fail(400, "购买数量不能少于1件");
        if (quantity > stock(skus.get(s(row, "skuId")))) throw new Fail(409, "库存不足");
        row.addProperty("quantity", quantity);
        return null;
    }

    private JsonElement cartRemove(JsonObject u, String itemId) {
        arr(u, "cart").remove(own(u, "cart", itemId, "购物车中没有该商品"));
        return null;
    }

    // ---- orders and payment

    /** The posted items ({id: cart row id, quantity}) as lines, each the user's own and in stock. */
    private List<Line> lines(JsonObject u, JsonObject body) {
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : arr(body, "items")) {
            JsonObject item = e.getAsJsonObject(), row = own(u, "cart", s(item, "id"), "购物车中没有该商品");
            JsonObject sku = skus.get(s(row, "skuId")), p = products.get(s(sku, "productId"));
            int quantity = item.has("quantity") && item.get("quantity").getAsInt() > 0
                    ? item.get("quantity").getAsInt() : row.get("quantity").getAsInt();
            if (quantity > stock(sku)) throw new Fail(409, s(p, "productName") + " 库存不足");
            lines.add(new Line(row, sku, p, quantity));
        }
        if (lines.isEmpty()) throw new Fail(400, "请选择要购买的商品");
        return lines;
    }

    private Price price(JsonObject u, List<Line> lines) {
        BigDecimal retail = BigDecimal.ZERO, fixed = BigDecimal.ZERO;
        for (Line l : lines) {
            BigDecimal q = BigDecimal.valueOf(l.quantity());
            retail = retail.add(dec(l.sku(), "retailPrice").multiply(q));
            fixed = fixed.add(effective(l.sku()).multiply(q));
        }
        JsonObject level = level(u);
        BigDecimal discount = level == null ? BigDecimal.valueOf(100) : dec(level, "discount");
        return new Price(lines, m(retail), m(fixed), m(fixed.multiply(discount).divide(BigDecimal.valueOf(100))));
    }

    /** The user's coupons that are current and whose amount, brand and category limits this order meets. */
    private List<JsonObject> enabled(JsonObject u, Price price) {
        return objs(u, "coupons").stream().filter(this::usable)
                .filter(c -> !c.has("limitAmount") || dec(c, "limitAmount").compareTo(price.afterVip()) <= 0)
                .filter(c -> !c.has("limitBrand") || price.lines().stream()
                        .anyMatch(l -> s(l.product(), "brand").equals(s(c.getAsJsonObject("limitBrand"), "id"))))
                .filter(c -> !c.has("limitCategory") || price.lines().stream()
                        .anyMatch(l -> under(s(l.product(), "category"), s(c.getAsJsonObject("limitCategory"), "id"))))
                .collect(Collectors.toList());
    }

    private JsonObject makeMock(JsonObject u, JsonObject body) {
        Price price = price(u, lines(u, body));
        JsonObject amount = money("retailAumount", price.retail());
        amount.addProperty("fixedAmount", price.fixed());
        amount.addProperty("afterVipAmount", price.afterVip());
        JsonObject d = new JsonObject();
        d.add("price", amount);
        d.add("enableVoucherList", GSON.toJsonTree(enabled(u, price)));
        return d;
    }

    private JsonObject makeNs(JsonObject u, JsonObject body) {
        Price price = price(u, lines(u, body));
        JsonObject address = own(u, "addresses", s(obj(body, "address"), "id"), "请选择收货地址");
        String couponId = s(obj(obj(body, "ordersCoupons"), "userCoupons"), "id");
        JsonObject coupon = couponId.isEmpty() ? null : enabled(u, price).stream()
                .filter(c -> s(c, "id").equals(couponId)).findFirst().orElseThrow(() -> new Fail(409, "该优惠券不可用"));
        boolean cash = "C".equals(s(body, "paymentMethod"));
        JsonObject o = order(nextId(), price, address, coupon, body, cash ? "ONSHIP" : "UNPAID", System.currentTimeMillis());
        if (coupon != null) coupon.addProperty("status", "U");
        for (Line l : price.lines()) {
            arr(u, "cart").remove(l.row());
            l.product().addProperty("salesVolume", l.product().get("salesVolume").getAsLong() + l.quantity());
        }
        arr(u, "orders").add(o);
        return o;
    }

    /** The OrderVO snapshot: delivery, lines at the price charged, coupon, and the amounts of §11. */
    private JsonObject order(String id, Price price, JsonObject address, JsonObject coupon, JsonObject src, String status,
                             long createDt) {
        BigDecimal deduction = coupon == null ? BigDecimal.ZERO : dec(coupon, "deduction");
        JsonObject codes = seed.getAsJsonObject("codes");
        BigDecimal freight = price.afterVip().compareTo(codes.get("APP_FREE_FRIGHT").getAsBigDecimal()) >= 0
                ? m(BigDecimal.ZERO) : m(codes.get("APP_FRIGHT").getAsBigDecimal());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("tradeNo", "NS" + createDt + id);
        o.addProperty("status", status);
        o.addProperty("paymentMethod", "C".equals(s(src, "paymentMethod")) ? "C" : "O");
        o.addProperty("createDt", String.valueOf(createDt));
        o.addProperty("amount", price.fixed());
        o.addProperty("freight", freight);
        o.addProperty("paidAmount", m(price.afterVip().subtract(deduction).max(BigDecimal.ZERO).add(freight)));
        o.addProperty("vipDiscountAmount", price.fixed().subtract(price.afterVip()).toPlainString());
        o.addProperty("remark", s(src, "remark"));
        o.addProperty("dispatch", s(src, "dispatch").isEmpty() ? "M" : s(src, "dispatch"));
        o.add("orderDelivery", pick(address, ADDRESS));
        String title = s(obj(src, "orderInvoice"), "invoiceTitle");
        if (!title.isEmpty()) {
            JsonObject invoice = new JsonObject();
            invoice.addProperty("invoiceTitle", title);
            o.add("orderInvoice", invoice);
        }
        if (coupon != null) {
            JsonObject used = new JsonObject();
            used.add("userCoupons", coupon.deepCopy());
            o.add("ordersCoupons", used);
        }
        JsonArray items = new JsonArray();
        for (Line l : price.lines()) items.add(cartItem(nextId(), l.sku(), l.quantity()));
        o.add("orderItems", items);
        return o;
    }

    private JsonArray orders(JsonObject u, String status) {
        JsonArray list = new JsonArray();
        objs(u, "orders").stream().filter(o -> status.isEmpty() || status.equals(s(o, "status")))
                .sorted(Comparator.comparing((JsonObject o) -> Long.parseLong(s(o, "createDt"))).reversed())
                .forEach(list::add);
        return list;
    }

    private JsonElement move(JsonObject u, String orderId, String from, String to, String refusal) {
        JsonObject o = own(u, "orders", orderId, "订单不存在");
        if (!from.equals(s(o, "status"))) throw new Fail(409, refusal);
        o.addProperty("status", to);
        JsonObject coupon = find(u, "coupons", s(obj(obj(o, "ordersCoupons"), "userCoupons"), "id"));
        if ("CLOSE".equals(to) && coupon != null) coupon.addProperty("status", "A"); // a cancelled order gives it back
        return null;
    }

    private JsonElement checkInventory(JsonObject u, String orderId) {
        JsonObject o = own(u, "orders", orderId, "订单不存在");
        if (!"UNPAID".equals(s(o, "status"))) throw new Fail(409, "订单状态已变化，请刷新后再试");
        for (JsonObject item : objs(o, "orderItems")) {
            JsonObject sku = skus.get(s(item, "skuId"));
            if (sku == null || stock(sku) < item.get("quantity").getAsLong()) {
                throw new Fail(409, s(item, "productName") + " 库存不足");
            }
        }
        return null;
    }

    /** The user's unpaid order with this trade number, when the amount to pay is its paidAmount. */
    private JsonObject payable(JsonObject u, String tradeNo, String amount) {
        JsonObject o = objs(u, "orders").stream().filter(x -> s(x, "tradeNo").equals(tradeNo)).findFirst().orElse(null);
        if (o == null || !"UNPAID".equals(s(o, "status"))) throw new Fail(404, "订单不存在或已支付");
        if (amount.isEmpty() || new BigDecimal(amount).compareTo(dec(o, "paidAmount")) != 0) {
            throw new Fail(400, "支付金额与订单不符");
        }
        return o;
    }

    private JsonObject aliSign(JsonObject u, JsonObject body) {
        JsonObject o = payable(u, s(body, "out_trade_no"), s(body, "total_fee"));
        Map<String, String> params = new TreeMap<>();
        body.entrySet().forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
        params.put("subject", "农商订单" + s(o, "tradeNo"));
        params.put("body", objs(o, "orderItems").stream().map(i -> s(i, "productName")).collect(Collectors.joining("、")));
        String text = params.entrySet().stream().map(e -> e.getKey() + "=\"" + e.getValue() + "\"")
                .collect(Collectors.joining("&"));
        JsonObject d = new JsonObject();
        d.add("signedParams", GSON.toJsonTree(params));
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(signKey.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            d.addProperty("sign", Base64.getEncoder().encodeToString(signature.sign()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        d.addProperty("signType", "RSA");
        return d;
    }

    private JsonObject unionSign(JsonObject u, JsonObject body) {
        payable(u, s(body, "outTradeNo"), s(body, "payAmount"));
        JsonObject d = new JsonObject();
        d.addProperty("tradeNo", System.currentTimeMillis() + nextId());
        d.addProperty("tradeEnv", "01");
        return d;
    }

    // ---- JSON helpers

    private String nextId() {
        return String.valueOf(++seq);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    static BigDecimal dec(JsonObject o, String key) {
        return o.get(key).getAsBigDecimal();
    }

    static BigDecimal m(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    static JsonObject money(String key, BigDecimal amount) {
        JsonObject o = new JsonObject();
        o.addProperty(key, m(amount));
        return o;
    }

    /** The array under key, created empty when absent. */
    static JsonArray arr(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonArray)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.get(key) instanceof JsonArray a) a.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** The object under key, or an empty one. */
    static JsonObject obj(JsonObject o, String key) {
        return o.get(key) instanceof JsonObject v ? v : new JsonObject();
    }

    static JsonObject find(JsonObject o, String key, String id) {
        return objs(o, key).stream().filter(x -> !id.isEmpty() && s(x, "id").equals(id)).findFirst().orElse(null);
    }

    static JsonObject own(JsonObject u, String key, String id, String missing) {
        JsonObject x = find(u, key, id);
        if (x == null) throw new Fail(404, missing);
        return x;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) v.add(k, o.get(k));
        }
        return v;
    }
}
