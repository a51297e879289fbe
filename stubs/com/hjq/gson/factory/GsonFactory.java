// Stand-in for the GsonFactory library (not served by any registry): a shared Gson that tolerates values of the
// wrong kind. Numbers and booleans read into String fields as text, numeric strings read into number fields,
// "true"/"false"/0/1 into booleans; anything else that does not fit (an object where a list is declared, text
// where an object is declared, ...) is skipped, left at its default, and reported to the JsonCallback. A field
// that shadows a superclass field of the same name is the one read and written.
package com.hjq.gson.factory;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds one lazily built shared Gson whose registered factory wraps each adapter, except those for
 * JsonElement types, in TolerantAdapter. TolerantAdapter peeks the next token and either converts
 * a value that does not fit the declared type or skips it. Skips and failed number parses are
 * reported to the static JsonCallback, with the last path segment as the field name. When Gson
 * throws IllegalArgumentException while building an adapter, a fresh builder with ShadowedFields
 * leaves out the superclass copies of repeated field names and supplies the adapter instead.
 * Writing goes straight to the delegate.
 */
public final class GsonFactory {

    private static volatile Gson sGson;
    private static volatile JsonCallback sJsonCallback;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = newGsonBuilder().create();
                }
            }
        }
        return sGson;
    }

    public static void setSingletonGson(Gson gson) {
        sGson = gson;
    }

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public static JsonCallback getJsonCallback() {
        return sJsonCallback;
    }

    public static GsonBuilder newGsonBuilder() {
        return new GsonBuilder().registerTypeAdapterFactory(new TolerantFactory());
    }

    static void report(TypeToken<?> type, JsonReader in, JsonToken token) {
        JsonCallback callback = sJsonCallback;
        if (callback == null) {
            return;
        }
        String path = in.getPath();
        int dot = path.lastIndexOf('.');
        String fieldName = dot >= 0 ? path.substring(dot + 1) : path;
        callback.onTypeException(type, fieldName, token);
    }

    /** Wraps every adapter so that a value of the wrong kind is converted or skipped instead of failing the parse. */
    private static final class TolerantFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (JsonElement.class.isAssignableFrom(raw)) {
                return null;
            }
            TypeAdapter<T> delegate;
            try {
                delegate = gson.getDelegateAdapter(this, type);
            } catch (IllegalArgumentException duplicateName) {
                delegate = newGsonBuilder().setExclusionStrategies(new ShadowedFields(raw)).create().getAdapter(type);
            }
            return new TolerantAdapter<>(delegate, type);
        }
    }

    /** Skips the superclass fields of a type whose names a class lower in its hierarchy declares again. */
    private static final class ShadowedFields implements ExclusionStrategy {
        private final Set<String> hidden = new HashSet<>();

        ShadowedFields(Class<?> raw) {
            Set<String> names = new HashSet<>();
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!names.add(f.getName())) {
                        hidden.add(c.getName() + "#" + f.getName());
                    }
                }
            }
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return hidden.contains(f.getDeclaringClass().getName() + "#" + f.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    private static final class TolerantAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final TypeToken<T> type;
        private final Class<? super T> raw;

        TolerantAdapter(TypeAdapter<T> delegate, TypeToken<T> type) {
            this.delegate = delegate;
            this.type = type;
            this.raw = type.getRawType();
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                return delegate.read(in);
            }
            if (raw == String.class) {
                switch (token) {
                    case STRING:
                    case NUMBER:
                        return (T) in.nextString();
                    case BOOLEAN:
                        return (T) String.valueOf(in.nextBoolean());
                    default:
                        return skip(in, token);
                }
            }
            if (isNumber(raw)) {
                if (token == JsonToken.NUMBER) {
                    return delegate.read(in);
                }
                if (token == JsonToken.STRING) {
                    String text = in.nextString();
                    try {
                        return (T) toNumber(text.trim().isEmpty() ? "0" : text.trim());
                    } catch (NumberFormatException e) {
                        report(type, in, token);
                        return defaultValue();
                    }
                }
                return skip(in, token);
            }
            if (raw == Boolean.class || raw == boolean.class) {
                if (token == JsonToken.BOOLEAN) {
                    return delegate.read(in);
                }
                if (token == JsonToken.STRING) {
                    String text = in.nextString();
                    return (T) Boolean.valueOf("true".equalsIgnoreCase(text) || "1".equals(text));
                }
                if (token == JsonToken.NUMBER) {
                    return (T) Boolean.valueOf(in.nextDouble() != 0);
                }
                return skip(in, token);
            }
            if (Collection.class.isAssignableFrom(raw) || raw.isArray()) {
                if (token != JsonToken.BEGIN_ARRAY) {
                    return skip(in, token);
                }
                return delegate.read(in);
            }
            if (Map.class.isAssignableFrom(raw) || isBean(raw)) {
                if (token != JsonToken.BEGIN_OBJECT) {
                    return skip(in, token);
                }
                return delegate.read(in);
            }
            return delegate.read(in);
        }

        private T skip(JsonReader in, JsonToken token) throws IOException {
            report(type, in, token);
            in.skipValue();
            return defaultValue();
        }

        @SuppressWarnings("unchecked")
        private T defaultValue() {
            if (raw == int.class) return (T) Integer.valueOf(0);
            if (raw == long.class) return (T) Long.valueOf(0L);
            if (raw == double.class) return (T) Double.valueOf(0d);
            if (raw == float.class) return (T) Float.valueOf(0f);
            if (raw == short.class) return (T) Short.valueOf((short) 0);
            if (raw == byte.class) return (T) Byte.valueOf((byte) 0);
            if (raw == boolean.class) return (T) Boolean.FALSE;
            return null;
        }

        private Object toNumber(String text) {
            BigDecimal value = new BigDecimal(text);
            if (raw == int.class || raw == Integer.class) return value.intValue();
            if (raw == long.class || raw == Long.class) return value.longValue();
            if (raw == double.class || raw == Double.class) return value.doubleValue();
            if (raw == float.class || raw == Float.class) return value.floatValue();
            if (raw == short.class || raw == Short.class) return value.shortValue();
            if (raw == byte.class || raw == Byte.class) return value.byteValue();
            if (raw == BigDecimal.class) return value;
            return value;
        }

        private static boolean isNumber(Class<?> raw) {
            return raw == int.class || raw == Integer.class || raw == long.class || raw == Long.class
                    || raw == double.class || raw == Double.class || raw == float.class || raw == Float.class
                    || raw == short.class || raw == Short.class || raw == byte.class || raw == Byte.class
                    || raw == BigDecimal.class;
        }

        /** A plain data class (read field by field from a JSON object). */
        private static boolean isBean(Class<?> raw) {
            if (raw.isPrimitive() || raw.isEnum() || raw.isInterface() || raw == Object.class) {
                return false;
            }
            String name = raw.getName();
            return !name.startsWith("java.") && !name.startsWith("javax.") && !name.startsWith("android.");
        }
    }

}
