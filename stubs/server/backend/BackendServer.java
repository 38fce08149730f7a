/*
 * Stand-in for the app's backend, which can't be had: the API of ../shared/jobs.md on 127.0.0.1:80 and
 * :443 (key: javax.net.ssl.keyStore), JDK only. State in memory, seeded; answers computed from it and
 * the request. Serves the images it hands out under /img/, uploads included.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final String IMG = "http://app-server.example/img/";
    private static boolean started;
    /** While true every request fails with 503, as when the backend can't be reached. */
    public static boolean down;
    private static final List<Map<String, String>> users = new ArrayList<>(), houses = new ArrayList<>(),
            yuyues = new ArrayList<>(), posts = new ArrayList<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();

    /** Seeds the state afresh; starts the listeners once. */
    public static synchronized void start() throws Exception {
        down = false;
        uploads.clear();
        for (List<Map<String, String>> list : List.of(users, houses, yuyues, posts)) {
            list.clear();
        }
        user("1", "zhangsan", "123456", "张三", "110101199001011234", IMG + "sfz1.png", "1");
        user("2", "lisi", "654321", "李四", "", "", "0");
        user("3", "wangwu", "111111", "王五", "123", IMG + "sfz3.png", "3");
        house("1", "1", "北京", "20", "精装", "随时入住", "1500", "朝阳区两居室次卧", "1");
        house("2", "1", "北京", "15", "简装", "下月入住", "1100", "海淀区三居室主卧", "2");
        house("3", "2", "上海", "18", "精装", "随时入住", "2000", "徐汇区两居室", "0");
        users.get(1).put("fav", ",1,3,");
        yuyues.add(map("house", "1", "nickname", "李四", "shijian", "2026-12-20 10:00", "remark", "周末看房",
                "renzheng", "0", "name", "李先生", "phone", "13800000002", "avatar", IMG + "avatar2.png"));
        posts.add(map("cate", "1", "content", "求租朝阳区单间"));
        posts.add(map("cate", "3", "content", "合租室友一起做饭"));
        if (started) {
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        for (HttpServer server : List.of(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https)) {
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        started = true;
    }

    private static Map<String, String> user(String uid, String username, String password, String nickname,
                                            String sfz, String sfzimg, String renzheng) {
        Map<String, String> user = map("uid", uid, "username", username, "password", password,
                "auth", "auth-" + username, "nickname", nickname,
                "gender", "0", "avatar", IMG + "avatar" + uid + ".png", "sfz", sfz, "sfzimg", sfzimg, "renzheng", renzheng);
        users.add(user);
        return user;
    }

    private static void house(String id, String uid, String city, String mianji, String zhuangxiu, String ruzhu,
                              String price, String info, String status) {
        houses.add(map("id", id, "uid", uid, "city", city, "mianji", mianji, "zhuangxiu", zhuangxiu, "ruzhu", ruzhu,
                "price", price, "info", info, "status", status, "cover", IMG + "house" + id + ".png"));
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The rows of the list whose key has the value (any value for null), without the keys to hide. */
    private static List<Object> rows(List<Map<String, String>> list, String key, String value, String... hide) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> row : list) {
            if (value == null || value.equals(row.get(key))) {
                Map<String, String> copy = new LinkedHashMap<>(row);
                copy.keySet().removeAll(List.of(hide));
                rows.add(copy);
            }
        }
        return rows;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        synchronized (BackendServer.class) {
            if (down) {
                body = null;
            } else if (path.startsWith("/img/")) {
                body = uploads.get(path);
                if (body == null) {   // a plain picture in a colour of its own
                    BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                    Graphics graphics = img.getGraphics();
                    graphics.setColor(new Color(path.hashCode()));
                    graphics.fillRect(0, 0, 64, 48);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", out);
                    body = out.toByteArray();
                }
            } else {
                String answer = answer(path, exchange.getRequestHeaders().getFirst("Content-Type"),
                        new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1));
                body = answer == null ? null : answer.getBytes(UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", path.startsWith("/img/") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? (down ? 503 : 404) : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static String answer(String path, String type, String request) {
        Map<String, String> form = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {   // name -> value, bytes kept as ISO-8859-1
            for (String part : request.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int name = part.indexOf("name=\""), end = part.indexOf("\r\n\r\n");
                if (name >= 0 && end > name) {
                    form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(end + 4, part.length() - 2));
                }
            }
        } else {
            for (String pair : new String(request.getBytes(ISO_8859_1), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        switch (path) {
            case "/api/index/side":
                return json(List.of(map("photo", IMG + "side1.png"), map("photo", IMG + "side2.png")));
            case "/api/house/lists":
                return ok(rows(houses, "city", form.get("city")));
            case "/api/forum/lists":
                return ok(rows(posts, "cate", "0".equals(form.get("cate")) ? null : form.get("cate"), "cate"));
            case "/api/user/login":
                String username = form.get("username"), password = form.get("password");
                Map<String, String> found = null;
                for (Map<String, String> user : users) {
                    found = user.get("username").equals(username) ? user : found;
                }
                if (found == null) {   // a new name registers
                    found = user(String.valueOf(users.size() + 1), username, password, username, "", "", "0");
                    found.put("auth", UUID.randomUUID().toString());
                } else if (!found.get("password").equals(password)) {
                    return fail("密码错误");
                }
                return ok(map("uid", found.get("uid"), "auth", found.get("auth")));
        }
        Map<String, String> user = null;
        for (Map<String, String> u : users) {
            user = u.get("uid").equals(form.get("uid")) && u.get("auth").equals(form.get("auth")) ? u : user;
        }
        if (path.startsWith("/api/") && user == null) {
            return fail("登录已失效，请重新登录");
        }
        String uid = user == null ? null : user.get("uid");
        switch (path) {
            case "/api/user/view_user":
                return ok(rows(List.of(user), null, null, "password", "auth", "fav").get(0));
            case "/api/user/edit_user":
                user.put("nickname", form.get("nickname"));
                return ok(null);
            case "/api/user/renzheng":
                String photo = "/img/sfz" + uid + "-" + uploads.size() + ".jpg";
                uploads.put(photo, form.get("f_file[]").getBytes(ISO_8859_1));
                user.put("sfz", new String(form.get("sfz").getBytes(ISO_8859_1), UTF_8));
                user.put("sfzimg", "http://app-server.example" + photo);
                user.put("renzheng", "2");
                return ok(null);
            case "/api/user/fav":
                List<Object> result = new ArrayList<>();
                for (Map<String, String> house : houses) {
                    if (user.getOrDefault("fav", "").contains("," + house.get("id") + ",")) {
                        result.add(house);
                    }
                }
                return ok(result);
            case "/api/user/house":
                return ok(rows(houses, "uid", uid));
            case "/api/house/yuyue":
                for (Map<String, String> house : houses) {
                    if (house.get("id").equals(form.get("id")) && house.get("uid").equals(uid)) {
                        return ok(rows(yuyues, "house", form.get("id"), "house"));
                    }
                }
                return fail("不是你发布的房源");
            case "/api/forum/publish":
                posts.add(0, map("cate", form.get("cate"), "content", form.get("content")));
                return ok(null);
        }
        return null;
    }

    private static String ok(Object result) {
        return "{\"status\":1" + (result == null ? "" : ",\"result\":" + json(result)) + "}";
    }

    private static String fail(String msg) {
        return "{\"status\":0,\"msg\":" + json(msg) + "}";
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map || value instanceof List) {
            boolean isMap = value instanceof Map;
            for (Object item : isMap ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
                out.append(out.length() == 0 ? "" : ",").append(isMap ? json(((Map.Entry<?, ?>) item).getKey()) + ":"
                        + json(((Map.Entry<?, ?>) item).getValue()) : json(item));
            }
            return isMap ? "{" + out + "}" : "[" + out + "]";
        }
        for (char c : value.toString().toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return "\"" + out + "\"";
    }
}
