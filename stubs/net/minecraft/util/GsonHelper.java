// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    private static JsonElement required(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new JsonSyntaxException("Missing " + key);
        }
        return json.get(key);
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key) {
        JsonElement element = required(json, key);
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + key + " to be a string");
        }
        return element.getAsString();
    }

    /** getAsString with a fallback */
    public static String m_13851_(JsonObject json, String key, String fallback) {
        return json.has(key) ? m_13906_(json, key) : fallback;
    }

    /** getAsInt with a fallback */
    public static int m_13824_(JsonObject json, String key, int fallback) {
        // These fallback readers call Gson directly with no type check, so a value of the wrong
        // kind fails with Gson's own exception, where the game throws JsonSyntaxException.
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    /** getAsBoolean with a fallback */
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }

    /** getAsDouble with a fallback */
    public static double m_144742_(JsonObject json, String key, double fallback) {
        return json.has(key) ? json.get(key).getAsDouble() : fallback;
    }

    /** getAsJsonObject */
    public static JsonObject m_13930_(JsonObject json, String key) {
        JsonElement element = required(json, key);
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + key + " to be an object");
        }
        return element.getAsJsonObject();
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject json, String key) {
        JsonElement element = required(json, key);
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + key + " to be an array");
        }
        return element.getAsJsonArray();
    }

    /** getAsJsonArray with a fallback */
    public static JsonArray m_13832_(JsonObject json, String key, JsonArray fallback) {
        return json.has(key) ? m_13933_(json, key) : fallback;
    }
}
