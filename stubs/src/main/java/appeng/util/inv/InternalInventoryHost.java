// Stand-in for AE2's InternalInventoryHost: owns an inventory and saves when it changes.
package appeng.util.inv;

public interface InternalInventoryHost {
    void saveChangedInventory(AppEngInternalInventory inventory);

    default void onChangeInventory(AppEngInternalInventory inventory, int slot) {}

    boolean isClientSide();
}
