/*
 * Holds a single Gson instance for the whole process.
 */
package cn.galvalix.wannianli.networks;

import com.google.gson.Gson;

public class GsonHolder {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
