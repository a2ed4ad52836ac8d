// Stand-in for Firebase's DataSnapshot over a node of the JSON database: children in key order,
// and getValue(Class) that sets each key through the bean's setter of that name, as Firebase does.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                children.add(new DataSnapshot(((JSONArray) value).opt(i)));
            }
        } else if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(((JSONObject) value).opt(keys.next())));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        // Values other than objects are only cast, so a number read as Integer fails for
        // Long.class, which Firebase converts.
        if (!(value instanceof JSONObject)) {
            return type.cast(value);
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            JSONObject object = (JSONObject) value;
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1) {
                    String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    if (object.has(key)) {
                        method.invoke(bean, convert(object.get(key), method.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (Exception e) {
            throw new RuntimeException("Cannot map " + value + " onto " + type.getName(), e);
        }
    }

    /**
     * Only JSON null and int parameters are converted here, whereas Firebase also converts other
     * number types, lists and nested beans.
     */
    private static Object convert(Object json, Class<?> type) {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) json).intValue();
        }
        return json;
    }
}
