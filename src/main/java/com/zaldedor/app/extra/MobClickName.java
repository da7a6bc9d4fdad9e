/*
 * Runtime-retained annotation holding one string value, so code can read it by reflection.
 */
package com.zaldedor.app.extra;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MobClickName {
    String value();
}
