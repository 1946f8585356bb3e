// Stand-in for the AGConnect core SDK's service entry (com.huawei.agconnect.core.Service), written from its callers.
package com.huawei.agconnect.core;

/** One service a part offers: the type callers ask for and the class that implements it. */
public class Service {
    private final Class<?> iface;
    private final Class<?> type;

    private Service(Class<?> iface, Class<?> type) {
        this.iface = iface;
        this.type = type;
    }

    public static Builder builder(Class<?> iface, Class<?> type) {
        return new Builder(iface, type);
    }

    public Class<?> getInterface() {
        return iface;
    }

    public Class<?> getType() {
        return type;
    }

    public static class Builder {
        private final Class<?> iface;
        private final Class<?> type;

        Builder(Class<?> iface, Class<?> type) {
            this.iface = iface;
            this.type = type;
        }

        public Service build() {
            return new Service(iface, type);
        }
    }
}
