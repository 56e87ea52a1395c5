// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A field stored in the column of this name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();
}
