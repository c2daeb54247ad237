/*
 * Wraps one Gson, built in the constructor, that is used both for parsing and for writing JSON.
 * Each JSON name comes from the field's FieldLabel annotation when that has a non-empty value, and
 * from the Java field name otherwise. InventoryState objects are created through their
 * constructor. fromJson and toJson log the JSON text under tag only while log is on; both settings
 * are static, so setTag changes them for every instance.
 */
package json;

import annotations.FieldLabel;

import com.appsflyer.LogTools;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import model.Inventory;

public class JsonHelper {
    private static String tag = "JsonHelper";
    private static boolean log = false;
    private final Gson gson;

    public JsonHelper() {
        gson = new GsonBuilder()
                .setFieldNamingStrategy(new FieldNamingStrategy() {
                    @Override
                    public String translateName(Field field) {
                        FieldLabel label = field.getAnnotation(FieldLabel.class);
                        // A label of "" counts as no label, so a field labelled "" keeps its Java
                        // name.
                        return label == null || label.value().isEmpty() ? field.getName() : label.value();
                    }
                })
                // built through its constructor so that absent fields keep their unset values
                .registerTypeAdapter(Inventory.InventoryState.class, new InstanceCreator<Inventory.InventoryState>() {
                    @Override
                    public Inventory.InventoryState createInstance(Type type) {
                        // InventoryState is an inner class, so each instance needs a new enclosing
                        // Inventory.
                        return new Inventory().new InventoryState();
                    }
                })
                .create();
    }

    public static void setTag(String tag, boolean log) {
        JsonHelper.tag = tag;
        JsonHelper.log = log;
    }

    public <T> T fromJson(String json, Type type) {
        // Null input returns null without logging or calling Gson.
        if (json == null) {
            return null;
        }
        if (log) {
            LogTools.v(tag, "fromJson: " + json);
        }
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        String json = gson.toJson(object);
        if (log) {
            LogTools.v(tag, "toJson: " + json);
        }
        return json;
    }
}
