/*
 * Lazily builds one shared Gson that writes Date values as epoch milliseconds and reads them back
 * from numbers.
 */
package hik.business.os.MilanixMobile.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonUtil {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            // Gson pairs the separately registered serializer and deserializer for Date, so a Date
            // 1000 ms after the epoch is written as the number 1000.
            gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer())
                    .registerTypeAdapter(Date.class, new DateDeserializer()).create();
        }
        return gson;
    }

    // Date序列化
    public static class DateSerializer implements JsonSerializer<Date> {
        /**
         * Gives the same result as serialize; Gson itself calls only serialize.
         */
        public JsonElement serializeDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTime());
        }

        @Override
        public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(date.getTime());
        }
    }

    // Date反序列化
    public static class DateDeserializer implements JsonDeserializer<Date> {
        public Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // getAsLong needs a numeric primitive or numeric string, so 1500 becomes a Date 1500
            // ms after the epoch. Other JSON values throw.
            return new Date(json.getAsLong());
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return deserializeDate(json, typeOfT, context);
        }
    }
}
