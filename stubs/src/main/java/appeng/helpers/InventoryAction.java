// Stand-in for AE2's InventoryAction: what a terminal click asks for.
package appeng.helpers;

public enum InventoryAction { PICKUP_OR_SET_DOWN, SHIFT_CLICK, PICKUP_SINGLE }
