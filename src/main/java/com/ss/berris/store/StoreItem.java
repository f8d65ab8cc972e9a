/*
 * Base for persisted store entries that records the scope current at creation in a "scope" column
 * and sorts items by descending getSortValue.
 */
package com.ss.berris.store;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ss.berris.scope.ScopeConfig;

import kotlin.jvm.internal.Intrinsics;

import indi.shinado.piping.downloadable.Payable;

public abstract class StoreItem extends Model implements MultiItemEntity, Payable, Comparable<StoreItem> {
    @Column(name = "scope")
    private int scope = ScopeConfig.Companion.getCurrentScope();

    public abstract long getSortValue();

    @Override
    public int compareTo(StoreItem storeItem) {
        Intrinsics.checkNotNullParameter(storeItem, "other");
        // Arguments are swapped so larger values come first: with sort values 5 and 3, the item
        // with 5 sorts ahead.
        return Long.compare(storeItem.getSortValue(), this.getSortValue());
    }
}
