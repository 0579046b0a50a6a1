// 本文件是应用后端替身的一部分：平台的全部数据，放在内存里，启动时从同目录的 seed.json 读入。
// 每张表是 JsonObject 记录的列表（键名即接口里的字段名）；种子里的 "-90m" 表示 90 分钟前的时刻，
// "+6d" / "-3d" 表示几天后/前的日期，载入时换成具体时间。另记下发给设备的指令、会话、短信验证码和上传的文件。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class State {

    /** 一条发给设备的指令（设备是替身，立即应答成功） */
    public static class Command {
        public final int deviceId;
        public final String endpoint;
        public final String type;
        public final String content;
        public final Map<String, String> params;
        public final int uid;
        public final String time;

        Command(int deviceId, String endpoint, String type, String content, Map<String, String> params, int uid, String time) {
            this.deviceId = deviceId;
            this.endpoint = endpoint;
            this.type = type;
            this.content = content;
            this.params = params;
            this.uid = uid;
            this.time = time;
        }

        @Override
        public String toString() {
            return endpoint + " device=" + deviceId + " type=" + type + " content=" + content + " at " + time;
        }
    }

    private static final Pattern MINUTES = Pattern.compile("^-(\\d+)m$");
    private static final Pattern DAYS = Pattern.compile("^([+-]\\d+)d$");

    public final String server;
    public final String pushAddress;
    public final JsonObject app;
    private final Map<String, List<JsonObject>> mTables = new LinkedHashMap<>();
    public final List<Command> commands = new ArrayList<>();
    /** token → uid */
    public final Map<String, Integer> sessions = new HashMap<>();
    /** 被挤下线的 token */
    public final Set<String> kicked = new HashSet<>();
    /** 手机号 → 最近一次发出的短信验证码 */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** 手机号 → 今天已发的验证码条数 */
    public final Map<String, Integer> smsCount = new HashMap<>();
    /** 上传的文件：key → 内容 */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private int mNextId = 100000;

    State(InputStream seed, String server, String pushAddress) {
        this.server = server;
        this.pushAddress = pushAddress;
        app = load(seed).getAsJsonObject("app");
    }

    /** 回到种子数据：表重新读入，命令、会话、验证码、文件清空（测试之间用） */
    public synchronized void reset(InputStream seed) {
        load(seed);
        commands.clear();
        sessions.clear();
        kicked.clear();
        smsCodes.clear();
        smsCount.clear();
        files.clear();
    }

    private JsonObject load(InputStream seed) {
        JsonObject root = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        root = resolveTimes(root, now).getAsJsonObject();
        mTables.clear();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                mTables.put(e.getKey(), rows);
            }
        }
        return root;
    }

    /** 一张表（users、groups、devices、cars、alarms、orders、shares……），可直接读写 */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = mTables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            mTables.put(name, rows);
        }
        return rows;
    }

    public List<JsonObject> orders() {
        return table("orders");
    }

    public List<JsonObject> alarms() {
        return table("alarms");
    }

    public List<JsonObject> shares() {
        return table("shares");
    }

    public synchronized List<Command> commands() {
        return new ArrayList<>(commands);
    }

    /** 表里第一条 key 等于 value 的记录（按字符串比较），没有返回 null */
    public JsonObject find(String table, String key, Object value) {
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).isJsonPrimitive()
                    && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (s(row, key).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public JsonObject user(int uid) {
        return find("users", "uid", uid);
    }

    public JsonObject device(int deviceId) {
        return find("devices", "deviceId", deviceId);
    }

    public JsonObject deviceBySn(String sn) {
        return find("devices", "sn", sn);
    }

    public JsonObject car(int carId) {
        return carId <= 0 ? null : find("cars", "carId", carId);
    }

    public JsonObject group(int groupId) {
        return find("groups", "id", groupId);
    }

    public String groupName(int groupId) {
        JsonObject g = group(groupId);
        return g == null ? "" : s(g, "name");
    }

    /** 设备型号记录（model、alias、wifi） */
    public JsonObject type(JsonObject device) {
        JsonObject t = find("deviceTypes", "id", i(device, "typeId"));
        return t == null ? new JsonObject() : t;
    }

    /** 分组自身及其全部下级分组 */
    public Set<Integer> groupScope(int groupId) {
        Set<Integer> scope = new HashSet<>();
        scope.add(groupId);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonObject g : table("groups")) {
                if (scope.contains(i(g, "parentId")) && scope.add(i(g, "id"))) {
                    grown = true;
                }
            }
        }
        return scope;
    }

    /** 用户能看到的设备：自己分组及下级分组里的设备 */
    public List<JsonObject> devicesOf(JsonObject user) {
        Set<Integer> scope = groupScope(i(user, "groupId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : table("devices")) {
            if (scope.contains(i(d, "groupId"))) {
                out.add(d);
            }
        }
        return out;
    }

    public boolean canSee(JsonObject user, JsonObject device) {
        return device != null && groupScope(i(user, "groupId")).contains(i(device, "groupId"));
    }

    public List<JsonObject> devicesOfCar(int carId) {
        return carId <= 0 ? new ArrayList<JsonObject>() : where("devices", "carId", carId);
    }

    public synchronized int nextId() {
        return ++mNextId;
    }

    public synchronized void record(Command c) {
        commands.add(c);
    }

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd"（后者按当天 0 点，end 为 true 时按当天末尾）；空串给 def */
    public static long time(String text, long def, boolean end) {
        if (text == null || text.trim().isEmpty()) {
            return def;
        }
        String t = text.trim();
        try {
            if (t.length() <= 10) {
                long day = new SimpleDateFormat("yyyy-MM-dd").parse(t).getTime();
                return end ? day + 86399999L : day;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (ParseException e) {
            return def;
        }
    }

    /** 两点距离（米） */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    public static String s(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    public static int i(JsonObject o, String key) {
        try {
            return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? (int) o.get(key).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double d(JsonObject o, String key) {
        try {
            return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 逗号分隔的字符串 → 列表（去空项） */
    public static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        for (String p : text.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    /** 列表按页取：page 从 1 起 */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return size <= 0 ? all : new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    public static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) {
            a.add(e);
        }
        return a;
    }

    /** 拷贝记录中的若干字段 */
    public static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (from != null && from.has(k)) {
                out.add(k, from.get(k));
            }
        }
        return out;
    }

    private static JsonElement resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), resolveTimes(m.getValue(), now));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(resolveTimes(x, now));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = MINUTES.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(format(now - Long.parseLong(m.group(1)) * 60000L));
            }
            m = DAYS.matcher(e.getAsString());
            if (m.matches()) {
                long t = now + Long.parseLong(m.group(1).replace("+", "")) * 86400000L;
                return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)));
            }
        }
        return e;
    }
}
