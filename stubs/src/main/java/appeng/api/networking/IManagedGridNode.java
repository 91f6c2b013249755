// Stand-in for AE2's IManagedGridNode: a device's handle on its node, present once connected.
package appeng.api.networking;

import java.util.function.BiConsumer;

public interface IManagedGridNode {
    IGridNode getNode();

    default IGrid getGrid() {
        var node = getNode();
        return node == null ? null : node.getGrid();
    }

    default boolean isActive() {
        var node = getNode();
        return node != null && node.isActive();
    }

    default boolean ifPresent(java.util.function.Consumer<IGrid> action) {
        return ifPresent((grid, node) -> action.accept(grid));
    }

    default boolean ifPresent(BiConsumer<IGrid, IGridNode> action) {
        var node = getNode();
        if (node == null) return false;
        action.accept(node.getGrid(), node);
        return true;
    }
}
