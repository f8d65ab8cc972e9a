/*
 * Default status callback for EarnPointDialog: one shared instance that accepts any status and
 * does nothing.
 */
package com.ss.berris.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import indi.shinado.piping.bridge.IConfigBridge;

final class NoOpStatusCallback extends Lambda<Unit> implements Function1<IConfigBridge.Status, Unit> {
    public static final NoOpStatusCallback INSTANCE = new NoOpStatusCallback();

    /**
     * Arity 1 tells the Kotlin Lambda base that this function takes one argument.
     */
    NoOpStatusCallback() {
        super(1);
    }

    // Ignores the reported status.
    public final void accept(IConfigBridge.Status it) {
    }

    @Override
    public Unit invoke(IConfigBridge.Status it) {
        accept(it);
        return Unit.INSTANCE;
    }
}
