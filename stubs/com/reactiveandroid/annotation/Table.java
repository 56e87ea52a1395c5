// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the table of a Model subclass and the @Database class it lives in. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    Class<?> database();

    String name();
}
