// Stands in for the ActiveAndroid ORM's query builder (com.activeandroid.query.Select), served by no registry.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
