// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names a database and gives its schema version. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Database {
    String name();

    int version();
}
