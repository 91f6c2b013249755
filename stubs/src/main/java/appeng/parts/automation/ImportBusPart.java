// Stand-in for AE2's ImportBusPart: runs the import strategy of each selected key type.
package appeng.parts.automation;

import appeng.api.behaviors.StackImportStrategy;
import appeng.api.networking.IGrid;
import appeng.api.parts.IPartItem;

public class ImportBusPart extends IOBusPart {
    public ImportBusPart(IPartItem<?> partItem) { super(partItem); }

    @Override
    protected boolean doBusWork(IGrid grid) {
        var context = createTransferContext(grid);
        boolean moved = false;
        for (var entry : StackImportStrategy.FACTORIES.entrySet()) {
            if (!context.hasOperationsLeft() || !context.isKeyTypeEnabled(entry.getKey())) continue;
            moved |= entry.getValue().create(targetLevel(), targetPos(), getSide().getOpposite()).transfer(context);
        }
        return moved;
    }
}
