/*
 * Both methods share one Gson instance, which keeps no per-call state, so they may be called from
 * any thread.
 */
package com.brirevan.utils.encode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * JSON text to and from objects, on Gson.
 */
public final class JsonEncoder {
    private static final Gson GSON = new Gson();

    private JsonEncoder() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Reads a generic value such as List&lt;Item&gt; (raw List.class, element Item.class); null when
     * the text is not such a value.
     */
    public static Object fromJson(String json, Class<?> rawType, Class<?> elementType) {
        try {
            // TypeToken.getParameterized builds the full generic type, so elements come back as
            // elementType objects rather than as Gson's untyped maps.
            return GSON.fromJson(json, TypeToken.getParameterized(rawType, elementType).getType());
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            return null;
        }
    }
}
