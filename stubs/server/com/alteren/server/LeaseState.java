/*
 * Part of the replacement for the leasing REST server (see LeaseServer): its in-memory state,
 * seeded from stubs/server/lease-seed.json, and the rules of every endpoint the app calls, in the
 * shapes ApiService declares. Refusals carry a code other than 200 and the message the app shows.
 */
package com.alteren.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LeaseState {

    /** userType 1: account manager (with employeeId); 2: customer (with managerId). */
    public static class User {
        public int id;
        public int userType;
        public int managerId;
        public String userName;
        public String password;
        public String realName;
        public String mobile;
        public String employeeId;
        public String email;
        public String workAddress;
        public String userPost;
        public String userRank;
        public String organization;
        public String department;
        /** Path of the picture under files/, or null. */
        public String avatar;
    }

    /** leaseStatus 0 awaiting review, 1..4 as the manager set it (4 refused). */
    public static class Booking {
        public int id;
        public int customerId;
        public int equipId;
        public String leaseAddress;
        public String leaseRemark;
        public long leaseStartTime;
        public long leaseEndTime;
        public int leaseStatus;
        public long createdTime;
        public int lastModifiedBy;
        public long lastModifiedTime;
    }

    /**
     * A user message: msgType "0" new customer (messageParam {"customerId": id}), "1" new booking,
     * "2" booking reviewed, "3" lease message; readFlag "0" unread.
     */
    public static class Message {
        public int id;
        public int userId;
        public int senderId;
        public String msgType;
        public Integer leaseId;
        public String messageContent;
        public String messageParam;
        public String readFlag;
        public long createdTime;
    }

    /** A message about a booking; userType is the sender's type. */
    public static class LeaseMessage {
        public int id;
        public int leaseId;
        public int userType;
        public int createdBy;
        public String leaseMessage;
        public long createdTime;
    }

    public static class Download {
        public int userId;
        public String resourcesId;
        public String resourcesName;
        public String resourceUrl;
        public String resourceType;
        public long time;
    }

    /** A code "sent" by SMS: the app gets the key, the user the code. */
    public static class Sms {
        public String mobile;
        public String code;
        public String key;
        public boolean used;
    }

    public final List<User> users;
    public final List<Booking> bookings;
    public final List<Message> messages;
    public final List<LeaseMessage> leaseMessages;
    public final List<Download> downloads = new ArrayList<>();
    public final List<Sms> outbox = new ArrayList<>();
    /** "versionName:versionCode" of the latest app package. */
    public String appVersion;
    /** Served files by path below files/. */
    public final Map<String, byte[]> files = new HashMap<>();

    private final JsonArray classes;
    private final JsonArray equipment;
    private final JsonArray manuals;
    private final String appPackage;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;

    LeaseState(String seedJson) {
        JsonObject seed = LeaseServer.GSON.fromJson(seedJson, JsonObject.class);
        users = list(seed, "users", new TypeToken<List<User>>() { });
        bookings = list(seed, "bookings", new TypeToken<List<Booking>>() { });
        messages = list(seed, "messages", new TypeToken<List<Message>>() { });
        leaseMessages = list(seed, "leaseMessages", new TypeToken<List<LeaseMessage>>() { });
        classes = seed.getAsJsonArray("classes");
        equipment = seed.getAsJsonArray("equipment");
        manuals = seed.getAsJsonArray("manuals");
        appVersion = seed.get("appVersion").getAsString();
        appPackage = seed.get("appPackage").getAsString();
        // The update package served at appUrl is only a zip holding a jar manifest, so it has the
        // form of an APK but none of its contents, and Android's package installer will not
        // install it.
        files.put(appPackage, zip());
        for (User user : users) {
            addFile(user.avatar);
        }
        for (JsonElement e : equipment) {
            addFile(str(e.getAsJsonObject(), "picture"));
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attachments")) {
                addFile(str(a.getAsJsonObject(), "file"));
            }
        }
        for (JsonElement m : manuals) {
            addFile(str(m.getAsJsonObject(), "file"));
        }
    }

    public User user(String userNameOrMobile) {
        return first(users, u -> userNameOrMobile.equals(u.userName) || userNameOrMobile.equals(u.mobile));
    }

    public Sms lastSms(String mobile) {
        Sms last = null;
        for (Sms sms : outbox) {
            last = mobile.equals(sms.mobile) ? sms : last;
        }
        return last;
    }

    JsonElement dispatch(Call c) {
        if (c.is("GET", "api/equipclass/firstlevelclass")) return firstLevel(c);
        if (c.is("GET", "api/equipclass/([^/]+)/childclass")) return secondLevel(c);
        if (c.is("POST", "api/authenticate")) return login(c);
        if (c.is("POST", "api/equipment/class")) return equipmentList(c);
        if (c.is("POST", "api/equipment/select")) return search(c);
        if (c.is("GET", "api/equipment/([^/]+)/param")) return equipmentDetail(c);
        if (c.is("GET", "api/customer/verificationcode/([^/]+)")) return sendCode(c);
        if (c.is("POST", "api/customer")) return register(c);
        if (c.is("GET", "api/customer")) return userInfo(c);
        if (c.is("PUT", "api/customer")) return changeUserInfo(c);
        if (c.is("GET", "api/customer/employeeid/([^/]+)")) return checkEmployeeId(c);
        if (c.is("GET", "api/customer/manmagermobile")) return managerMobile(c);
        if (c.is("PUT", "api/customer/mobile")) return bindMobile(c);
        if (c.is("PUT", "api/customer/password")) return changePassword(c);
        if (c.is("PUT", "api/customer/backpassword")) return findPassword(c);
        if (c.is("POST", "api/customer/mycustomer")) return myCustomers(c);
        if (c.is("GET", "api/customer/customerinfo/([^/]+)")) return customerInfo(c);
        if (c.is("POST", "api/leaserequirement")) return book(c);
        if (c.is("PUT", "api/leaserequirement")) return review(c);
        if (c.is("POST", "api/leaserequirement/page2")) return bookingPage(c);
        if (c.is("GET", "api/leaserequirement/([^/]+)")) return booking(c);
        if (c.is("POST", "api/leasemessage")) return sendLeaseMessage(c);
        if (c.is("POST", "api/leasemessage/page")) return leaseMessagePage(c);
        if (c.is("POST", "api/usermessage/selectMessageSelective")) return messagePage(c);
        if (c.is("GET", "api/usermessage/unreadcount")) return unreadCount(c);
        if (c.is("PUT", "api/usermessage")) return markRead(c);
        if (c.is("POST", "api/operationmanual/page")) return manualPage(c);
        if (c.is("GET", "api/appversion")) return appVersion(c);
        if (c.is("POST", "api/download")) return download(c);
        if (c.is("POST", "api/imgUpload")) return uploadAvatar(c);
        throw new Refusal(404, "接口不存在", 404);
    }

    // ---- accounts

    private JsonElement login(Call c) {
        User u = user(text(c.body, "username"));
        if (u == null || !u.password.equals(str(c.body, "password"))) {
            throw new Refusal(401, "账号或密码错误", 401);
        }
        String token = "lease." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(u.userName.getBytes(StandardCharsets.UTF_8)) + "." + hex(16);
        tokens.put(token, u.id);
        c.bare = true;
        JsonObject answer = new JsonObject();
        answer.addProperty("id_token", token);
        return answer;
    }

    /** The signed-in user named by the request's token, or a refusal. */
    private User signedIn(Call c) {
        String auth = c.authorization == null ? "" : c.authorization;
        Integer id = tokens.get(auth.startsWith("Bearer ") ? auth.substring(7) : auth);
        User u = id == null ? null : byId(id);
        if (u == null) {
            throw new Refusal(401, "登录已失效，请重新登录");
        }
        return u;
    }

    private JsonElement sendCode(Call c) {
        String mobile = c.group(1);
        if (!mobile.matches("\\d{11}")) {
            throw new Refusal(400, "手机号格式不正确");
        }
        Sms sms = new Sms();
        sms.mobile = mobile;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.key = UUID.randomUUID().toString();
        outbox.add(sms);
        // Unlike the real server, which gets the code to the user by SMS, this stub sends nothing:
        // it only prints the code to standard output and keeps it in outbox, where lastSms finds
        // it.
        System.out.println("[LeaseServer] SMS to " + mobile + ": verification code " + sms.code);
        return new JsonPrimitive(sms.key);
    }

    /** The code and key must belong to one unused SMS sent to mobile. */
    private Sms checkCode(Call c, String mobile) {
        Sms sms = first(outbox, s -> s.key.equals(str(c.body, "verificationKey")));
        if (sms == null || sms.used || !sms.code.equals(str(c.body, "verificationCode"))
                || !sms.mobile.equals(mobile)) {
            throw new Refusal(400, "验证码错误，请重新输入");
        }
        return sms;
    }

    private JsonElement register(Call c) {
        String mobile = text(c.body, "mobile");
        String realName = text(c.body, "realName");
        String password = text(c.body, "password");
        if (realName.isEmpty() || password.isEmpty()) {
            throw new Refusal(400, "姓名和密码不能为空");
        }
        Sms sms = checkCode(c, mobile);
        if (user(mobile) != null) {
            throw new Refusal(400, "该手机号已注册");
        }
        String managerMobile = text(c.body, "managerMobile");
        User manager = first(users, u -> u.userType == 1 && managerMobile.equals(u.mobile));
        if (manager == null) {
            throw new Refusal(400, "营销经理手机号不存在");
        }
        User u = new User();
        u.id = nextId++;
        u.userType = 2;
        u.managerId = manager.id;
        u.userName = mobile;
        u.mobile = mobile;
        u.password = password;
        u.realName = realName;
        u.organization = str(c.body, "organization");
        users.add(u);
        sms.used = true;
        notify(manager.id, u, "0", null, "新客户" + realName + "已注册", "{\"customerId\":" + u.id + "}");
        return new JsonPrimitive(u.id);
    }

    private JsonElement userInfo(Call c) {
        User u = signedIn(c);
        JsonObject o = person(u);
        o.addProperty("userId", u.id);
        o.addProperty("userType", u.userType);
        o.addProperty("userName", u.userName);
        o.addProperty("email", u.email);
        o.addProperty("workAddress", u.workAddress);
        o.addProperty("userRank", u.userRank);
        o.addProperty("avatar", u.avatar == null ? null : url(c, u.avatar));
        o.addProperty("cusotmerCount", String.valueOf(customersOf(u).size()));
        return o;
    }

    /** Changes only the fields the body sends. */
    private JsonElement changeUserInfo(Call c) {
        User u = signedIn(c);
        for (String field : new String[]{"realName", "organization", "department", "userPost", "avatar"}) {
            if (str(c.body, field) != null && str(c.body, field).trim().isEmpty()) {
                throw new Refusal(400, "内容不能为空");
            }
        }
        String avatar = str(c.body, "avatar");
        if (avatar != null) {
            String path = avatar.contains("/files/") ? avatar.substring(avatar.indexOf("/files/") + 7) : avatar;
            if (!files.containsKey(path)) {
                throw new Refusal(400, "头像地址无效");
            }
            u.avatar = path;
        }
        u.realName = or(str(c.body, "realName"), u.realName);
        u.organization = or(str(c.body, "organization"), u.organization);
        u.department = or(str(c.body, "department"), u.department);
        u.userPost = or(str(c.body, "userPost"), u.userPost);
        return new JsonPrimitive(true);
    }

    /** True only for the signed-in manager's own employee number. */
    private JsonElement checkEmployeeId(Call c) {
        User u = signedIn(c);
        return new JsonPrimitive(u.userType == 1 && c.group(1).equals(u.employeeId));
    }

    private JsonElement managerMobile(Call c) {
        User u = signedIn(c);
        User manager = u.userType == 1 ? u : byId(u.managerId);
        if (manager == null) {
            throw new Refusal(404, "未找到您的营销经理");
        }
        return new JsonPrimitive(manager.mobile);
    }

    private JsonElement bindMobile(Call c) {
        User u = signedIn(c);
        String mobile = text(c.body, "mobile");
        Sms sms = checkCode(c, mobile);
        if (user(mobile) != null) {
            throw new Refusal(400, "该手机号已被使用");
        }
        if (u.mobile.equals(u.userName)) {
            u.userName = mobile;
        }
        u.mobile = mobile;
        sms.used = true;
        return new JsonPrimitive(true);
    }

    /** The code must have gone to the account's own mobile. */
    private JsonElement changePassword(Call c) {
        User u = signedIn(c);
        Sms sms = checkCode(c, u.mobile);
        if (!u.password.equals(str(c.body, "oldPassword"))) {
            throw new Refusal(400, "旧密码错误");
        }
        return setPassword(c, u, sms);
    }

    private JsonElement findPassword(Call c) {
        String mobile = text(c.body, "mobile");
        Sms sms = checkCode(c, mobile);
        User u = user(mobile);
        if (u == null) {
            throw new Refusal(404, "该手机号未注册");
        }
        return setPassword(c, u, sms);
    }

    /** The new password of the body, once the code has been checked; the code is used up. Answers no data. */
    private JsonElement setPassword(Call c, User u, Sms sms) {
        if (text(c.body, "newPassword").isEmpty()) {
            throw new Refusal(400, "新密码不能为空");
        }
        u.password = str(c.body, "newPassword");
        sms.used = true;
        return JsonNull.INSTANCE;
    }

    private JsonElement myCustomers(Call c) {
        User u = signedIn(c);
        List<JsonObject> items = new ArrayList<>();
        for (User customer : customersOf(u)) {
            items.add(person(customer));
        }
        return page(items, c.body);
    }

    /** A customer's info, for that customer and their manager only. */
    private JsonElement customerInfo(Call c) {
        User u = signedIn(c);
        User customer = byId(number(c.group(1), -1));
        if (customer == null || customer.userType != 2) {
            throw new Refusal(404, "客户不存在");
        }
        if (customer.id != u.id && customer.managerId != u.id) {
            throw new Refusal(403, "无权查看该客户");
        }
        return person(customer);
    }

    // ---- equipment

    private JsonElement firstLevel(Call c) {
        signedIn(c);
        JsonArray list = new JsonArray();
        for (JsonElement e : classes) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("id"));
            o.add("className", e.getAsJsonObject().get("className"));
            list.add(o);
        }
        return list;
    }

    /** The filter parameters of one class, each with its values. */
    private JsonElement secondLevel(Call c) {
        signedIn(c);
        for (JsonElement e : classes) {
            if (c.group(1).equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject().get("params").deepCopy();
            }
        }
        throw new Refusal(404, "设备分类不存在");
    }

    /**
     * The equipment of the class searchKey; chosen values of one parameter are OR-ed, different
     * parameters AND-ed.
     */
    private JsonElement equipmentList(Call c) {
        signedIn(c);
        String classId = text(c.body, "searchKey");
        Map<String, Set<String>> chosen = new LinkedHashMap<>();
        for (JsonObject f : filters(c.body)) {
            chosen.computeIfAbsent(text(f, "paramCode"), k -> new HashSet<>()).add(text(f, "paramValue"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : equipment) {
            JsonObject e = element.getAsJsonObject();
            boolean fits = classId.isEmpty() || classId.equals(str(e, "classId"));
            for (Map.Entry<String, Set<String>> param : chosen.entrySet()) {
                fits &= paramValues(e, param.getKey()).stream().anyMatch(param.getValue()::contains);
            }
            if (fits) {
                items.add(equipmentItem(c, e));
            }
        }
        return page(items, c.body);
    }

    /** Equipment whose name holds the "equipName" filter's text. */
    private JsonElement search(Call c) {
        signedIn(c);
        String name = "";
        for (JsonObject f : filters(c.body)) {
            name = "equipName".equals(str(f, "key")) ? text(f, "value").trim() : name;
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : equipment) {
            if (text(element.getAsJsonObject(), "name").contains(name)) {
                items.add(equipmentItem(c, element.getAsJsonObject()));
            }
        }
        return page(items, c.body);
    }

    private JsonElement equipmentDetail(Call c) {
        signedIn(c);
        JsonObject e = equipment(number(c.group(1), -1));
        if (e == null) {
            throw new Refusal(404, "设备不存在");
        }
        JsonObject o = equipmentItem(c, e);
        o.add("paramList", e.get("paramList").deepCopy());
        JsonArray attachments = new JsonArray();
        for (JsonElement element : e.getAsJsonArray("attachments")) {
            JsonObject a = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", a.get("id"));
            item.add("equipId", e.get("id"));
            item.add("attachmentName", a.get("attachmentName"));
            item.add("attachmentType", a.get("attachmentType"));
            item.addProperty("attachmentUrl", url(c, str(a, "file")));
            attachments.add(item);
        }
        o.add("attachmentList", attachments);
        return o;
    }

    private JsonObject equipmentItem(Call c, JsonObject e) {
        JsonObject o = new JsonObject();
        o.add("id", e.get("id"));
        o.add("classId", e.get("classId"));
        o.addProperty("equipTag", tag(e));
        o.add("status", e.get("status"));
        o.addProperty("expiryTime", str(e, "expiryTime"));
        o.addProperty("classPicture", url(c, str(e, "picture")));
        return o;
    }

    private static String tag(JsonObject e) {
        return str(e, "name") + "-" + str(e, "model") + "-" + str(e, "spec");
    }

    private static List<String> paramValues(JsonObject e, String paramCode) {
        List<String> values = new ArrayList<>();
        for (JsonElement p : e.getAsJsonArray("paramList")) {
            if (paramCode.equals(str(p.getAsJsonObject(), "paramCode"))) {
                values.add(str(p.getAsJsonObject(), "paramValue"));
            }
        }
        return values;
    }

    // ---- bookings and their messages

    /** Stored awaiting review for the signed-in customer; the manager gets a message. */
    private JsonElement book(Call c) {
        User u = signedIn(c);
        if (u.userType != 2) {
            throw new Refusal(403, "仅客户可以预约设备");
        }
        JsonObject e = equipment(number(str(c.body, "equipId"), -1));
        if (e == null) {
            throw new Refusal(404, "设备不存在");
        }
        long start = c.body.has("leaseStartTime") ? c.body.get("leaseStartTime").getAsLong() : 0;
        long end = c.body.has("leaseEndTime") ? c.body.get("leaseEndTime").getAsLong() : 0;
        if (text(c.body, "leaseAddress").trim().isEmpty()) {
            throw new Refusal(400, "施工地点不能为空");
        }
        if (end <= start) {
            throw new Refusal(400, "退场时间不能早于入场时间");
        }
        if ("1".equals(str(e, "status")) && start <= Long.parseLong(text(e, "expiryTime"))) {
            throw new Refusal(400, "进场时间不能早于到期时间");
        }
        Booking b = new Booking();
        b.id = nextId++;
        b.customerId = u.id;
        b.equipId = e.get("id").getAsInt();
        b.leaseAddress = str(c.body, "leaseAddress");
        b.leaseRemark = str(c.body, "leaseRemark");
        b.leaseStartTime = start;
        b.leaseEndTime = end;
        b.leaseStatus = 0;
        b.createdTime = System.currentTimeMillis();
        b.lastModifiedBy = u.id;
        b.lastModifiedTime = b.createdTime;
        bookings.add(b);
        notify(u.managerId, u, "1", b.id, u.realName + "预约了" + tag(e) + "，请审核", null);
        return new JsonPrimitive(b.id);
    }

    /** The customer's manager passes (1..3) or refuses (4) a booking awaiting review. */
    private JsonElement review(Call c) {
        User u = signedIn(c);
        Booking b = first(bookings, x -> x.id == number(str(c.body, "id"), -1));
        if (b == null) {
            throw new Refusal(404, "预约不存在");
        }
        User customer = byId(b.customerId);
        if (u.userType != 1 || customer == null || customer.managerId != u.id) {
            throw new Refusal(403, "无权审核该预约");
        }
        if (b.leaseStatus != 0) {
            throw new Refusal(400, "该预约已审核");
        }
        int status = number(str(c.body, "leaseStatus"), -1);
        if (status < 1 || status > 4) {
            throw new Refusal(400, "预约状态不正确");
        }
        b.leaseStatus = status;
        b.lastModifiedBy = u.id;
        b.lastModifiedTime = System.currentTimeMillis();
        String equipTag = tag(equipment(b.equipId));
        notify(customer.id, u, "2", b.id, "您预约的" + equipTag + (status == 4 ? "未通过审核" : "已通过审核"), null);
        return new JsonPrimitive(true);
    }

    /** A customer's own bookings, or a manager's customers' bookings, newest first. */
    private JsonElement bookingPage(Call c) {
        User u = signedIn(c);
        List<JsonObject> items = new ArrayList<>();
        for (Booking b : newestFirst(bookings, x -> x.createdTime)) {
            if (isParty(u, b) && fits(bookingItem(c, b), filters(c.body))) {
                items.add(bookingItem(c, b));
            }
        }
        return page(items, c.body);
    }

    private JsonElement booking(Call c) {
        User u = signedIn(c);
        Booking b = first(bookings, x -> x.id == number(c.group(1), -1));
        if (b == null) {
            throw new Refusal(404, "预约不存在");
        }
        if (!isParty(u, b)) {
            throw new Refusal(403, "无权查看该预约");
        }
        return bookingItem(c, b);
    }

    private JsonObject bookingItem(Call c, Booking b) {
        JsonObject e = equipment(b.equipId);
        User customer = byId(b.customerId);
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("customerId", b.customerId);
        o.addProperty("realName", customer == null ? null : customer.realName);
        o.addProperty("mobile", customer == null ? null : customer.mobile);
        o.addProperty("equipId", b.equipId);
        o.add("equipClassId", e.get("classId"));
        o.addProperty("equipTag", tag(e));
        o.addProperty("classPicture", url(c, str(e, "picture")));
        o.addProperty("leaseAddress", b.leaseAddress);
        o.addProperty("leaseRemark", b.leaseRemark);
        o.addProperty("leaseStartTime", b.leaseStartTime);
        o.addProperty("leaseEndTime", b.leaseEndTime);
        o.addProperty("leaseStatus", b.leaseStatus);
        o.addProperty("createdBy", b.customerId);
        o.addProperty("createdTime", b.createdTime);
        o.addProperty("lastModifiedBy", b.lastModifiedBy);
        o.addProperty("lastModifiedTime", b.lastModifiedTime);
        o.addProperty("deleteFlag", 0);
        return o;
    }

    /** Stored with the sender's type; the other side gets a message. */
    private JsonElement sendLeaseMessage(Call c) {
        User u = signedIn(c);
        Booking b = partyBooking(u, str(c.body, "leaseId"));
        String text = text(c.body, "leaseMessage");
        if (text.trim().isEmpty()) {
            throw new Refusal(400, "留言信息不能为空");
        }
        LeaseMessage m = new LeaseMessage();
        m.id = nextId++;
        m.leaseId = b.id;
        m.userType = u.userType;
        m.createdBy = u.id;
        m.leaseMessage = text;
        m.createdTime = System.currentTimeMillis();
        leaseMessages.add(m);
        notify(u.id == b.customerId ? byId(b.customerId).managerId : b.customerId, u, "3", b.id, text, null);
        return new JsonPrimitive(m.id);
    }

    /** The messages of the booking the "leaseId" filter names, newest first. */
    private JsonElement leaseMessagePage(Call c) {
        User u = signedIn(c);
        String leaseId = null;
        for (JsonObject f : filters(c.body)) {
            leaseId = "leaseId".equals(str(f, "key")) ? str(f, "value") : leaseId;
        }
        Booking b = partyBooking(u, leaseId);
        List<JsonObject> items = new ArrayList<>();
        for (LeaseMessage m : newestFirst(leaseMessages, x -> x.createdTime)) {
            if (m.leaseId == b.id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("leaseId", m.leaseId);
                o.addProperty("leaseMessage", m.leaseMessage);
                o.addProperty("userType", m.userType);
                o.addProperty("createdBy", m.createdBy);
                o.addProperty("realName", byId(m.createdBy) == null ? null : byId(m.createdBy).realName);
                o.addProperty("createdTime", m.createdTime);
                items.add(o);
            }
        }
        return page(items, c.body);
    }

    private Booking partyBooking(User u, String leaseId) {
        Booking b = first(bookings, x -> x.id == number(leaseId, -1));
        if (b == null) {
            throw new Refusal(404, "预约不存在");
        }
        if (!isParty(u, b)) {
            throw new Refusal(403, "无权查看该预约的留言");
        }
        return b;
    }

    /** The booking's customer, or that customer's manager. */
    private boolean isParty(User u, Booking b) {
        User customer = byId(b.customerId);
        return b.customerId == u.id || (u.userType == 1 && customer != null && customer.managerId == u.id);
    }

    // ---- user messages

    private JsonElement messagePage(Call c) {
        User u = signedIn(c);
        List<JsonObject> items = new ArrayList<>();
        for (Message m : newestFirst(messages, x -> x.createdTime)) {
            if (m.userId == u.id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("leaseId", m.leaseId);
                o.addProperty("msgType", m.msgType);
                o.addProperty("realName", byId(m.senderId) == null ? null : byId(m.senderId).realName);
                o.addProperty("readFlag", m.readFlag);
                o.addProperty("messageContent", m.messageContent);
                o.addProperty("messageParam", m.messageParam);
                o.addProperty("createdTime", m.createdTime);
                items.add(o);
            }
        }
        return page(items, c.body);
    }

    private JsonElement unreadCount(Call c) {
        User u = signedIn(c);
        return new JsonPrimitive(messages.stream().filter(m -> m.userId == u.id && "0".equals(m.readFlag)).count());
    }

    private JsonElement markRead(Call c) {
        User u = signedIn(c);
        Message m = first(messages, x -> x.id == number(str(c.body, "id"), -1));
        if (m == null || m.userId != u.id) {
            throw new Refusal(404, "消息不存在");
        }
        m.readFlag = or(str(c.body, "readFlag"), "1");
        return new JsonPrimitive(true);
    }

    private void notify(int userId, User sender, String msgType, Integer leaseId, String content, String param) {
        Message m = new Message();
        m.id = nextId++;
        m.userId = userId;
        m.senderId = sender.id;
        m.msgType = msgType;
        m.leaseId = leaseId;
        m.messageContent = content;
        m.messageParam = param;
        m.readFlag = "0";
        m.createdTime = System.currentTimeMillis();
        messages.add(m);
    }

    // ---- files, manuals, version, downloads

    private JsonElement manualPage(Call c) {
        signedIn(c);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : manuals) {
            JsonObject m = element.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", m.get("id"));
            o.add("manualName", m.get("manualName"));
            o.add("manualType", m.get("manualType"));
            o.addProperty("manualUrl", text(m, "file").isEmpty() ? "" : url(c, str(m, "file")));
            items.add(o);
        }
        return page(items, c.body);
    }

    private JsonElement appVersion(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("appVersion", appVersion);
        o.addProperty("appUrl", url(c, appPackage));
        return o;
    }

    private JsonElement download(Call c) {
        Download d = new Download();
        d.userId = signedIn(c).id;
        d.resourcesId = str(c.body, "resourcesId");
        d.resourcesName = str(c.body, "resourcesName");
        d.resourceUrl = str(c.body, "resourceUrl");
        d.resourceType = str(c.body, "resourceType");
        d.time = System.currentTimeMillis();
        if (d.resourcesId == null || d.resourceUrl == null) {
            throw new Refusal(400, "下载记录不完整");
        }
        downloads.add(d);
        return new JsonPrimitive(true);
    }

    /** Stores the picture and answers its address without the scheme (the app adds "http://"). */
    private JsonElement uploadAvatar(Call c) {
        User u = signedIn(c);
        if (c.file == null || c.file.length == 0) {
            throw new Refusal(400, "上传文件为空");
        }
        String path = "avatars/" + u.id + "-" + (nextId++) + ".png";
        files.put(path, c.file);
        return new JsonPrimitive(c.host + LeaseServer.BASE + "files/" + path);
    }

    private static String url(Call c, String path) {
        return path == null || path.isEmpty() ? "" : "http://" + c.host + LeaseServer.BASE + "files/" + path;
    }

    static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (name.endsWith(".doc") || name.endsWith(".docx")) return "application/msword";
        return "application/octet-stream";
    }

    private void addFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        byte[] bytes;
        // Seeded files are made up here instead of served as stored: each .png is a 16x16 picture
        // of one colour, chosen by the path's hash; each .pdf is one blank page; any other file is
        // just its own path as text.
        if (path.endsWith(".png")) {
            bytes = png(new int[]{0x2FE9BD, 0xF5A623, 0x4A90E2, 0xD0021B, 0x7ED321}[Math.abs(path.hashCode() % 5)]);
        } else if (path.endsWith(".pdf")) {
            bytes = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                    + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]>>endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
        } else {
            bytes = (path + "\n").getBytes(StandardCharsets.UTF_8);
        }
        files.put(path, bytes);
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] png(int rgb) {
        try {
            byte[] raw = new byte[16 * (1 + 16 * 3)];
            for (int i = 0; i < raw.length; i++) {
                int x = i % (1 + 16 * 3);
                raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(idat)) {
                deflater.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** The update package: a zip, as an APK is. */
    private static byte[] zip() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.US_ASCII));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers

    private JsonObject person(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("realName", u.realName);
        o.addProperty("organization", u.organization);
        o.addProperty("department", u.department);
        o.addProperty("userPost", u.userPost);
        o.addProperty("mobile", u.mobile);
        return o;
    }

    private List<User> customersOf(User u) {
        return users.stream().filter(x -> x.userType == 2 && x.managerId == u.id).collect(Collectors.toList());
    }

    private User byId(int id) {
        return first(users, u -> u.id == id);
    }

    private JsonObject equipment(int id) {
        for (JsonElement e : equipment) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** pageNum from 1 and pageSize (10 when not given), with hasNextPage. */
    private static JsonObject page(List<JsonObject> items, JsonObject body) {
        int pageNum = Math.max(number(str(body, "pageNum"), 1), 1);
        int pageSize = number(str(body, "pageSize"), 0) > 0 ? number(str(body, "pageSize"), 0) : 10;
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(items.size(), pageNum * pageSize); i++) {
            list.add(items.get(i));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pageNum", pageNum);
        pageInfo.addProperty("pageSize", pageSize);
        pageInfo.addProperty("total", items.size());
        pageInfo.addProperty("hasNextPage", pageNum * pageSize < items.size());
        pageInfo.add("list", list);
        JsonObject answer = new JsonObject();
        answer.add("pageInfo", pageInfo);
        return answer;
    }

    private static List<JsonObject> filters(JsonObject body) {
        List<JsonObject> filters = new ArrayList<>();
        if (body.has("filterList") && body.get("filterList").isJsonArray()) {
            for (JsonElement f : body.getAsJsonArray("filterList")) {
                filters.add(f.getAsJsonObject());
            }
        }
        return filters;
    }

    /** Every {key, value} filter equals the item's field of that name. */
    private static boolean fits(JsonObject item, List<JsonObject> filters) {
        for (JsonObject f : filters) {
            if (!text(f, "value").equals(str(item, text(f, "key")))) {
                return false;
            }
        }
        return true;
    }

    private static <T> List<T> newestFirst(List<T> list, java.util.function.ToLongFunction<T> time) {
        List<T> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong(time).reversed());
        return sorted;
    }

    private static <T> T first(List<T> list, Predicate<T> test) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    private static <T> List<T> list(JsonObject seed, String name, TypeToken<List<T>> type) {
        List<T> list = LeaseServer.GSON.fromJson(seed.get(name), type.getType());
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null || key == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static String text(JsonObject o, String key) {
        return or(str(o, key), "");
    }

    private static String or(String value, String fallback) {
        return value == null ? fallback : value;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String hex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", random.nextInt(256)));
        }
        return hex.toString();
    }

    /** One request: method, route below BASE, host, token and the parsed body. */
    static final class Call {
        final String method;
        final String route;
        final String host;
        final String authorization;
        JsonObject body = new JsonObject();
        byte[] file;
        /** Answered as is, not wrapped in {returnCode, returnMsg, returnData}. */
        boolean bare;
        private Matcher matcher;

        Call(String method, String route, String host, String authorization) {
            this.method = method;
            this.route = route;
            this.host = host;
            this.authorization = authorization;
        }

        boolean is(String method, String pattern) {
            matcher = Pattern.compile(pattern).matcher(route);
            return this.method.equals(method) && matcher.matches();
        }

        String group(int i) {
            return matcher.group(i);
        }
    }

    static final class Refusal extends RuntimeException {
        final int code;
        final int httpStatus;

        Refusal(int code, String message) {
            this(code, message, 200);
        }

        Refusal(int code, String message, int httpStatus) {
            super(message);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }
}
