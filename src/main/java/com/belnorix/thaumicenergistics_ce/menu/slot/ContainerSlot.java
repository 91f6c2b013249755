/*
 * Defines negative slot-index constants for the cursor and the main hand.
 */
package com.belnorix.thaumicenergistics_ce.menu.slot;

public final class ContainerSlot {
    public static final int CURSOR = -1;

    public static final int MAIN_HAND = -2;

    private ContainerSlot() {
    }
}
