// Stands in for the ActiveAndroid ORM's row base class (com.activeandroid.Model), served by no registry: one row of its
// class's table over SQLite; values go to SQLite as parameters. Serializable here so a row keeps its id inside a Bundle.
package com.activeandroid;

import java.io.Serializable;

public abstract class Model implements Serializable {
    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row, or updates it when it was saved or loaded before; returns its id. */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        try {
            if (mId == null) {
                mId = ActiveAndroid.getDatabase().insertOrThrow(info.getTableName(), null, info.toValues(this));
            } else {
                ActiveAndroid.getDatabase().update(info.getTableName(), info.toValues(this), "Id=?",
                        new String[]{String.valueOf(mId)});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return mId;
    }
}
