// Stand-in for AE2's IGridNode: a device's place in a grid.
package appeng.api.networking;

public interface IGridNode {
    IGrid getGrid();

    Object getOwner();

    boolean isActive();
}
