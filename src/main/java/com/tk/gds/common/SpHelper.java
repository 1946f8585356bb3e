/*
 * Reads and writes one private SharedPreferences file. The static put picks the typed editor call
 * from the value's runtime class. The static get picks the typed getter from the default's class,
 * so the default decides which type is read. Instances keep the application context and forward to
 * the statics. put(String, Serializable) and getObject round-trip an object through Java
 * serialization and Base64 text stored as a string.
 */
package com.tk.gds.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key-value store (one SharedPreferences file). Used statically with a Context, or as an
 * instance bound to one (the form the older session-store callers use).
 */
public class SpHelper {
    private static final String FILE_NAME = "share_data";
    private final Context context;

    private SpHelper(Context context) {
        // Keeps the application context rather than the caller's, so a long-lived helper does not
        // hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static SpHelper getInstance(Context context) {
        // Returns a new helper on each call. This is harmless, since every helper reads and writes
        // the same file and holds no state of its own.
        return new SpHelper(context);
    }

    public String getString(String key) {
        // Yields "" for a missing key, which getObject treats as nothing stored.
        return getString(context, key, "");
    }

    /**
     * A String argument resolves to this overload rather than put(String, Serializable), because
     * String is the more specific type, so plain text is stored unchanged.
     */
    public void put(String key, String value) {
        put(context, key, value);
    }

    /** Stores an object (a list of records, say) as its serialized form. */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // An object graph holding anything that is not Serializable fails here with an
            // IOException, rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // NO_WRAP keeps the text on one line, and getObject decodes it with the same flag.
        put(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** The object stored under the key by put(String, Serializable), or null. */
    public Object getObject(String key) {
        String text = getString(key);
        if (text.isEmpty()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A corrupt stream or a class that can no longer be loaded gives null, just as a
            // missing key does.
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Integer, Boolean, Long and Float get typed entries. Anything else is stored as its
        // toString, e.g. a Double 1.5 becomes the string "1.5". A null value goes to
        // putString(key, null), which SharedPreferences treats as removing the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // a put already sees the value.
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = prefs(context);
        // When the stored entry has a different type than the default, SharedPreferences throws
        // ClassCastException, e.g. getInt on a key that was saved as a String.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultValue));
        }
        // Reached for String and null defaults. Any other default type fails on the String cast.
        return (T) sp.getString(key, (String) defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // The int default is boxed to Integer, which selects the getInt branch of get.
        return get(context, key, defaultValue);
    }
}
