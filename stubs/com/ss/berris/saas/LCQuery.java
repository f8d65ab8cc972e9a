// Stand-in for the cloud store's query: equality filters over the in-memory tables of LCObject.
package com.ss.berris.saas;

import indi.shinado.piping.saas.IFoundCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LCQuery {
    private String name;
    private final Map<String, Object> conditions = new HashMap<>();

    public void setName(String table) {
        name = table;
    }

    public LCQuery equalTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    public void find(IFoundCallback callback) {
        List<LCObject> found = new ArrayList<>();
        synchronized (LCObject.class) {
            Map<String, Map<String, Object>> table = LCObject.TABLES.get(name);
            if (table != null) {
                // Every matching row is returned, with no default cap such as the 100 results a
                // LeanCloud query gives unless a limit is set.
                for (Map<String, Object> row : table.values()) {
                    boolean match = true;
                    for (Map.Entry<String, Object> c : conditions.entrySet()) {
                        match &= Objects.equals(row.get(c.getKey()), c.getValue());
                    }
                    if (match) {
                        LCObject object = new LCObject();
                        object.setName(name);
                        object.data.putAll(row);
                        found.add(object);
                    }
                }
            }
        }
        LCObject.onMain(() -> callback.found(found));
    }
}
