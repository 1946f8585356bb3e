/*
 * Persists and restores an object's annotated fields by reflection: save turns each marked field
 * into Gson JSON, encrypts it and writes it under its key, and load reverses those steps. Every
 * file passes through prefs, which records its name so that clear can later empty those files. All
 * three public methods lock on the singleton.
 */
package com.huawei.agconnect.appmessaging.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.AgcCrypto;
import com.huawei.agconnect.datastore.annotation.SharedPreference;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Saves and loads the fields marked @SharedPreference: each field's value as JSON, encrypted with
 * the annotation's crypto, under its key in its preference file.
 */
public class SharedCacheManager {
    private static final SharedCacheManager INSTANCE = new SharedCacheManager();
    private final Gson gson = new Gson();
    /**
     * Names of the preference files touched in this process; only these are emptied by clear.
     */
    private final Set<String> files = new HashSet<>();

    public static SharedCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void save(Object owner) {
        for (Field field : owner.getClass().getDeclaredFields()) {
            SharedPreference pref = field.getAnnotation(SharedPreference.class);
            if (pref == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(owner);
                SharedPreferences.Editor editor = prefs(pref.fileName()).edit();
                // A null field removes the key, so a later load leaves that field as it is rather
                // than setting it to null.
                if (value == null) {
                    editor.remove(pref.key());
                } else {
                    editor.putString(pref.key(), crypto(pref).encrypt(gson.toJson(value)));
                }
                editor.apply();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized void load(Object owner) {
        for (Field field : owner.getClass().getDeclaredFields()) {
            SharedPreference pref = field.getAnnotation(SharedPreference.class);
            if (pref == null) {
                continue;
            }
            String stored = prefs(pref.fileName()).getString(pref.key(), null);
            try {
                // A missing key, or a decrypt that returns null, leaves the field holding its
                // current value.
                String json = stored == null ? null : crypto(pref).decrypt(stored);
                if (json != null) {
                    field.setAccessible(true);
                    // getGenericType keeps type parameters, so a Map<Long, ReadedMessage> field
                    // reads back with Long keys and ReadedMessage values instead of Gson's default
                    // maps.
                    field.set(owner, gson.fromJson(json, field.getGenericType()));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Empties every preference file this manager has written or read.
     */
    public synchronized void clear() {
        for (String file : files) {
            prefs(file).edit().clear().apply();
        }
    }

    private SharedPreferences prefs(String fileName) {
        files.add(fileName);
        return AGConnectInstance.getInstance().getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static AgcCrypto crypto(SharedPreference pref) throws ReflectiveOperationException {
        // Makes a fresh crypto object on each call through its no-argument constructor; a class
        // without one throws, and save and load wrap that in IllegalStateException.
        return pref.crypto().getDeclaredConstructor().newInstance();
    }
}
