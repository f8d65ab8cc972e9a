/*
 * Checks two behaviours of StoreItem through a minimal subclass. Items sort by getSortValue with
 * the highest first, and the scope saved is the ScopeConfig scope current when the item was built.
 */
package com.ss.berris.store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.ss.berris.scope.ScopeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreItemTest {
    /**
     * A bare subclass with a settable sort value, so the ordering and the saved scope can be
     * tested without real store data.
     */
    public static class Item extends StoreItem {
        long value;
        @Override public long getSortValue() { return value; }
        @Override public int getItemType() { return 0; }
    }

    private static Item item(long value) {
        Item item = new Item();
        item.value = value;
        return item;
    }

    @Test public void sortsHighestFirst() {
        // -1 is included to show that negative values sort last.
        List<Item> items = new ArrayList<>(asList(item(3), item(9), item(5), item(-1)));
        Collections.sort(items);
        List<Long> values = new ArrayList<>();
        for (Item i : items) values.add(i.value);
        assertEquals(asList(9L, 5L, 3L, -1L), values);
    }

    @Test public void savesTheScopeCurrentWhenBuilt() {
        ScopeConfig.Companion.setCurrentScope(7);
        Item item = item(1);
        // The scope is reset before save, so reading 7 back proves it was captured at
        // construction.
        ScopeConfig.Companion.setCurrentScope(ScopeConfig.SCOPE_DEFAULT);
        item.save();
        // The scope column is read straight from the table, by the id that save returned.
        try (Cursor c = ActiveAndroid.getDatabase().rawQuery("SELECT scope FROM Item WHERE Id=?",
                new String[]{String.valueOf(item.getId())})) {
            c.moveToFirst();
            assertEquals(7, c.getInt(0));
        }
    }
}
