// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.reactiveandroid.annotation.Database;
import com.reactiveandroid.internal.ModelTable;
import com.reactiveandroid.internal.database.DatabaseConfig;

public final class ReActiveAndroid {

    private ReActiveAndroid() {
    }

    /**
     * Opens (or creates) each configured database in the config's context, stamps it with the
     * version of its @Database annotation and creates the missing table of each of its models.
     * A later call replaces the tables registered by an earlier one.
     */
    public static void init(ReActiveConfig config) {
        for (DatabaseConfig databaseConfig : config.databaseConfigs) {
            Database database = databaseConfig.databaseClass.getAnnotation(Database.class);
            SQLiteDatabase db = config.context.openOrCreateDatabase(database.name(), Context.MODE_PRIVATE, null);
            db.setVersion(database.version());
            for (Class<?> modelClass : databaseConfig.modelClasses) {
                ModelTable.register(modelClass, db);
            }
        }
    }
}
