// Stand-in for the cloud store's record (LeanCloud-style AVObject): process-wide in-memory tables, no network.
package com.ss.berris.saas;

import android.os.Handler;
import android.os.Looper;

import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.ISucceedCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class LCObject implements ISObject {
    /** Table name -> objectId -> row. */
    static final Map<String, Map<String, Map<String, Object>>> TABLES = new HashMap<>();
    private String name;
    final Map<String, Object> data = new HashMap<>();

    /** Empties every table and the installation (tests start from a clean store). */
    public static synchronized void clearAll() {
        TABLES.clear();
        LCInstallation.getCurrentInstallation().values.clear();
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setName(String table) {
        name = table;
    }

    public void setObjectId(String id) {
        data.put("objectId", id);
    }

    public String getObjectId() {
        return getString("objectId");
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public String getString(String key) {
        Object v = data.get(key);
        return v == null ? null : v.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(data.get(key));
    }

    /** Inserts a new row with a fresh objectId, or updates the row of this objectId; null when there is none. */
    private String store() {
        synchronized (LCObject.class) {
            Map<String, Map<String, Object>> table = TABLES.get(name);
            if (table == null) TABLES.put(name, table = new LinkedHashMap<>());
            String id = getObjectId();
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                setObjectId(id);
                table.put(id, new HashMap<>(data));
            } else if (table.containsKey(id)) {
                table.get(id).putAll(data);
            } else {
                return null;
            }
            return id;
        }
    }

    public void save(ISucceedCallback callback) {
        // The row is written before save returns, and only the callback waits for the main thread,
        // whereas a networked store writes only after the call has returned.
        String id = store();
        onMain(() -> {
            if (id != null) callback.onSucceed(id);
            else callback.onFail("object not found");
        });
    }

    public void save(LCCallback<LCObject> callback) {
        String id = store();
        onMain(() -> {
            if (id != null) callback.response(0, this, null);
            else callback.response(101, null, new LCException("object not found"));
        });
    }
}
