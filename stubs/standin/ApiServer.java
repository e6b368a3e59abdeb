/*
 * Stands in for the app's HTTP API server (ServerUrls.getApiBaseUrl, the endpoints of ApiService), the QiNiu
 * upload host and file store (QiniuUploader posts to "qiniu/upload"; files come back at "<base><key>") and the
 * update check ("api/release/android", UpdateChecker), in-process on 127.0.0.1 with the JDK's
 * com.sun.net.httpserver and Gson. The store is in memory, seeded from the JSON files beside this class
 * (countries, schools, dicts, communities, buildings; "_zh"/"_en" fields are answered as one field in the
 * request's lang). API answers use the app's envelope {"code": "0" on success, "message": the name of a string
 * resource (MyMsgUtil shows it), "result": payload}; a missing or unknown token answers code "104". SMS codes
 * are made per request, printed to System.out and used once.
 * Chats: each user has a conversation row per chat (id = the chat id, with the user's own sticky, mute, state and
 * unread count). Joining a community joins its group chat; a single chat starts with the first message between
 * two users. A stored message updates every row of its chat and is broadcast as "chat.message.created" through
 * the socket.io stand-in (one port up) to "chat.{single_id}" or "chat.group.{group_id}".
 * Cards (api/card, the contacts tab): a user holds a card of every other user sharing a chat with them.
 * Services tab: the web module pages (h5/nav, h5/moment/create, plain HTML) and the pay / receipt codes.
 * Groups: the admin is the member the role was handed to (only by the admin), else the first member; the admin
 * removes members, any member adds the users of their cards; a community's group binds the house services of
 * services.json. Complaints (api/complaint) take a code of the dict "complaint_" + type. The group QR code is a
 * PNG made with zxing.
 * Cards (api/card, the contacts tab): a user holds a card of every other user sharing a chat with them, and of
 * every user whose card request they accepted or who accepted theirs (state 1; 0 asked, 2 rejected, 3 deleted:
 * deleting a card deletes both users' cards). Tags are the user's own; a tag holds some of the user's cards.
 * Scenes (api/scene/switch): switching community names its skin package, served at "skin/skin1.apk" (skin_mode 1)
 * or "skin/skin2.apk" (skin_mode 2), which aapt builds from skins/ during the build, with its MD5.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {
    private static final String OK = "0";
    private static final String REFUSED = "1";
    private static final String NO_TOKEN = "104";
    private static final String NOT_FOUND = "404";
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final int MIN_PASSWORD_LENGTH = 6;
    /** What PUT api/user/{id} may change: the profile completion fields, then avatar, nickname and email. */
    private static final List<String> PROFILE_FIELDS = Arrays.asList("school_id", "enroll_year", "enroll_month",
            "enroll_type", "quit_year", "quit_month", "avatar", "nickname", "email");

    /** The profile records a user keeps (api/education, api/employment, api/certification) and their fields. */
    private static final Map<String, List<String>> RECORD_FIELDS = new LinkedHashMap<>();
    static {
        RECORD_FIELDS.put("education", Arrays.asList("type", "school_id", "begin_time", "end_time", "pics"));
        RECORD_FIELDS.put("employment", Arrays.asList("company_name", "occupation", "begin_time", "end_time", "pics"));
        RECORD_FIELDS.put("certification", Arrays.asList("id_type", "name", "number", "pics"));
    }

    public final int port;
    /** "http://127.0.0.1:PORT/", the value of the zy.server setting. */
    public final String base;
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private int literalRoutes;

    private final JsonArray countries = seed("countries.json").getAsJsonArray();
    private final JsonArray schools = seed("schools.json").getAsJsonArray();
    private final JsonArray communities = seed("communities.json").getAsJsonArray();
    private final JsonObject dicts = seed("dicts.json").getAsJsonObject();
    private final JsonObject buildings = seed("buildings.json").getAsJsonObject();
    /** the services a group may bind (api/chat/service/create); id = service_tid */
    private final JsonArray serviceOffers = seed("services.json").getAsJsonArray();
    /** "motion" and "vote" rows of the communities (api/motion, api/vote; their pages at h5/motion/{id}, h5/vote/{id}) */
    private final JsonObject polls = seed("polls.json").getAsJsonObject();
    private final JsonArray trustSources = seed("trust_sources.json").getAsJsonArray();

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** user id -> SHA-256 of the password */
    private final Map<Integer, String> passwords = new HashMap<>();
    /** api token -> user id */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** "type +int_code phone" -> the code sent last and when it expires */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    /** user id -> the user's community rows (api/community/user) */
    private final Map<Integer, JsonArray> memberships = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    /** chat id -> {id, type (1 single, 2 group), single_id, group_id, name_zh/name_en or name, notice} */
    private final Map<Integer, JsonObject> chats = new HashMap<>();
    /** community id -> its group chat */
    private final Map<Integer, JsonObject> communityChats = new HashMap<>();
    /** every user's conversation rows: id (the chat id), uid (the row's user) and the user's own state */
    private final List<JsonObject> conversations = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    /** "uid tuid" -> the user's card of another user, made when they first share a chat or one asks the other */
    private final Map<String, JsonObject> cards = new HashMap<>();
    /** services bound to group chats: id, chat_id, service_type, service_tid, service_title */
    private final List<JsonObject> groupServices = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    /** tag id -> {id, uid, type, name}; the links are "tag_id card_id" */
    private final Map<Integer, JsonObject> tags = new LinkedHashMap<>();
    private final Set<String> cardTags = new HashSet<>();
    /** uploads and the release APK, by key */
    private final Map<String, byte[]> files = new HashMap<>();
    /** favourites posted (api/favorite): type, tid and the message's content and sender */
    private final List<JsonObject> chatFavorites = new ArrayList<>();
    /** "kind uid" -> the user's profile records of that kind */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private JsonObject release;
    /** skin package name -> the MD5 api/scene/switch names for it; the packages are served at "skin/<name>.apk" */
    private final Map<String, String> skinMd5s = new HashMap<>();
    /** user id -> the ids of the sources the user trusts (api/trust/source) */
    private final Map<Integer, Set<Integer>> trusted = new HashMap<>();
    private final JsonArray banks = seed("banks.json").getAsJsonArray();
    /** every user's orders: state 0 unpaid, 1 paid; a paid "recharge" order adds its amount to the balance */
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> bankCards = new ArrayList<>();
    private final List<JsonObject> withdrawals = new ArrayList<>();
    private int nextId = 1;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.port = http.getAddress().getPort();
        base = "http://127.0.0.1:" + this.port + "/";
        setRelease(10, "1.0.8", "Fixes and improvements");
        for (String skin : new String[]{"skin1", "skin2"}) {
            try (InputStream in = ApiServer.class.getResourceAsStream("skins/" + skin + ".apk")) {
                files.put("skin/" + skin + ".apk", readAll(in));
            }
            setSkinMd5(skin, null);
        }

        route("POST", "api/sms", this::sendSms);
        route("POST", "api/register", this::register);
        route("POST", "api/login", this::login);
        route("POST", "api/findpwd", this::resetPassword);
        route("GET", "api/user/{id}", this::getUser);
        route("PUT", "api/user/{id}", this::updateUser);
        route("GET", "api/country", c -> page(rows(countries), c));
        route("GET", "api/school", c -> page(search(schools, c), c));
        route("GET", "api/dict", c -> page(rows(dicts.getAsJsonArray(String.valueOf(c.get("pcode")))), c));
        route("GET", "api/community", c -> page(search(communities, c), c));
        route("GET", "api/community/user", c -> page(rows(memberships.get(c.user().get("id").getAsInt())), c));
        route("POST", "api/community/user", this::applyCommunity);
        route("GET", "api/building", c -> page(children(c, "buildings", "community_id"), c));
        route("GET", "api/building/unit", c -> page(children(c, "units", "building_id"), c));
        route("GET", "api/building/room", c -> page(children(c, "rooms", "unit_id"), c));
        route("GET", "api/card", this::getCards);
        route("GET", "api/card/code", this::getUserCode);
        route("POST", "api/favorite", this::postFavorite);
        route("GET", "api/favorite", c -> page(getFavorites(c.user()), c));
        for (String kind : new String[]{"motion", "vote"}) {
            route("GET", "api/" + kind, c -> page(polls(kind, c.user().get("community_id").getAsInt()), c));
            route("GET", "h5/" + kind + "/{id}", c -> pollPage(kind, c));
        }
        route("GET", "api/user/card/search", this::searchCard);
        route("POST", "api/card", this::requestCard);
        route("POST", "api/card/approve", this::approveCard);
        route("GET", "api/card/tag", this::getCardTags);
        route("POST", "api/card/tag", this::setCardTags);
        route("GET", "api/card/{id}", this::getCard);
        route("PUT", "api/card/{id}", this::updateCard);
        route("DELETE", "api/card/{id}", this::deleteCard);
        route("GET", "api/tag", this::getTags);
        route("POST", "api/tag", this::createTag);
        route("POST", "api/chat", this::createChat);
        route("GET", "api/chat", this::getConversations);
        route("POST", "api/chat/message", this::postMessage);
        route("GET", "api/chat/message", this::getMessages);
        route("PUT", "api/chat/{id}", this::updateConversation);
        route("PUT", "api/chat/group/{id}", this::updateGroup);
        route("GET", "api/chat/member", this::getMembers);
        route("POST", "api/chat/remove/member", this::removeMembers);
        route("DELETE", "api/chat/{id}", this::exitChat);
        route("GET", "api/chat/group/code", this::getGroupCode);
        route("GET", "api/chat/group/{id}", this::getGroup);
        route("GET", "api/chat/service", this::getServices);
        route("GET", "api/chat/service/create", this::getServiceOffers);
        route("POST", "api/chat/service", this::addService);
        route("DELETE", "api/chat/service/{id}", this::deleteService);
        route("GET", "api/chat/service/{id}", this::getService);
        route("POST", "api/complaint", this::complain);
        route("GET", "api/qiniu/upload/token", this::uploadToken);
        route("POST", "qiniu/upload", this::upload);
        route(null, "api/release/android", this::checkUpdate);
        route("GET", "h5/nav", this::navPage);
        route("GET", "h5/moment/create", this::publishMomentPage);
        route("GET", "api/pay/code", this::payCode);
        // after every other GET api/chat/<name> route
        route("GET", "api/chat/{id}", this::getChatDetail);
        for (String kind : RECORD_FIELDS.keySet()) {
            route("GET", "api/" + kind, c -> page(records(kind, c.user()), c));
            route("POST", "api/" + kind, c -> saveRecord(kind, c));
            route("PUT", "api/" + kind + "/{id}", c -> saveRecord(kind, c));
        }
        route("POST", "api/scene/switch", this::switchScene);
        route("GET", "api/trust/source", this::getTrustSources);
        route("POST", "api/trust/source", this::saveTrustSources);
        route("POST", "api/order", this::createOrder);
        route("GET", "api/order", c -> page(own(orders, c, "state"), c));
        route("GET", "api/order/{id}", this::getOrder);
        route("POST", "api/pay/wallet", this::payByWallet);
        route("GET", "api/pay/alipay", this::alipayOrder);
        route("POST", "api/pay/alipay/notify", this::alipayNotify);
        route("POST", "api/pay/uorder", this::wxPayOrder);
        route("GET", "api/bank", c -> page(rows(banks), c));
        route("POST", "api/bank/card", this::addBankCard);
        route("GET", "api/bank/card", c -> page(own(bankCards, c, null), c));
        route("POST", "api/withdraw", this::withdraw);
        route("GET", "api/withdraw", c -> page(own(withdrawals, c, null), c));

        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-standin");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    // ---- store, for tests and the start

    /** The code sent last to this phone number (any country code or type), or null. */
    public synchronized String getLastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    /** The stored user with this phone number (live: changes show in later answers), or null. */
    public synchronized JsonObject getUser(String phone) {
        for (JsonObject user : users.values()) {
            if (phone.equals(user.get("phone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** Registers a user as api/register does, without an SMS code. */
    public synchronized JsonObject addUser(String intCode, String phone, String password) {
        JsonObject user = new JsonObject();
        int id = nextId++;
        user.addProperty("id", id);
        user.addProperty("int_code", intCode);
        user.addProperty("phone", phone);
        user.addProperty("username", phone);
        user.addProperty("nickname", phone);
        user.addProperty("community_id", 0);
        user.addProperty("circle_id", 0);
        user.addProperty("balance", "0.00");
        user.addProperty("availance", "0.00");
        user.addProperty("invest_amount", "0.00");
        users.put(id, user);
        passwords.put(id, hash(password));
        memberships.put(id, new JsonArray());
        return user;
    }

    /** The release the update check compares with the app's version code; its APK is served at apk_file_url. */
    public synchronized void setRelease(int versionCode, String versionName, String updateLog) {
        release = new JsonObject();
        release.addProperty("version_code", versionCode);
        release.addProperty("new_version", versionName);
        release.addProperty("update_log", updateLog);
        release.addProperty("apk_key", "apk/zy-" + versionName + ".apk");
        files.put("apk/zy-" + versionName + ".apk", ("stand-in APK " + versionName).getBytes(StandardCharsets.UTF_8));
    }

    /** Makes the user a member of the community (and its group chat), as choosing its school does. */
    public synchronized void addMembership(JsonObject user, int communityId) {
        join(user, byId(communities, communityId));
    }

    /** The MD5 api/scene/switch names for a skin package ("skin1", "skin2"); null: the package's own. */
    public synchronized void setSkinMd5(String skin, String md5) {
        try {
            skinMd5s.put(skin, md5 != null ? md5 : hex(MessageDigest.getInstance("MD5").digest(files.get("skin/" + skin + ".apk"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user "from" sends a text message to "to" as api/chat/message does, starting their chat if needed. */
    public synchronized JsonObject sendMessage(JsonObject from, JsonObject to, String text) {
        JsonObject chat = null;
        for (JsonObject row : conversations) {
            if (row.get("uid").getAsInt() == idOf(from) && row.get("type").getAsInt() == 1
                    && row.get("member_uid").getAsInt() == idOf(to)) {
                chat = chats.get(idOf(row));
            }
        }
        if (chat == null) {
            chat = newChat(1, null);
            addRow(chat, from).addProperty("member_uid", idOf(to));
            addRow(chat, to).addProperty("member_uid", idOf(from));
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("content", text);
        return storeMessage(from, chat, params);
    }

    /** The user "from" sends a text message to the group chat as api/chat/message does (for tests). */
    public synchronized JsonObject sendGroupMessage(JsonObject from, int groupId, String text) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("content", text);
        for (JsonObject chat : chats.values()) {
            if (chat.get("group_id").getAsInt() == groupId) {
                return storeMessage(from, chat, params);
            }
        }
        throw new IllegalArgumentException("no group " + groupId);
    }

    /** The contents stored in the single chat with this id, oldest first (for tests). */
    public synchronized List<String> getContents(int singleId) {
        List<String> contents = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get("single_id").getAsInt() == singleId) {
                contents.add(message.get("content").getAsString());
            }
        }
        return contents;
    }

    /** A group chat of the given users named name, the first one its admin; its group id (for tests). */
    public synchronized int addGroup(String name, JsonObject... members) {
        JsonObject chat = newChat(2, null);
        chat.addProperty("name", name);
        for (JsonObject member : members) {
            addRow(chat, member);
        }
        return chat.get("group_id").getAsInt();
    }

    /** The uids of a group chat's members, the admin's first (for tests). */
    public synchronized List<Integer> getMembers(int groupId) {
        JsonObject chat = groupChat(groupId);
        List<Integer> uids = new ArrayList<>();
        uids.add(adminOf(chat));
        for (JsonObject row : rowsOf(chat)) {
            if (row.get("uid").getAsInt() != adminOf(chat)) {
                uids.add(row.get("uid").getAsInt());
            }
        }
        return uids;
    }

    /** The complaints posted, oldest first (for tests). */
    public synchronized List<JsonObject> getComplaints() {
        return new ArrayList<>(complaints);
    }

    /** The user's profile records of a kind: "education", "employment" or "certification" (for tests). */
    public synchronized List<JsonObject> getRecords(String kind, JsonObject user) {
        return new ArrayList<>(records(kind, user));
    }

    /** A motion (title) or vote (name, count 0) of the community, newest (for tests). */
    public synchronized JsonObject addPoll(String kind, int communityId, String title, int state) {
        JsonObject row = new JsonObject();
        row.addProperty("id", polls.getAsJsonArray(kind).size() + 1);
        row.addProperty("community_id", communityId);
        row.addProperty(("motion".equals(kind) ? "title" : "name") + "_en", title);
        row.addProperty(("motion".equals(kind) ? "title" : "name") + "_zh", title);
        row.addProperty("state", state);
        row.addProperty("count", 0);
        row.addProperty("ctime", System.currentTimeMillis() / 1000);
        polls.getAsJsonArray(kind).add(row);
        return row;
    }

    /** The favourites the user posted, oldest first (for tests). */
    public synchronized List<JsonObject> getFavorites(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject favorite : chatFavorites) {
            if (favorite.get("uid").getAsInt() == idOf(user)) {
                rows.add(favorite);
            }
        }
        return rows;
    }

    /** A chat's stored messages (single_id or group_id), oldest first (for tests). */
    public synchronized List<JsonObject> getMessages(String chatKey, int id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get(chatKey).getAsInt() == id) {
                rows.add(message);
            }
        }
        return rows;
    }

    /** An uploaded file's bytes by key, or null. */
    public synchronized byte[] getFile(String key) {
        return files.get(key);
    }

    /** The stored order with this id (live), or null. */
    public synchronized JsonObject getOrder(int id) {
        for (JsonObject order : orders) {
            if (idOf(order) == id) {
                return order;
            }
        }
        return null;
    }

    // ---- account

    private Object sendSms(Call c) {
        String type = c.get("type");
        if (c.get("int_code") == null || c.get("phone") == null
                || !"register".equals(type) && !"findpwd".equals(type)) {
            throw refuse("param_error");
        }
        JsonObject user = findUser(c);
        if ("register".equals(type) && user != null) {
            throw refuse("phone_registered");
        }
        if ("findpwd".equals(type) && user == null) {
            throw refuse("phone_not_registered");
        }
        int digits = 4 + random.nextInt(3);
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        smsCodes.put(type + " " + phoneOf(c), new SmsCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        lastSmsCodes.put(c.get("phone"), code);
        System.out.println("SMS code for " + phoneOf(c) + ": " + code);
        c.message = "send_success";
        return new JsonObject();
    }

    private Object register(Call c) {
        if (c.get("int_code") == null || c.get("phone") == null) {
            throw refuse("param_error");
        }
        if (findUser(c) != null) {
            throw refuse("phone_registered");
        }
        checkPassword(c);
        useCode("register", c);
        c.message = "register_success";
        return withToken(addUser(c.get("int_code"), c.get("phone"), c.get("password")));
    }

    private Object login(Call c) {
        JsonObject user = findUser(c);
        if (user == null || !hash(String.valueOf(c.get("password"))).equals(passwords.get(idOf(user)))) {
            throw refuse("login_fail");
        }
        c.message = "login_success";
        return withToken(user);
    }

    /** A new password ends every session of the user: the old tokens answer 104. */
    private Object resetPassword(Call c) {
        JsonObject user = findUser(c);
        if (user == null) {
            throw refuse("phone_not_registered");
        }
        checkPassword(c);
        useCode("findpwd", c);
        passwords.put(idOf(user), hash(c.get("password")));
        tokens.values().removeIf(id -> id == idOf(user));
        c.message = "reset_pwd_success";
        return withToken(user);
    }

    private Object getUser(Call c) {
        c.user();
        JsonObject user = users.get(c.getInt("id", 0));
        if (user == null) {
            throw refuse("not_found");
        }
        JsonObject result = new JsonObject();
        result.add("data", user);
        return result;
    }

    /**
     * Only the user's own profile. A school sets the user's community (and its circle) and joins it; the
     * identity must be an enroll_type code; an uploaded avatar key becomes its URL.
     */
    private Object updateUser(Call c) {
        JsonObject user = c.user();
        if (c.getInt("id", 0) != idOf(user)) {
            throw refuse("no_permission");
        }
        JsonObject school = c.has("school_id") ? byId(schools, c.getInt("school_id", 0)) : null;
        if (c.has("school_id") && school == null || c.has("enroll_type")
                && !hasCode(dicts.getAsJsonArray("enroll_type"), c.get("enroll_type"))) {
            throw refuse("param_error");
        }
        for (String field : PROFILE_FIELDS) {
            if (c.has(field)) {
                String value = c.get(field);
                user.addProperty(field, "avatar".equals(field) && files.containsKey(value) ? base + value : value);
            }
        }
        if (school != null) {
            JsonObject community = byId(communities, school.get("community_id").getAsInt());
            user.addProperty("school_id", idOf(school));
            user.addProperty("community_id", idOf(community));
            user.addProperty("circle_id", community.get("circle_id").getAsInt());
            join(user, community);
        }
        c.message = "save_success";
        return user;
    }

    private void join(JsonObject user, JsonObject community) {
        JsonArray rows = memberships.get(idOf(user));
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("community_id").getAsInt() == idOf(community)) {
                return;
            }
        }
        JsonObject row = community.deepCopy();
        row.addProperty("id", nextId++);
        row.addProperty("community_id", idOf(community));
        row.addProperty("uid", idOf(user));
        rows.add(row);
        JsonObject chat = communityChats.get(idOf(community));
        if (chat == null) {
            communityChats.put(idOf(community), chat = newChat(2, community));
        }
        addRow(chat, user);
    }

    /** A request to join a community: the user's row of it waits in state 0 (verifying), with the home's numbers. */
    private Object applyCommunity(Call c) {
        JsonObject user = c.user();
        JsonObject community = byId(communities, c.getInt("community_id", 0));
        if (community == null) {
            throw refuse("param_error");
        }
        JsonObject row = community.deepCopy();
        row.addProperty("id", nextId++);
        row.addProperty("community_id", idOf(community));
        row.addProperty("uid", idOf(user));
        row.addProperty("state", 0);
        for (String field : new String[]{"floor_number", "unit_number", "home_number", "floor_area"}) {
            row.addProperty(field, c.get(field));
        }
        memberships.get(idOf(user)).add(row);
        c.message = "save_success";
        return new JsonObject();
    }

    private void checkPassword(Call c) {
        if (c.get("password") == null || c.get("password").length() < MIN_PASSWORD_LENGTH) {
            throw refuse("password_too_short");
        }
    }

    /** The code must be the last one sent for this type and phone, unexpired; it works once. */
    private void useCode(String type, Call c) {
        String key = type + " " + phoneOf(c);
        SmsCode code = smsCodes.get(key);
        if (code == null || !code.code.equals(c.get("sms_code")) || code.expires < System.currentTimeMillis()) {
            throw refuse("verify_code_error");
        }
        smsCodes.remove(key);
    }

    private JsonObject withToken(JsonObject user) {
        String token = randomHex(16);
        tokens.put(token, idOf(user));
        JsonObject copy = user.deepCopy();
        copy.addProperty("token", token);
        return copy;
    }

    private JsonObject findUser(Call c) {
        for (JsonObject user : users.values()) {
            if (user.get("int_code").getAsString().equals(c.get("int_code"))
                    && user.get("phone").getAsString().equals(c.get("phone"))) {
                return user;
            }
        }
        return null;
    }

    private static String phoneOf(Call c) {
        return "+" + c.get("int_code") + " " + c.get("phone");
    }

    // ---- profile records

    private List<JsonObject> records(String kind, JsonObject user) {
        return records.computeIfAbsent(kind + " " + idOf(user), k -> new ArrayList<>());
    }

    /**
     * POST adds a record, PUT api/<kind>/{id} changes one of the user's own. Dictionary codes and the school
     * must exist (their names are answered as type_t, id_type_t, school_name), times be set, a name have at
     * least 2 characters; uploaded picture keys become their URLs.
     */
    private Object saveRecord(String kind, Call c) {
        List<JsonObject> own = records(kind, c.user());
        JsonObject row = null;
        for (JsonObject record : own) {
            row = c.has("id") && idOf(record) == c.getInt("id", 0) ? record : row;
        }
        if (c.has("id") && row == null) {
            throw refuse("not_found");
        }
        JsonObject named = "education".equals(kind) ? dictRow("education_type", c.get("type"))
                : "certification".equals(kind) ? dictRow("id_type", c.get("id_type")) : new JsonObject();
        JsonObject school = byId(schools, c.getInt("school_id", 0));
        if (named == null || "education".equals(kind) && school == null
                || "certification".equals(kind) && (!c.has("name") || c.get("name").length() < 2)) {
            throw refuse("param_error");
        }
        for (String field : RECORD_FIELDS.get(kind)) {
            if (!c.has(field) && !"pics".equals(field) || field.endsWith("_time") && c.getInt(field, 0) <= 0) {
                throw refuse("param_error");
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", nextId++);
            own.add(row);
        }
        for (String field : RECORD_FIELDS.get(kind)) {
            String value = String.valueOf(c.get(field) == null ? "" : c.get(field));
            if (field.endsWith("_id") || field.endsWith("_time")) {
                row.addProperty(field, Long.parseLong(value));
            } else if ("pics".equals(field)) {
                List<String> urls = new ArrayList<>();
                for (String key : value.isEmpty() ? new String[0] : value.split("\\|")) {
                    urls.add(files.containsKey(key) ? base + key : key);
                }
                row.addProperty(field, String.join("|", urls));
            } else {
                row.addProperty(field, value);
            }
        }
        for (String lang : new String[]{"_zh", "_en"}) {
            if (named.has("name" + lang)) {
                row.add(("education".equals(kind) ? "type_t" : "id_type_t") + lang, named.get("name" + lang));
            }
            if ("education".equals(kind)) {
                row.add("school_name" + lang, school.get("name" + lang));
            }
        }
        c.message = "save_success";
        return new JsonObject();
    }

    private JsonObject dictRow(String dict, String code) {
        for (JsonObject row : rows(dicts.getAsJsonArray(dict))) {
            if (row.get("code").getAsString().equals(code)) {
                return row;
            }
        }
        return null;
    }

    /** The user's own QR code (MyCodeActivity): a PNG of the username, served back; its URL answers as "avatar". */
    private Object getUserCode(Call c) {
        JsonObject user = c.user();
        String key = "code/user-" + idOf(user) + ".png";
        try {
            BitMatrix matrix = new QRCodeWriter().encode(user.get("username").getAsString(), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            files.put(key, png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject result = new JsonObject();
        result.addProperty("avatar", base + key);
        return result;
    }

    // ---- motions and votes

    private List<JsonObject> polls(String kind, int communityId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(polls.getAsJsonArray(kind))) {
            if (row.get("community_id").getAsInt() == communityId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The web page a motion or vote row opens. */
    private Object pollPage(String kind, Call c) {
        JsonObject row = byId(polls.getAsJsonArray(kind), c.getInt("id", 0));
        if (row == null) {
            throw new Refusal(NOT_FOUND, "not_found");
        }
        String title = row.get(("motion".equals(kind) ? "title" : "name") + "_en").getAsString();
        return new Raw(200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>");
    }

    // ---- chats

    /** A single chat, or a group chat named as the community is. */
    private JsonObject newChat(int type, JsonObject community) {
        JsonObject chat = new JsonObject();
        chat.addProperty("id", nextId++);
        chat.addProperty("type", type);
        chat.addProperty("single_id", type == 1 ? idOf(chat) : 0);
        chat.addProperty("group_id", type == 2 ? nextId++ : 0);
        if (community != null) {
            chat.add("name_zh", community.get("name_zh"));
            chat.add("name_en", community.get("name_en"));
        }
        chat.addProperty("notice", "");
        chats.put(idOf(chat), chat);
        return chat;
    }

    private JsonObject addRow(JsonObject chat, JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "type", "single_id", "group_id"}) {
            row.add(key, chat.get(key));
        }
        row.addProperty("uid", idOf(user));
        row.addProperty("ctime", now());
        row.addProperty("utime", now());
        row.addProperty("last_time", now());
        row.addProperty("state", 1);
        row.addProperty("is_sticky", 0);
        row.addProperty("is_mute", 0);
        row.addProperty("unread_count", 0);
        row.addProperty("latest_msg_id", 0);
        row.addProperty("nickname", "");
        row.addProperty("code", (chat.get("type").getAsInt() == 1 ? "a" : "b")
                + (chat.get("type").getAsInt() == 1 ? chat.get("single_id") : chat.get("group_id")));
        conversations.add(row);
        return row;
    }

    /** The user's shown rows (type when sent), sticky first, then by latest message; after min_id when sent. */
    private Object getConversations(Call c) {
        JsonObject user = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : conversations) {
            if (row.get("uid").getAsInt() == idOf(user) && row.get("state").getAsInt() != 0
                    && (!c.has("type") || row.get("type").getAsInt() == c.getInt("type", 0))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> a.get("is_sticky").getAsInt() != b.get("is_sticky").getAsInt()
                ? b.get("is_sticky").getAsInt() - a.get("is_sticky").getAsInt()
                : b.get("latest_msg_id").getAsInt() != a.get("latest_msg_id").getAsInt()
                ? b.get("latest_msg_id").getAsInt() - a.get("latest_msg_id").getAsInt() : idOf(b) - idOf(a));
        JsonArray items = new JsonArray();
        int limit = c.getInt("limit", Integer.MAX_VALUE);
        boolean after = !c.has("min_id");
        for (JsonObject row : rows) {
            if (after && items.size() < limit) {
                items.add(shown(row, "zhCN".equals(c.get("lang"))));
            }
            after |= idOf(row) == c.getInt("min_id", 0);
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.addProperty("min_id", items.size() == 0 ? 0 : idOf(items.get(items.size() - 1).getAsJsonObject()));
        return result;
    }

    /** The row as the list shows it: a single chat by the other user, a group by its name. */
    private JsonObject shown(JsonObject row, boolean chinese) {
        JsonObject chat = localize(chats.get(idOf(row)), chinese);
        JsonObject item = row.deepCopy();
        item.addProperty("member_name", "");
        item.add("notice", chat.get("notice"));
        if (chat.get("type").getAsInt() == 1) {
            JsonObject other = users.get(row.get("member_uid").getAsInt());
            item.add("name", other.get("nickname"));
            item.add("nickname", other.get("nickname"));
            item.add("cover", other.get("avatar"));
            item.addProperty("card_id", idOf(card(users.get(row.get("uid").getAsInt()), other, idOf(row))));
            item.addProperty("member_count", 2);
        } else {
            item.add("name", chat.get("name"));
            item.addProperty("member_count", rowsOf(chat).size());
        }
        return item;
    }

    /** The user's own row of the chat id in "id", or not_found. */
    private JsonObject ownRow(Call c) {
        JsonObject user = c.user();
        for (JsonObject row : conversations) {
            if (idOf(row) == c.getInt("id", 0) && row.get("uid").getAsInt() == idOf(user)) {
                return row;
            }
        }
        throw refuse("not_found");
    }

    private List<JsonObject> rowsOf(JsonObject chat) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : conversations) {
            if (idOf(row) == idOf(chat)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The user's own settings of a chat: sticky, mute, nickname in the group, state (0 hides the row). */
    private Object updateConversation(Call c) {
        JsonObject row = ownRow(c);
        for (String field : new String[]{"is_sticky", "is_mute", "state"}) {
            if (c.has(field)) {
                row.addProperty(field, c.getInt(field, 0));
            }
        }
        if (c.has("nickname")) {
            row.addProperty("nickname", c.get("nickname"));
        }
        row.addProperty("utime", now());
        c.message = "save_success";
        return new JsonObject();
    }

    /** A group chat's name or notice, by a member, or its admin role (uid) by the admin; "id" is the group id. */
    private Object updateGroup(Call c) {
        JsonObject user = c.user();
        for (JsonObject chat : chats.values()) {
            if (chat.get("group_id").getAsInt() == c.getInt("id", 0)) {
                for (JsonObject row : rowsOf(chat)) {
                    if (row.get("uid").getAsInt() == idOf(user)) {
                        if (c.has("name")) {
                            chat.remove("name_zh");
                            chat.remove("name_en");
                            chat.addProperty("name", c.get("name"));
                        }
                        if (c.has("notice")) {
                            chat.addProperty("notice", c.get("notice"));
                        }
                        if (c.has("uid")) {
                            transferAdmin(c, chat, user);
                        }
                        c.message = "save_success";
                        return new JsonObject();
                    }
                }
            }
        }
        throw refuse("not_found");
    }

    /** chat_id is the chat of one of the user's rows; type, content, file_name, file_size, duration, uuid. */
    private Object postMessage(Call c) {
        c.params.put("id", c.get("chat_id"));
        JsonObject row = ownRow(c);
        if (!c.has("type") || !c.has("content")) {
            throw refuse("param_error");
        }
        return storeMessage(c.user(), chats.get(idOf(row)), c.params);
    }

    /** A chat's stored messages (single_id or group_id) for one of its members, through page(): ids below min_id. */
    private Object getMessages(Call c) {
        JsonObject user = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : messages) {
            JsonObject chat = chats.get(message.get("chat_id").getAsInt());
            boolean member = false;
            for (JsonObject row : rowsOf(chat)) {
                member |= row.get("uid").getAsInt() == idOf(user);
            }
            if (member && (chat.get("type").getAsInt() == 1 ? chat.get("single_id").getAsInt() == c.getInt("single_id", -1)
                    : chat.get("group_id").getAsInt() == c.getInt("group_id", -1))) {
                rows.add(message);
            }
        }
        return page(rows, c);
    }

    /**
     * Stores the message with a new id, shows it on every row of its chat (raising the others' unread counts,
     * showing hidden rows again) and broadcasts it to the chat's channel.
     */
    private JsonObject storeMessage(JsonObject sender, JsonObject chat, Map<String, String> params) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId++);
        message.addProperty("uid", idOf(sender));
        message.addProperty("ctime", now());
        message.addProperty("utime", now());
        message.addProperty("state", 1);
        message.addProperty("chat_id", idOf(chat));
        message.add("single_id", chat.get("single_id"));
        message.add("group_id", chat.get("group_id"));
        for (String field : new String[]{"type", "content", "file_name", "file_size", "uuid"}) {
            message.addProperty(field, params.get(field));
        }
        message.addProperty("content", fileUrls(params.get("content")));
        message.addProperty("duration", params.get("duration") == null ? 0 : Integer.parseInt(params.get("duration")));
        message.add("avatar", sender.get("avatar"));
        message.add("nickname", sender.get("nickname"));
        messages.add(message);
        for (JsonObject row : rowsOf(chat)) {
            row.addProperty("message_content", params.get("content"));
            row.add("latest_msg_id", message.get("id"));
            row.add("last_time", message.get("ctime"));
            row.addProperty("state", 1);
            if (row.get("uid").getAsInt() != idOf(sender)) {
                row.addProperty("unread_count", row.get("unread_count").getAsInt() + 1);
            }
        }
        Map<String, String> payload = new HashMap<>();
        payload.put("message", message.toString());
        SocketServer.start(port + 1).broadcast(chat.get("type").getAsInt() == 1 ? "chat." + chat.get("single_id")
                : "chat.group." + chat.get("group_id"), "chat.message.created", payload);
        return message;
    }

    /** A favourite of a chat message (type "chat_message", "chat_image", "chat_file"; tid the message id). */
    private Object postFavorite(Call c) {
        JsonObject favorite = new JsonObject();
        favorite.addProperty("id", nextId++);
        favorite.addProperty("uid", idOf(c.user()));
        favorite.addProperty("type", c.get("type"));
        favorite.addProperty("tid", c.getInt("tid", 0));
        favorite.addProperty("ctime", now());
        for (JsonObject message : messages) {
            if (idOf(message) == c.getInt("tid", 0)) {
                favorite.add("content", message.get("content"));
                favorite.add("nickname", message.get("nickname"));
            }
        }
        chatFavorites.add(favorite);
        return new JsonObject();
    }

    /** Uploaded keys in a "|"-joined content become the URLs they are served at; other text stays. */
    private String fileUrls(String content) {
        List<String> parts = new ArrayList<>();
        for (String part : content == null ? new String[0] : content.split("\\|", -1)) {
            parts.add(files.containsKey(part) ? base + part : part);
        }
        return content == null ? null : String.join("|", parts);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ---- cards

    /**
     * The user's contacts: a card of every other user sharing a chat with the user (the community's group
     * chat, a single chat); orderby "name_zhPY-asc" (or "-desc") sorts by name; limit.
     */
    private Object getCards(Call c) {
        JsonObject user = c.user();
        if ("approve".equals(c.get("cate"))) {
            return page(requestsTo(user), c);
        }
        List<JsonObject> rows = new ArrayList<>(cardsOf(user).values());
        String order = c.has("orderby") ? c.get("orderby") : "";
        rows.sort((a, b) -> (order.endsWith("-desc") ? -1 : 1)
                * a.get("name_zhPY").getAsString().compareTo(b.get("name_zhPY").getAsString()));
        JsonArray items = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(rows.size(), c.getInt("limit", Integer.MAX_VALUE)))) {
            items.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.addProperty("min_id", 0);
        return result;
    }

    /** The user's cards in state 1 by the other user's id: chat partners' and accepted requests' cards. */
    private Map<Integer, JsonObject> cardsOf(JsonObject user) {
        Map<Integer, JsonObject> shown = new LinkedHashMap<>();
        for (JsonObject own : conversations) {
            if (own.get("uid").getAsInt() == idOf(user)) {
                for (JsonObject row : rowsOf(chats.get(idOf(own)))) {
                    int tuid = row.get("uid").getAsInt();
                    if (tuid != idOf(user) && (own.get("type").getAsInt() == 1 || !shown.containsKey(tuid))) {
                        shown.put(tuid, card(user, users.get(tuid), own.get("type").getAsInt() == 1 ? idOf(own) : 0));
                    }
                }
            }
        }
        for (JsonObject card : new ArrayList<>(cards.values())) {
            int tuid = card.get("tuid").getAsInt();
            if (card.get("uid").getAsInt() == idOf(user) && !shown.containsKey(tuid)) {
                shown.put(tuid, card(user, users.get(tuid), singleChatId(idOf(user), tuid)));
            }
        }
        shown.values().removeIf(card -> card.get("state").getAsInt() != 1);
        return shown;
    }

    /** The stored card (its id and own name kept) with the other user's current nickname and avatar. */
    private JsonObject card(JsonObject user, JsonObject other, int chatId) {
        JsonObject card = cards.computeIfAbsent(idOf(user) + " " + idOf(other), key -> new JsonObject());
        if (!card.has("id")) {
            card.addProperty("id", nextId++);
            card.addProperty("uid", idOf(user));
            card.addProperty("tuid", idOf(other));
            card.addProperty("ctime", now());
            card.addProperty("state", 1);
            card.addProperty("is_star", 0);
            card.addProperty("description", "");
            card.addProperty("name", "");
        }
        card.addProperty("utime", now());
        card.addProperty("chat_id", chatId);
        card.add("nickname", other.get("nickname"));
        card.add("avatar", other.get("avatar"));
        card.add("username", other.get("username"));
        String name = card.get("name").getAsString();
        card.addProperty("name_zhPY", pinyin(name.isEmpty() ? other.get("nickname").getAsString() : name));
        return card;
    }

    // ---- group settings, members, services and complaints

    /** The user's own row with the user's name and avatar, in "data". */
    private Object getChatDetail(Call c) {
        JsonObject item = shown(ownRow(c), "zhCN".equals(c.get("lang")));
        item.add("user_nickname", c.user().get("nickname"));
        item.add("user_avatar", c.user().get("avatar"));
        JsonObject result = new JsonObject();
        result.add("data", item);
        return result;
    }

    /** A group chat by group id, for one of its members. */
    private JsonObject memberGroup(Call c, int groupId) {
        JsonObject chat = groupChat(groupId);
        rowOf(chat, idOf(c.user()));
        return chat;
    }

    private JsonObject groupChat(int groupId) {
        for (JsonObject chat : chats.values()) {
            if (chat.get("type").getAsInt() == 2 && chat.get("group_id").getAsInt() == groupId) {
                return chat;
            }
        }
        throw refuse("not_found");
    }

    private JsonObject rowOf(JsonObject chat, int uid) {
        for (JsonObject row : rowsOf(chat)) {
            if (row.get("uid").getAsInt() == uid) {
                return row;
            }
        }
        throw refuse("not_found");
    }

    /** The group's admin: the member it was handed to, else its first member. */
    private int adminOf(JsonObject chat) {
        List<JsonObject> rows = rowsOf(chat);
        for (JsonObject row : rows) {
            if (chat.has("uid") && row.get("uid").getAsInt() == chat.get("uid").getAsInt()) {
                return chat.get("uid").getAsInt();
            }
        }
        return rows.isEmpty() ? 0 : rows.get(0).get("uid").getAsInt();
    }

    /** Only the admin hands the admin role to another member. */
    private void transferAdmin(Call c, JsonObject chat, JsonObject user) {
        if (adminOf(chat) != idOf(user)) {
            throw refuse("no_permission");
        }
        rowOf(chat, c.getInt("uid", 0));
        chat.addProperty("uid", c.getInt("uid", 0));
    }

    /** Admin (uid), notice and the service types of a group (a community's group offers the house services). */
    private Object getGroup(Call c) {
        JsonObject chat = memberGroup(c, c.getInt("id", 0));
        JsonObject data = new JsonObject();
        data.addProperty("uid", adminOf(chat));
        data.add("notice", chat.get("notice"));
        data.addProperty("service_type", communityChats.containsValue(chat) ? "house-second,house-rent" : "");
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** A member's row of a chat, as the member lists show it; "id" is the member's own row id. */
    private Object getMembers(Call c) {
        JsonObject user = c.user();
        c.params.put("id", c.get("chat_id"));
        JsonObject chat = chats.get(idOf(ownRow(c)));
        String sk = c.has("sk") ? c.get("sk").toLowerCase() : "";
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rowsOf(chat)) {
            JsonObject member = users.get(row.get("uid").getAsInt());
            JsonObject card = idOf(member) == idOf(user) ? null : card(user, member, 0);
            JsonObject item = new JsonObject();
            if (!row.has("row_id")) {
                row.addProperty("row_id", nextId++);
            }
            item.add("id", row.get("row_id"));
            for (String key : new String[]{"uid", "type", "single_id", "group_id", "nickname"}) {
                item.add(key, row.get(key));
            }
            item.add("user_nickname", member.get("nickname"));
            item.add("user_avatar", member.get("avatar"));
            item.addProperty("card_id", card == null ? 0 : idOf(card));
            item.addProperty("user_cardname", card == null || card.get("name").getAsString().isEmpty()
                    ? member.get("nickname").getAsString() : card.get("name").getAsString());
            item.addProperty("name", row.get("nickname").getAsString().isEmpty()
                    ? item.get("user_cardname").getAsString() : row.get("nickname").getAsString());
            if ((item.get("name").getAsString() + "\n" + item.get("user_nickname").getAsString()).toLowerCase().contains(sk)) {
                items.add(item);
            }
        }
        return page(items, c);
    }

    /** type 2 with group_id: a member adds the users of the given cards (comma-joined card_id) to the group. */
    private Object addMembers(Call c) {
        JsonObject user = c.user();
        JsonObject chat = memberGroup(c, c.getInt("group_id", 0));
        for (String id : String.valueOf(c.get("card_id")).split(",")) {
            for (JsonObject card : cards.values()) {
                if (id.equals(card.get("id").getAsString()) && card.get("uid").getAsInt() == idOf(user)) {
                    JsonObject other = users.get(card.get("tuid").getAsInt());
                    try {
                        rowOf(chat, idOf(other));
                    } catch (Refusal notMember) {
                        addRow(chat, other);
                    }
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("chat_id", idOf(chat));
        c.message = "save_success";
        return result;
    }

    /** The admin removes members by their row ids (comma-joined chat_id). */
    private Object removeMembers(Call c) {
        JsonObject chat = memberGroup(c, c.getInt("group_id", 0));
        if (adminOf(chat) != idOf(c.user())) {
            throw refuse("no_permission");
        }
        List<String> ids = Arrays.asList(String.valueOf(c.get("chat_id")).split(","));
        conversations.removeIf(row -> idOf(row) == idOf(chat) && row.has("row_id")
                && ids.contains(row.get("row_id").getAsString()) && row.get("uid").getAsInt() != idOf(c.user()));
        return new JsonObject();
    }

    /** The user leaves the chat: the user's row goes (a group's admin role passes to the next member). */
    private Object exitChat(Call c) {
        conversations.remove(ownRow(c));
        return new JsonObject();
    }

    /** A PNG of the group's QR code (zxing), served from the file store; its URL in "avatar". */
    private Object getGroupCode(Call c) {
        int groupId = c.getInt("group_id", 0);
        memberGroup(c, groupId);
        String key = "code/group-" + groupId + ".png";
        try {
            files.put(key, png(new QRCodeWriter().encode(base + "api/chat/group/" + groupId, BarcodeFormat.QR_CODE, 240, 240)));
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        JsonObject result = new JsonObject();
        result.addProperty("avatar", base + key);
        return result;
    }

    private static byte[] png(BitMatrix matrix) {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The services bound to a chat (chat_id) whose title holds sk, by page. */
    private Object getServices(Call c) {
        c.params.put("id", c.get("chat_id"));
        ownRow(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject service : groupServices) {
            if (service.get("chat_id").getAsInt() == c.getInt("chat_id", 0) && titleHas(service, c)) {
                rows.add(service);
            }
        }
        return page(rows, c);
    }

    private static boolean titleHas(JsonObject service, Call c) {
        return !c.has("sk") || service.get("service_title").getAsString().toLowerCase().contains(c.get("sk").toLowerCase());
    }

    /** The services of the group's types not bound to the chat yet, by page. */
    private Object getServiceOffers(Call c) {
        c.params.put("id", c.get("chat_id"));
        JsonObject chat = chats.get(idOf(ownRow(c)));
        String types = communityChats.containsValue(chat) ? "house-second,house-rent" : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject offer : rows(serviceOffers)) {
            if (types.contains(offer.get("service_type").getAsString()) && titleHas(offer, c)
                    && boundService(idOf(chat), offer.get("service_tid").getAsInt()) == null) {
                JsonObject row = offer.deepCopy();
                row.remove("service_data");
                rows.add(row);
            }
        }
        return page(rows, c);
    }

    private JsonObject boundService(int chatId, int tid) {
        for (JsonObject service : groupServices) {
            if (service.get("chat_id").getAsInt() == chatId && service.get("service_tid").getAsInt() == tid) {
                return service;
            }
        }
        return null;
    }

    /** A member binds an offered service (service_tid) to the chat, once. */
    private Object addService(Call c) {
        c.params.put("id", c.get("chat_id"));
        int chatId = idOf(ownRow(c));
        JsonObject offer = byId(serviceOffers, c.getInt("service_tid", 0));
        if (offer == null || boundService(chatId, idOf(offer)) != null) {
            throw refuse("param_error");
        }
        JsonObject service = new JsonObject();
        service.addProperty("id", nextId++);
        service.addProperty("chat_id", chatId);
        for (String key : new String[]{"service_type", "service_tid", "service_title"}) {
            service.add(key, offer.get(key));
        }
        groupServices.add(service);
        c.message = "save_success";
        return new JsonObject();
    }

    /** A bound service by id, for a member of its chat. */
    private JsonObject memberService(Call c) {
        for (JsonObject service : groupServices) {
            if (idOf(service) == c.getInt("id", 0)) {
                c.params.put("id", service.get("chat_id").getAsString());
                ownRow(c);
                return service;
            }
        }
        throw refuse("not_found");
    }

    private Object deleteService(Call c) {
        groupServices.remove(memberService(c));
        return new JsonObject();
    }

    /** The bound service and its details; "pics" are file keys, answered as served URLs joined with "|". */
    private Object getService(Call c) {
        JsonObject service = memberService(c);
        JsonObject details = byId(serviceOffers, service.get("service_tid").getAsInt()).getAsJsonObject("service_data").deepCopy();
        List<String> pics = new ArrayList<>();
        for (String key : details.get("pics").getAsString().split("\\|")) {
            files.computeIfAbsent(key, k -> png(new BitMatrix(8)));
            pics.add(base + key);
        }
        details.addProperty("pics", String.join("|", pics));
        String page = "service/" + service.get("service_tid").getAsString() + ".html";
        files.computeIfAbsent(page, k -> ("<html><body>" + details.get("title").getAsString() + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
        JsonObject data = service.deepCopy();
        data.addProperty("service_url", base + page);
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.add("service_data", details);
        return result;
    }

    /** tid, type, code (from the dict "complaint_" + type), content and the uploaded pics' keys. */
    private Object complain(Call c) {
        JsonObject complaint = new JsonObject();
        complaint.addProperty("id", nextId++);
        complaint.add("uid", c.user().get("id"));
        if (!c.has("tid") || !c.has("content") || !hasCode(dicts.getAsJsonArray("complaint_" + c.get("type")), c.get("code"))) {
            throw refuse("param_error");
        }
        for (String key : new String[]{"tid", "type", "code", "content", "pics"}) {
            complaint.addProperty(key, c.get(key));
        }
        complaints.add(complaint);
        return new JsonObject();
    }

    /** Lower-case, Chinese characters by their pinyin without tones (pinyin4j). */
    private static String pinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (char ch : text.toLowerCase().toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch);
            pinyin.append(readings != null && readings.length > 0 ? readings[0].replaceAll("[0-9]", "") : String.valueOf(ch));
        }
        return pinyin.toString();
    }

    private int singleChatId(int uid, int tuid) {
        for (JsonObject row : conversations) {
            if (row.get("uid").getAsInt() == uid && row.get("type").getAsInt() == 1
                    && row.get("member_uid").getAsInt() == tuid) {
                return idOf(row);
            }
        }
        return 0;
    }

    private JsonObject cardById(int id) {
        for (JsonObject card : cards.values()) {
            if (idOf(card) == id) {
                return card;
            }
        }
        return null;
    }

    /** The card in "id" of the user (or, with asked, a request to the user), or not_found. */
    private JsonObject cardOf(Call c, boolean asked) {
        JsonObject card = cardById(c.getInt("id", 0));
        int uid = idOf(c.user());
        if (card == null || card.get("uid").getAsInt() != uid
                && !(asked && card.get("tuid").getAsInt() == uid && card.has("asked"))) {
            throw refuse("not_found");
        }
        return card;
    }

    /** The card requests to the user, shown by the asking user, newest first. */
    private List<JsonObject> requestsTo(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject card : cards.values()) {
            if (card.get("tuid").getAsInt() == idOf(user) && card.has("asked")) {
                JsonObject row = card.deepCopy();
                JsonObject asking = users.get(card.get("uid").getAsInt());
                row.add("nickname", asking.get("nickname"));
                row.add("avatar", asking.get("avatar"));
                row.addProperty("name", "");
                rows.add(row);
            }
        }
        return rows;
    }

    /** A user by phone number or username ("sk"): tcid 0 when none, card_id 0 when not a card of the user. */
    private Object searchCard(Call c) {
        JsonObject user = c.user();
        JsonObject result = new JsonObject();
        result.addProperty("tcid", 0);
        result.addProperty("card_id", 0);
        for (JsonObject other : users.values()) {
            if (other != user && (other.get("phone").getAsString().equals(c.get("sk"))
                    || other.get("username").getAsString().equals(c.get("sk")))) {
                JsonObject card = cardsOf(user).get(idOf(other));
                result.addProperty("tcid", idOf(other));
                result.addProperty("card_id", card == null ? 0 : idOf(card));
                JsonObject info = new JsonObject();
                for (String field : new String[]{"avatar", "nickname", "username"}) {
                    info.add(field, other.get(field));
                }
                info.addProperty("name", "");
                result.add("uc_info", info);
            }
        }
        return result;
    }

    /** A card request to user "tcid" with the asking user's remark and circle choices; the other user approves it. */
    private Object requestCard(Call c) {
        JsonObject user = c.user();
        JsonObject other = users.get(c.getInt("tcid", 0));
        if (other == null || other == user) {
            throw refuse("param_error");
        }
        if (cardsOf(user).containsKey(idOf(other))) {
            throw refuse("card_exists");
        }
        JsonObject card = card(user, other, singleChatId(idOf(user), idOf(other)));
        setCardFields(card, c);
        card.addProperty("state", 0);
        card.addProperty("asked", 1);
        c.message = "card_request_sent";
        return new JsonObject();
    }

    private void setCardFields(JsonObject card, Call c) {
        for (String field : new String[]{"name", "phone", "description"}) {
            if (c.get(field) != null) {
                card.addProperty(field, c.get(field));
            }
        }
        for (String field : new String[]{"forbid_circle", "hide_circle"}) {
            if (c.has(field)) {
                card.addProperty(field, c.getInt(field, 0));
            }
        }
    }

    /** The asked user passes (state 1: both users hold each other's card) or rejects (2) a request "id". */
    private Object approveCard(Call c) {
        JsonObject user = c.user();
        JsonObject card = cardById(c.getInt("id", 0));
        int state = c.getInt("state", 0);
        if (card == null || card.get("tuid").getAsInt() != idOf(user) || !card.has("asked")) {
            throw refuse("not_found");
        }
        if (state != 1 && state != 2) {
            throw refuse("param_error");
        }
        card.addProperty("state", state);
        if (state == 1) {
            int uid = card.get("uid").getAsInt();
            card(user, users.get(uid), singleChatId(idOf(user), uid)).addProperty("state", 1);
        }
        c.message = "save_success";
        return new JsonObject();
    }

    /** A card of the user, or a request to the user (shown by the asking user, without the asker's remarks). */
    private Object getCard(Call c) {
        JsonObject card = cardOf(c, true);
        JsonObject user = c.user();
        JsonObject data = card.deepCopy();
        if (card.get("uid").getAsInt() != idOf(user)) {
            JsonObject asking = users.get(card.get("uid").getAsInt());
            for (String field : new String[]{"nickname", "avatar", "username"}) {
                data.add(field, asking.get(field));
            }
            data.addProperty("name", "");
            data.remove("phone");
            data.addProperty("description", "");
        }
        int other = card.get(card.get("uid").getAsInt() == idOf(user) ? "tuid" : "uid").getAsInt();
        data.addProperty("chat_id", singleChatId(idOf(user), other));
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** The user's own card: remark name, phone, description, circle switches. */
    private Object updateCard(Call c) {
        JsonObject card = cardOf(c, false);
        setCardFields(card, c);
        card(c.user(), users.get(card.get("tuid").getAsInt()), card.get("chat_id").getAsInt());
        c.message = "save_success";
        return new JsonObject();
    }

    /** Deletes the user's card and the other user's card of the user. */
    private Object deleteCard(Call c) {
        JsonObject card = cardOf(c, false);
        JsonObject other = users.get(card.get("tuid").getAsInt());
        JsonObject back = card(other, c.user(), card.get("chat_id").getAsInt());
        for (JsonObject each : new JsonObject[]{card, back}) {
            each.addProperty("state", 3);
            each.remove("asked");
        }
        return new JsonObject();
    }

    /**
     * With group_id: members added (addMembers). Else type 1: the single chat with the user of the card "card_id",
     * started when there is none. type 2: a new group chat of the user and the users of the cards in "card_id"
     * (comma-separated), named by its members.
     */
    private Object createChat(Call c) {
        if (c.has("group_id")) {
            return addMembers(c);
        }
        JsonObject user = c.user();
        List<JsonObject> members = new ArrayList<>();
        for (String id : String.valueOf(c.get("card_id")).split(",")) {
            c.params.put("id", id);
            members.add(users.get(cardOf(c, false).get("tuid").getAsInt()));
        }
        JsonObject result = new JsonObject();
        if (c.getInt("type", 0) == 1) {
            int chatId = singleChatId(idOf(user), idOf(members.get(0)));
            if (chatId == 0) {
                JsonObject chat = newChat(1, null);
                addRow(chat, user).addProperty("member_uid", idOf(members.get(0)));
                addRow(chat, members.get(0)).addProperty("member_uid", idOf(user));
                chatId = idOf(chat);
            }
            result.addProperty("chat_id", chatId);
            return result;
        }
        JsonObject chat = newChat(2, null);
        StringBuilder name = new StringBuilder(user.get("nickname").getAsString());
        addRow(chat, user);
        for (JsonObject member : members) {
            name.append(", ").append(member.get("nickname").getAsString());
            addRow(chat, member);
        }
        chat.addProperty("name", name.toString());
        result.addProperty("chat_id", idOf(chat));
        return result;
    }

    // ---- tags

    private JsonObject tagOf(Call c, int id) {
        JsonObject tag = tags.get(id);
        if (tag == null || tag.get("uid").getAsInt() != idOf(c.user())) {
            throw refuse("not_found");
        }
        return tag;
    }

    /** The number of the tag's cards that are shown (state 1). */
    private int cardCount(int tagId) {
        int count = 0;
        for (String link : cardTags) {
            JsonObject card = link.startsWith(tagId + " ") ? cardById(Integer.parseInt(link.split(" ")[1])) : null;
            count += card != null && card.get("state").getAsInt() == 1 ? 1 : 0;
        }
        return count;
    }

    /** The user's tags with their card counts (api/tag type "card"). */
    private Object getTags(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tag : tags.values()) {
            if (tag.get("uid").getAsInt() == idOf(c.user())) {
                JsonObject row = tag.deepCopy();
                row.addProperty("card_count", cardCount(idOf(tag)));
                rows.add(row);
            }
        }
        return page(rows, c);
    }

    private Object createTag(Call c) {
        if (!c.has("name")) {
            throw refuse("param_error");
        }
        return newTag(c, c.get("name"));
    }

    private JsonObject newTag(Call c, String name) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", nextId++);
        tag.addProperty("uid", idOf(c.user()));
        tag.addProperty("type", "card");
        tag.addProperty("name", name);
        tags.put(idOf(tag), tag);
        return tag;
    }

    /** With tag_id: the tag's shown cards (CardTagItem). Else the user's tags, those of card "card_id" when sent. */
    private Object getCardTags(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        if (c.has("tag_id")) {
            tagOf(c, c.getInt("tag_id", 0));
            for (String link : cardTags) {
                JsonObject card = link.startsWith(c.get("tag_id") + " ") ? cardById(Integer.parseInt(link.split(" ")[1])) : null;
                if (card != null && card.get("state").getAsInt() == 1) {
                    JsonObject row = new JsonObject();
                    row.add("id", card.get("id"));
                    row.add("card_id", card.get("id"));
                    row.add("card_name", card.get("name"));
                    row.add("nickname", card.get("nickname"));
                    row.add("avatar", card.get("avatar"));
                    rows.add(row);
                }
            }
            return page(rows, c);
        }
        for (JsonObject tag : tags.values()) {
            if (tag.get("uid").getAsInt() == idOf(c.user())
                    && (!c.has("card_id") || cardTags.contains(idOf(tag) + " " + c.get("card_id")))) {
                JsonObject row = tag.deepCopy();
                row.addProperty("card_count", cardCount(idOf(tag)));
                rows.add(row);
            }
        }
        return page(rows, c);
    }

    /**
     * With type (SetTagActivity1): the tags of the card "card_id" become tag_id (comma-separated) and the tags
     * named in tag_name (made when new). Without (TagDetailActivity): the cards of tag "tag_id" become card_id.
     */
    private Object setCardTags(Call c) {
        if (c.has("type")) {
            String cardId = c.get("card_id");
            c.params.put("id", cardId);
            cardOf(c, false);
            List<Integer> ids = new ArrayList<>();
            for (String id : c.has("tag_id") ? c.get("tag_id").split(",") : new String[0]) {
                ids.add(idOf(tagOf(c, Integer.parseInt(id))));
            }
            for (String name : c.has("tag_name") ? c.get("tag_name").split(",") : new String[0]) {
                ids.add(idOf(newTag(c, name)));
            }
            cardTags.removeIf(link -> link.endsWith(" " + cardId));
            for (int id : ids) {
                cardTags.add(id + " " + cardId);
            }
        } else {
            int tagId = idOf(tagOf(c, c.getInt("tag_id", 0)));
            List<String> links = new ArrayList<>();
            for (String id : c.has("card_id") ? c.get("card_id").split(",") : new String[0]) {
                c.params.put("id", id);
                links.add(tagId + " " + idOf(cardOf(c, false)));
            }
            cardTags.removeIf(link -> link.startsWith(tagId + " "));
            cardTags.addAll(links);
        }
        c.message = "save_success";
        return new JsonObject();
    }

    // ---- uploads and the update check

    private Object uploadToken(Call c) {
        c.user();
        String token = randomHex(16);
        uploadTokens.add(token);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        return result;
    }

    /** QiNiu's form upload: token and file; answers {"key"} outside the envelope. */
    private Object upload(Call c) {
        JsonObject answer = new JsonObject();
        if (!uploadTokens.contains(c.get("token")) || c.file == null) {
            answer.addProperty("error", c.file == null ? "file is missing" : "bad token");
            return new Raw(c.file == null ? 400 : 401, "application/json", answer.toString());
        }
        String name = String.valueOf(c.get("file"));
        String key = randomHex(12) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(key, c.file);
        answer.addProperty("key", key);
        return new Raw(200, "application/json", answer.toString());
    }

    /** update-app's own format, outside the envelope: "Yes" when the release is newer than "version". */
    private Object checkUpdate(Call c) {
        JsonObject answer = new JsonObject();
        answer.addProperty("update", c.getInt("version", 0) < release.get("version_code").getAsInt() ? "Yes" : "No");
        answer.addProperty("new_version", release.get("new_version").getAsString());
        answer.addProperty("update_log", release.get("update_log").getAsString());
        answer.addProperty("apk_file_url", base + release.get("apk_key").getAsString());
        return new Raw(200, "application/json", answer.toString());
    }

    // ---- services: web module pages and pay / receipt codes

    /** The web modules of the services tab (h5/nav?m=...) and their page titles. */
    private static final String[][] MODULES = {{"circle", "Circle"}, {"motion", "Motions"}, {"vote", "Votes"},
            {"owner/committee", "Owners' committee"}, {"company", "Property company"},
            {"village", "Neighborhood committee"}, {"app", "Apps"}, {"town", "Street office"}};

    /**
     * A module's page for the token's user ("&page=rules": its rules). Its script calls the bridges
     * ShowWebActivity adds: jsShare.receiveData (the page to share), jsButtonMenu.receiveData (its menu buttons);
     * the property company's page offers its fee through jsInterface.openPayOnline (the user's unpaid fee order).
     */
    private Object navPage(Call c) {
        c.user();
        String title = null;
        for (String[] module : MODULES) {
            title = module[0].equals(c.get("m")) ? module[1] : title;
        }
        if (title == null) {
            throw new Refusal(NOT_FOUND, "not_found");
        }
        String url = base + "h5/nav?m=" + c.get("m") + "&is_app=1&token=" + c.get("token");
        JsonObject share = new JsonObject();
        share.addProperty("title", title);
        share.addProperty("url", url);
        JsonObject rules = new JsonObject();
        rules.addProperty("name", "Rules");
        rules.addProperty("url", url + "&page=rules");
        JsonArray buttons = new JsonArray();
        buttons.add(rules);
        String script = "jsShare.receiveData(JSON.stringify(" + share + "));\n"
                + "jsButtonMenu.receiveData(JSON.stringify(" + buttons + "));\n";
        String body = "";
        if ("company".equals(c.get("m"))) {
            JsonObject order = propertyFee(c);
            script += "function pay() { jsInterface.openPayOnline(JSON.stringify(" + order + ")); }\n";
            body = "<button onclick=\"pay()\">Pay the property fee (120.00)</button>";
        }
        return html("rules".equals(c.get("page")) ? title + " rules" : title, body + "<script>" + script + "</script>");
    }

    /** The user's unpaid property fee order (120.00), made when there is none. */
    private JsonObject propertyFee(Call c) {
        for (JsonObject order : own(orders, c, null)) {
            if ("property".equals(order.get("type").getAsString()) && order.get("state").getAsInt() == 0) {
                return order;
            }
        }
        return makeOrder(c.user(), "property", "Property fee", 0, 1, money("120.00"));
    }

    /** The circle's publish page (CircleActivity's publish action). */
    private Object publishMomentPage(Call c) {
        c.user();
        return html("Publish", "<p>circle " + c.get("circle_id") + "</p><textarea name=\"content\"></textarea>");
    }

    private static Raw html(String title, String body) {
        return new Raw(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    /** The user's code (type "pay": a new one each time; "receipt": fixed), as ScanActivity reads it. */
    private Object payCode(Call c) {
        JsonObject user = c.user();
        if (!"pay".equals(c.get("type")) && !"receipt".equals(c.get("type"))) {
            throw refuse("param_error");
        }
        JsonObject result = new JsonObject();
        result.addProperty("data", "zy:" + c.get("type") + ":" + idOf(user)
                + ("pay".equals(c.get("type")) ? ":" + randomHex(8) : ""));
        return result;
    }

    // ---- scenes

    /**
     * Switches the user to one of their communities (type "community", tid) and names its skin package: odd
     * community ids have skin1 (skin_mode 1, template0), even ids skin2 (skin_mode 2, template1).
     */
    private Object switchScene(Call c) {
        JsonObject user = c.user();
        int tid = c.getInt("tid", 0);
        if (!"community".equals(c.get("type"))) {
            throw refuse("param_error");
        }
        boolean member = false;
        for (JsonObject row : rows(memberships.get(idOf(user)))) {
            member |= row.get("community_id").getAsInt() == tid;
        }
        if (!member) {
            throw refuse("no_permission");
        }
        user.addProperty("community_id", tid);
        user.addProperty("circle_id", byId(communities, tid).get("circle_id").getAsInt());
        int mode = tid % 2 == 1 ? 1 : 2;
        JsonObject result = new JsonObject();
        result.addProperty("template_id", mode);
        result.addProperty("style_id", mode);
        result.addProperty("style_code", "skin" + mode);
        result.addProperty("apk_file", base + "skin/skin" + mode + ".apk");
        result.addProperty("apk_md5", skinMd5s.get("skin" + mode));
        return result;
    }

    /** The seed's sources, each with value 1 when the user trusts it. */
    private Object getTrustSources(Call c) {
        Set<Integer> ids = trusted.getOrDefault(idOf(c.user()), new HashSet<>());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject source : rows(trustSources)) {
            JsonObject row = source.deepCopy();
            row.addProperty("value", ids.contains(idOf(source)) ? 1 : 0);
            rows.add(row);
        }
        return page(rows, c);
    }

    /** ids: the trusted sources, comma-joined (none when missing). */
    private Object saveTrustSources(Call c) {
        Set<Integer> ids = new HashSet<>();
        for (String id : c.has("ids") ? c.get("ids").split(",") : new String[0]) {
            if (byId(trustSources, Integer.parseInt(id.trim())) == null) {
                throw refuse("param_error");
            }
            ids.add(Integer.parseInt(id.trim()));
        }
        trusted.put(idOf(c.user()), ids);
        c.message = "save_success";
        return new JsonObject();
    }

    // ---- orders, pay and wallet

    /** goods_id, type ("recharge", "donate", ...), quantity, amount (above 0): an unpaid order of the user. */
    private Object createOrder(Call c) {
        JsonObject user = c.user();
        BigDecimal amount = money(c.get("amount"));
        if (amount.signum() <= 0 || c.getInt("quantity", 0) < 1 || !c.has("type")) {
            throw refuse("param_error");
        }
        return makeOrder(user, c.get("type"), c.get("type"), c.getInt("goods_id", 0), c.getInt("quantity", 1), amount);
    }

    /** An unpaid order of the user, stored. */
    private JsonObject makeOrder(JsonObject user, String type, String title, int goodsId, int quantity,
            BigDecimal amount) {
        JsonObject goods = new JsonObject();
        goods.addProperty("goods_title", title);
        goods.addProperty("goods_cover", "");
        goods.addProperty("goods_attr", "[]");
        goods.addProperty("sku_attr", "[]");
        JsonArray goodsList = new JsonArray();
        goodsList.add(goods);
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId++);
        order.addProperty("uid", idOf(user));
        order.addProperty("type", type);
        order.addProperty("goods_id", goodsId);
        order.addProperty("quantity", quantity);
        order.addProperty("title", title);
        order.addProperty("amount", amount.toPlainString());
        order.addProperty("goods_amount", amount.toPlainString());
        order.addProperty("carriage", "0.00");
        order.addProperty("paid_amount", "0.00");
        order.addProperty("number", String.format("%d%06d", now(), idOf(order)));
        order.addProperty("state", 0);
        order.addProperty("pay_type", 0);
        order.addProperty("distribution_type", 0);
        order.add("name", user.get("nickname"));
        order.add("phone", user.get("phone"));
        order.addProperty("address", "");
        order.addProperty("shop_name", "");
        order.addProperty("goods_list", goodsList.toString());
        order.addProperty("ctime", now());
        orders.add(order);
        return order;
    }

    private Object getOrder(Call c) {
        JsonObject result = new JsonObject();
        result.add("data", ownOrder(c, "id"));
        return result;
    }

    /** The order is paid from the balance, or refused when the balance is short. */
    private Object payByWallet(Call c) {
        JsonObject order = unpaidOrder(c);
        JsonObject user = c.user();
        BigDecimal left = money(user.get("balance").getAsString()).subtract(money(order.get("amount").getAsString()));
        if (left.signum() < 0) {
            throw refuse("balance_not_enough");
        }
        setBalance(user, left);
        paid(order, 0);
        c.message = "pay_success";
        return new JsonObject();
    }

    /**
     * The order string handed to the Alipay SDK: the order number and amount, and the notify_url that Alipay
     * (the PayTask stand-in, when a test has set it paid) posts the outcome to.
     */
    private Object alipayOrder(Call c) {
        JsonObject order = unpaidOrder(c);
        order.addProperty("alipay", true);
        JsonObject data = new JsonObject();
        data.addProperty("order_string", "app_id=" + c.get("app_code") + "&out_trade_no=" + idOf(order)
                + "&total_amount=" + order.get("amount").getAsString() + "&notify_url=" + base
                + "api/pay/alipay/notify&sign=" + randomHex(16));
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** Alipay's asynchronous notice, outside the envelope: a paid trade of an order given to Alipay, amount as given. */
    private Object alipayNotify(Call c) {
        JsonObject order = null;
        for (JsonObject row : orders) {
            if (String.valueOf(idOf(row)).equals(c.get("out_trade_no"))) {
                order = row;
            }
        }
        if (order == null || !order.has("alipay") || order.get("state").getAsInt() != 0
                || !"TRADE_SUCCESS".equals(c.get("trade_status"))
                || money(c.get("total_amount")).compareTo(money(order.get("amount").getAsString())) != 0) {
            return new Raw(200, "text/plain", "failure");
        }
        paid(order, 1);
        return new Raw(200, "text/plain", "success");
    }

    /** WeChat's unified order for the app: the fields PayOnlineActivity copies into a PayReq. */
    private Object wxPayOrder(Call c) {
        JsonObject order = unpaidOrder(c);
        JsonObject result = new JsonObject();
        result.addProperty("appid", "WECHAT_APP_ID");
        result.addProperty("mch_id", "1900000109");
        result.addProperty("prepay_id", "wx" + randomHex(12) + idOf(order));
        result.addProperty("nonce_str", randomHex(16));
        result.addProperty("timeStamp", String.valueOf(now()));
        result.addProperty("paySign", randomHex(32));
        return result;
    }

    /** bank_id (a seeded bank), type 1 deposit or 2 credit card, the holder's name and the card number. */
    private Object addBankCard(Call c) {
        JsonObject user = c.user();
        JsonObject bank = byId(banks, c.getInt("bank_id", 0));
        int type = c.getInt("type", 0);
        if (bank == null || type != 1 && type != 2 || !c.has("name") || !c.has("number")) {
            throw refuse("param_error");
        }
        JsonObject card = bank.deepCopy();
        card.addProperty("id", nextId++);
        card.addProperty("uid", idOf(user));
        card.addProperty("bank_id", idOf(bank));
        card.addProperty("type", type);
        card.addProperty("holder", c.get("name"));
        card.addProperty("number", c.get("number"));
        bankCards.add(card);
        c.message = "save_success";
        return new JsonObject();
    }

    /** amount (above 0, at most the available balance) to one of the user's cards: a record in state 0. */
    private Object withdraw(Call c) {
        JsonObject user = c.user();
        BigDecimal amount = money(c.get("amount"));
        boolean ownCard = false;
        for (JsonObject card : bankCards) {
            ownCard |= idOf(card) == c.getInt("card_id", 0) && card.get("uid").getAsInt() == idOf(user);
        }
        if (amount.signum() <= 0 || !ownCard) {
            throw refuse("param_error");
        }
        if (amount.compareTo(money(user.get("availance").getAsString())) > 0) {
            throw refuse("balance_not_enough");
        }
        setBalance(user, money(user.get("balance").getAsString()).subtract(amount));
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.addProperty("uid", idOf(user));
        record.addProperty("card_id", c.getInt("card_id", 0));
        record.addProperty("amount", amount.toPlainString());
        record.addProperty("state", 0);
        record.addProperty("ctime", now());
        withdrawals.add(record);
        c.message = "save_success";
        return new JsonObject();
    }

    /** The user's rows of the list, of the given field's value when sent. */
    private static List<JsonObject> own(List<JsonObject> list, Call c, String field) {
        JsonObject user = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : list) {
            if (row.get("uid").getAsInt() == idOf(user) && (field == null || !c.has(field)
                    || row.get(field).getAsInt() == c.getInt(field, 0))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject ownOrder(Call c, String key) {
        for (JsonObject order : own(orders, c, null)) {
            if (idOf(order) == c.getInt(key, 0)) {
                return order;
            }
        }
        throw refuse("not_found");
    }

    private JsonObject unpaidOrder(Call c) {
        JsonObject order = ownOrder(c, "order_id");
        if (order.get("state").getAsInt() != 0) {
            throw refuse("order_paid");
        }
        return order;
    }

    /** pay_type 0 balance, 1 Alipay, 2 WeChat; a recharge adds its amount to the user's balance. */
    private void paid(JsonObject order, int payType) {
        order.addProperty("state", 1);
        order.addProperty("pay_type", payType);
        order.add("paid_amount", order.get("amount"));
        if ("recharge".equals(order.get("type").getAsString())) {
            JsonObject user = users.get(order.get("uid").getAsInt());
            setBalance(user, money(user.get("balance").getAsString()).add(money(order.get("amount").getAsString())));
        }
    }

    /** The stand-in keeps all of the balance available for withdrawal. */
    private static void setBalance(JsonObject user, BigDecimal balance) {
        user.addProperty("balance", balance.toPlainString());
        user.addProperty("availance", balance.toPlainString());
    }

    /** An amount with two decimals, or param_error. */
    private static BigDecimal money(String amount) {
        try {
            return new BigDecimal(String.valueOf(amount).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw refuse("param_error");
        }
    }

    // ---- lists

    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        if (array != null) {
            for (JsonElement row : array) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Rows of the given state (when sent) whose name in either language holds sk (when sent). */
    private static List<JsonObject> search(JsonArray array, Call c) {
        List<JsonObject> rows = new ArrayList<>();
        String sk = c.has("sk") ? c.get("sk").toLowerCase() : null;
        for (JsonObject row : rows(array)) {
            if ((!c.has("state") || row.get("state").getAsInt() == c.getInt("state", 0)) && (sk == null
                    || (row.get("name_zh").getAsString() + "\n" + row.get("name_en").getAsString()).toLowerCase().contains(sk))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private List<JsonObject> children(Call c, String list, String parentKey) {
        c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(buildings.getAsJsonArray(list))) {
            if (row.get(parentKey).getAsInt() == c.getInt(parentKey, 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * CommonListResult {items, min_id}. With "page": that page (from 1) of "limit" rows in seed order. With
     * "min_id" or "limit" alone: newest first, ids below min_id; min_id answers the last id, the next cursor.
     * With neither: all rows.
     */
    private static JsonObject page(List<JsonObject> rows, Call c) {
        int limit = c.getInt("limit", Integer.MAX_VALUE);
        List<JsonObject> items = new ArrayList<>();
        if (c.has("page")) {
            long from = (long) (Math.max(c.getInt("page", 1), 1) - 1) * limit;
            for (int i = (int) Math.min(from, rows.size()); i < rows.size() && items.size() < limit; i++) {
                items.add(rows.get(i));
            }
        } else {
            List<JsonObject> sorted = new ArrayList<>(rows);
            if (c.has("min_id") || c.has("limit")) {
                sorted.sort((a, b) -> idOf(b) - idOf(a));
            }
            for (JsonObject row : sorted) {
                if (items.size() < limit && (!c.has("min_id") || idOf(row) < c.getInt("min_id", 0))) {
                    items.add(row);
                }
            }
        }
        JsonArray localized = new JsonArray();
        for (JsonObject row : items) {
            localized.add(localize(row, "zhCN".equals(c.get("lang"))));
        }
        JsonObject result = new JsonObject();
        result.add("items", localized);
        result.addProperty("min_id", items.isEmpty() ? 0 : idOf(items.get(items.size() - 1)));
        return result;
    }

    /** "name_zh" / "name_en" (any "_zh"/"_en" field) answer as "name" in the request's language. */
    private static JsonObject localize(JsonObject row, boolean chinese) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            String key = entry.getKey();
            if (!key.endsWith("_zh") && !key.endsWith("_en")) {
                copy.add(key, entry.getValue());
            } else if (key.endsWith(chinese ? "_zh" : "_en")) {
                copy.add(key.substring(0, key.length() - 3), entry.getValue());
            }
        }
        return copy;
    }

    private static JsonObject byId(JsonArray array, int id) {
        for (JsonObject row : rows(array)) {
            if (idOf(row) == id) {
                return row;
            }
        }
        return null;
    }

    private static boolean hasCode(JsonArray dict, String code) {
        for (JsonObject row : rows(dict)) {
            if (row.get("code").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static int idOf(JsonObject row) {
        return row.get("id").getAsInt();
    }

    // ---- HTTP

    private interface Handler {
        Object handle(Call call);
    }

    private static class Route {
        final String method;
        final String[] path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path.split("/");
            this.handler = handler;
        }
    }

    /** path segments "{name}" match any segment and give it as parameter "name"; method null matches any. */
    private void route(String method, String path, Handler handler) {
        // paths without "{name}" first, so "api/card/tag" wins over "api/card/{id}" whatever the order of the lines
        routes.add(path.contains("{") ? routes.size() : literalRoutes++, new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            String path = exchange.getRequestURI().getPath().substring(1);
            Object reply;
            synchronized (this) {
                try {
                    reply = dispatch(exchange.getRequestMethod(), path, call);
                    if (!(reply instanceof Raw)) {
                        reply = envelope(OK, call.message, gson.toJsonTree(reply));
                    }
                } catch (Refusal refusal) {
                    reply = envelope(refusal.code, refusal.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = new Raw(500, "text/plain", String.valueOf(e));
                }
            }
            Raw raw = (Raw) reply;
            exchange.getResponseHeaders().set("Content-Type", raw.type);
            exchange.sendResponseHeaders(raw.status, raw.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(String method, String path, Call call) {
        String[] segments = path.split("/");
        for (Route route : routes) {
            if ((route.method == null || route.method.equals(method)) && route.path.length == segments.length) {
                Map<String, String> vars = new HashMap<>();
                boolean match = true;
                for (int i = 0; i < segments.length && match; i++) {
                    if (route.path[i].startsWith("{")) {
                        vars.put(route.path[i].substring(1, route.path[i].length() - 1), segments[i]);
                    } else {
                        match = route.path[i].equals(segments[i]);
                    }
                }
                if (match) {
                    call.params.putAll(vars);
                    return route.handler.handle(call);
                }
            }
        }
        if ("GET".equals(method) && files.containsKey(path)) {
            String type = URLConnection.guessContentTypeFromName(path);
            return new Raw(200, type != null ? type : "application/octet-stream", files.get(path));
        }
        throw new Refusal(NOT_FOUND, "not_found");
    }

    private Raw envelope(String code, String message, JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("result", result);
        return new Raw(NOT_FOUND.equals(code) ? 404 : 200, "application/json; charset=utf-8", envelope.toString());
    }

    /** One request: query, form or multipart fields in params (form over query), the multipart file. */
    private class Call {
        final Map<String, String> params = new HashMap<>();
        byte[] file;
        String message = "request_success";

        Call(HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        String get(String key) {
            return params.get(key);
        }

        boolean has(String key) {
            return params.get(key) != null && !params.get(key).isEmpty();
        }

        int getInt(String key, int fallback) {
            try {
                return has(key) ? Integer.parseInt(get(key)) : fallback;
            } catch (NumberFormatException e) {
                throw refuse("param_error");
            }
        }

        /** The user of the api token sent (query or form "token"), or code 104. */
        JsonObject user() {
            Integer id = tokens.get(get("token"));
            if (id == null) {
                throw new Refusal(NO_TOKEN, "token_invalid");
            }
            return users.get(id);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"),
                            URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
                }
            }
        }

        /** Text parts go to params; a file part gives its file name in params and its bytes in file. */
        private void parseMultipart(byte[] body, String boundary) {
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(data, delimiter, 0);
            while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
                int headersEnd = indexOf(data, blank, at + delimiter.length);
                int next = indexOf(data, delimiter, headersEnd + 4);
                if (headersEnd < 0 || next < 0) {
                    return;
                }
                String headers = new String(data, at + delimiter.length, headersEnd - at - delimiter.length,
                        StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
                String name = attribute(headers, "[; ]name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    params.put(name, fileName);
                    file = content;
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }
    }

    private static String attribute(String headers, String name) {
        Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Raw(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refused request: the envelope's code and message (a string-resource name). */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Refusal refuse(String message) {
        return new Refusal(REFUSED, message);
    }

    private static class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return hex(value);
    }

    private static String hash(String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static JsonElement seed(String name) {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
