// Stand-in for the AGConnect core SDK's data-store annotation (com.huawei.agconnect.datastore.annotation.SharedPreference).
package com.huawei.agconnect.datastore.annotation;

import com.huawei.agconnect.common.api.AgcCrypto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field kept in the SharedPreferences file fileName under key, enciphered by crypto. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SharedPreference {
    String fileName();

    String key();

    Class<? extends AgcCrypto> crypto() default AgcCrypto.class;
}
