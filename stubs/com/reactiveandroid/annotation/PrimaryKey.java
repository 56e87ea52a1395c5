// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The Long id field of a model, stored in the key column of this name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    String name();
}
