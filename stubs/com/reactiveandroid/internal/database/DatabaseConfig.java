// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid.internal.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One database, named by the @Database annotation on its class, and the model classes stored in it. */
public final class DatabaseConfig {

    public final Class<?> databaseClass;
    public final List<Class<?>> modelClasses;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        modelClasses = new ArrayList<>(builder.modelClasses);
    }

    public static final class Builder {
        private final Class<?> databaseClass;
        private final List<Class<?>> modelClasses = new ArrayList<>();

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder addModelClasses(Class<?>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        /** This stand-in runs no migrations, so there is nothing to check or to turn off. */
        public Builder disableMigrationsChecking() {
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
