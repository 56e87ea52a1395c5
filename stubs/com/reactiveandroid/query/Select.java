// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid.query;

import com.reactiveandroid.Model;
import com.reactiveandroid.internal.ModelTable;

import java.util.List;

/**
 * Select.from(type)[.where(sql, args...)][.orderBy(sql)] then fetch() or fetchSingle(). The SQL
 * fragments run as given; each argument is bound as a parameter (a boolean as 1/0, a Date as
 * millis, a model as its id; a null argument matches no row). Without orderBy, rows come in the
 * order they were inserted.
 */
public final class Select<T extends Model> {

    private final Class<T> type;
    private String where;
    private Object[] args = new Object[0];
    private String orderBy;

    private Select(Class<T> type) {
        this.type = type;
    }

    public static <T extends Model> Select<T> from(Class<T> type) {
        return new Select<>(type);
    }

    public Select<T> where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }

    public Select<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** All matching rows in a new list the caller may change; empty when none match. */
    public List<T> fetch() {
        return ModelTable.of(type).select(where, args, orderBy, false);
    }

    /** The first matching row, or null. */
    public T fetchSingle() {
        List<T> rows = ModelTable.of(type).select(where, args, orderBy, true);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
