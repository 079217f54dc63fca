// Stand-in for Firestore (see FirebaseFirestore): toObject fills a class's public fields from the
// document's keys of the same name (maps from JSON objects, other values as they are).
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DocumentSnapshot {
    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !data.has(field.getName())) continue;
                Object value = data.get(field.getName());
                if (value instanceof JSONObject && Map.class.isAssignableFrom(field.getType())) {
                    JSONObject json = (JSONObject) value;
                    Map<String, Object> map = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, json.get(key));
                    }
                    value = map;
                }
                field.set(object, value);
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("Could not deserialize object of " + valueType, e);
        }
    }
}
