/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: a key and a value from the JSON tree
 * (String, Long, Double, Boolean, Map in document order, List, or null when absent).
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** Reads one JSON value, objects into LinkedHashMaps so the document order is kept. */
    static Object read(JSONTokener t) throws JSONException {
        char c = t.nextClean();
        if (c != '{' && c != '[') {
            t.back();
            Object v = t.nextValue();
            return v == JSONObject.NULL ? null : v instanceof Integer ? Long.valueOf((Integer) v) : v;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        if (t.nextClean() != (c == '{' ? '}' : ']')) {
            t.back();
            do {
                if (c == '[') {
                    list.add(read(t));
                } else {
                    String k = t.nextString(t.nextClean());
                    t.nextClean(); // the ':'
                    map.put(k, read(t));
                }
            } while (t.nextClean() == ',');
        }
        return c == '{' ? map : list;
    }

    /** path may hold several keys split by '/', e.g. "3/category". */
    public DataSnapshot child(String path) {
        String k = key;
        Object v = value;
        // No path check here; Firebase's child throws DatabaseException for paths holding
        // characters such as '.', '#' or '$'.
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            k = part;
            if (v instanceof Map) {
                v = ((Map<?, ?>) v).get(part);
            } else if (v instanceof List && part.matches("\\d{1,9}") && Integer.parseInt(part) < ((List<?>) v).size()) {
                v = ((List<?>) v).get(Integer.parseInt(part));
            } else {
                v = null;
            }
        }
        return new DataSnapshot(k, v);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Children keep JSON document order here, where Firebase's snapshot returns them in
            // its own sorted order.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() != null) children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) children.add(new DataSnapshot("" + i, list.get(i)));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        // Failures surface here as RuntimeException or ClassCastException, where Firebase throws
        // DatabaseException.
        try {
            return (T) convert(value, type);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't convert " + key + " to " + type.getName(), e);
        }
    }

    /** Numbers take the target's number type; a Map fills the public fields of a new object. */
    private static Object convert(Object v, Class<?> type) throws ReflectiveOperationException {
        if (v == null || type.isInstance(v)) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        if (type == boolean.class) return (Boolean) v;
        if (!(v instanceof Map)) throw new ClassCastException(v.getClass().getName() + " to " + type.getName());
        Object o = type.getDeclaredConstructor().newInstance();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Field f;
            try {
                f = type.getField((String) e.getKey());
            } catch (NoSuchFieldException unknownKey) {
                continue;
            }
            Object fieldValue = convert(e.getValue(), f.getType());
            if (fieldValue != null || !f.getType().isPrimitive()) f.set(o, fieldValue);
        }
        return o;
    }

    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
