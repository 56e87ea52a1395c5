// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid.query;

import com.reactiveandroid.internal.ModelTable;

/** Delete.from(type)[.where(sql, args...)].execute(), with the arguments bound as in Select. */
public final class Delete {

    private final Class<?> type;
    private String where;
    private Object[] args = new Object[0];

    private Delete(Class<?> type) {
        this.type = type;
    }

    public static Delete from(Class<?> type) {
        return new Delete(type);
    }

    public Delete where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }

    public void execute() {
        ModelTable.of(type).delete(where, args);
    }
}
