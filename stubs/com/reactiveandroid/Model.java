// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid;

import com.reactiveandroid.internal.ModelTable;

/**
 * Base of the stored classes. Each subclass names its table with @Table, keeps its id in a Long
 * field marked @PrimaryKey and needs a constructor without arguments.
 */
public abstract class Model {

    /** A fresh copy of the row with this id, references included, or null when there is none. */
    public static <T extends Model> T load(Class<T> type, long id) {
        return ModelTable.of(type).load(id);
    }

    public void save() {
        ModelTable.of(getClass()).save(this);
    }

    public void delete() {
        ModelTable.of(getClass()).delete(this);
    }

    /** Two models are equal when they are rows of the same table with the same id. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Long id = ModelTable.of(getClass()).id(this);
        return id != null && id.equals(ModelTable.of(getClass()).id(o));
    }

    @Override
    public int hashCode() {
        Long id = ModelTable.of(getClass()).id(this);
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
