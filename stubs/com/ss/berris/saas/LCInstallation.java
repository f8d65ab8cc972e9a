// Stand-in for the cloud store's installation record of this device (push channels), kept in memory.
package com.ss.berris.saas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCInstallation {
    private static final LCInstallation CURRENT = new LCInstallation();
    final Map<String, List<?>> values = new HashMap<>();

    public static LCInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public synchronized void setList(String key, List<?> list) {
        values.put(key, new ArrayList<>(list));
    }

    public synchronized List<?> getList(String key) {
        return values.get(key);
    }
}
