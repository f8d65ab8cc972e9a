/*
 * Holds a VIP state, true or false, fixed at construction.
 */
package com.ss.berris.event;

public class VipChangedEvent {
    public final boolean isVip;

    public VipChangedEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
