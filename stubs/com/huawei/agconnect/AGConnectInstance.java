// Stand-in for the AGConnect core SDK's instance (com.huawei.agconnect.AGConnectInstance), written from its callers.
package com.huawei.agconnect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.LocalCredentialsProvider;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the app context and the services of the AGConnect parts. A part's ServiceRegistrar is
 * named in the manifest as application meta-data whose value is
 * "com.huawei.agconnect.core.ServiceRegistrar" and whose name is the registrar class; registrars
 * run in the order of their names, a later one's service replacing an earlier one's of the same type.
 */
public class AGConnectInstance {
    private static final String REGISTRAR = "com.huawei.agconnect.core.ServiceRegistrar";
    private static volatile AGConnectInstance instance;

    private final Context context;
    private final Map<Class<?>, Service> services = new HashMap<>();
    private final Map<Class<?>, Object> singletons = new HashMap<>();

    private AGConnectInstance(Context context) {
        this.context = context;
    }

    /** Makes the instance for the app of the context (again only when the app is another one). */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance != null && instance.context == app) {
            return;
        }
        AGConnectInstance created = new AGConnectInstance(app);
        created.register(Service.builder(CredentialsProvider.class, LocalCredentialsProvider.class).build());
        for (ServiceRegistrar registrar : created.findRegistrars()) {
            registrar.initialize(app);
            for (Service service : registrar.getServices(app)) {
                created.register(service);
            }
        }
        instance = created;
    }

    public static AGConnectInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The service registered for the type, or null when no part registered one. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        Service service;
        synchronized (services) {
            service = services.get(type);
        }
        if (service == null) {
            return null;
        }
        Class<?> impl = service.getType();
        if (!impl.isAnnotationPresent(Singleton.class)) {
            return (T) create(impl);
        }
        synchronized (singletons) {
            Object existing = singletons.get(impl);
            if (existing == null) {
                existing = create(impl);
                singletons.put(impl, existing);
            }
            return (T) existing;
        }
    }

    private void register(Service service) {
        synchronized (services) {
            services.put(service.getInterface(), service);
        }
    }

    private Object create(Class<?> impl) {
        try {
            for (Constructor<?> c : impl.getDeclaredConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                c.setAccessible(true);
                if (p.length == 2 && p[0] == Context.class && p[1] == AGConnectInstance.class) {
                    return c.newInstance(context, this);
                }
                if (p.length == 1 && p[0] == Context.class) {
                    return c.newInstance(context);
                }
            }
            Constructor<?> c = impl.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create service " + impl.getName(), e);
        }
    }

    private List<ServiceRegistrar> findRegistrars() {
        List<ServiceRegistrar> result = new ArrayList<>();
        Bundle meta;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }
        if (meta == null) {
            return result;
        }
        // By class name, so that where two registrars offer one type the result does not hang on map order.
        for (String key : new java.util.TreeSet<>(meta.keySet())) {
            if (!REGISTRAR.equals(String.valueOf(meta.get(key)))) {
                continue;
            }
            try {
                result.add((ServiceRegistrar) Class.forName(key).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create registrar " + key, e);
            }
        }
        return result;
    }
}
