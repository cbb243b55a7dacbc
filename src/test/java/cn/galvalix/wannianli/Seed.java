package cn.galvalix.wannianli;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.UUID;
import org.json.JSONObject;

/** Puts a test's own user and data into the running stand-in server before a screen reads them. */
public final class Seed {

    private Seed() {
    }

    /** Posts key/value pairs to the server and returns its whole answer {code, message, data}. */
    public static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(App.baseUrl + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** A new user of its own (one per device id). */
    public static String newUser() throws Exception {
        return post("user/acquiredUserId.mvc", "idfa", UUID.randomUUID().toString()).getJSONObject("data").getString("userId");
    }

    /** A contact of that user, as the server stores it. */
    public static JSONObject newContact(String userId) throws Exception {
        String list = "{\"contacts\":[{\"userName\":\"张三\",\"sex\":\"M\",\"birthDay\":\"1990-5-20-午时\"}]}";
        return post("calendar/transferContact.mvc", "userId", userId, "contactJsonStr", list)
                .getJSONObject("data").getJSONArray("contacts").getJSONObject(0);
    }
}
