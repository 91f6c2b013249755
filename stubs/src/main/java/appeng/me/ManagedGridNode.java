// Stand-in for AE2's managed grid node: a device's node, active while it is in a powered grid.
package appeng.me;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;

public class ManagedGridNode implements IManagedGridNode, IGridNode {
    private final Object owner;
    private Grid grid;

    public ManagedGridNode(Object owner) { this.owner = owner; }

    public void connect(Grid grid) {
        if (this.grid != null) this.grid.removeNode(this);
        this.grid = grid;
        if (grid != null) grid.addNode(this);
    }

    @Override
    public IGridNode getNode() { return grid == null ? null : this; }

    @Override
    public IGrid getGrid() { return grid; }

    @Override
    public Object getOwner() { return owner; }

    @Override
    public boolean isActive() { return grid != null && grid.isNetworkPowered(); }
}
