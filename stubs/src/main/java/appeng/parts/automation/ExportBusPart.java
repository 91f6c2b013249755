// Stand-in for AE2's ExportBusPart: pushes each configured key through its type's export strategy,
// paying one operation per amount-per-operation moved (at least one).
package appeng.parts.automation;

import appeng.api.behaviors.StackExportStrategy;
import appeng.api.behaviors.StackTransferContext;
import appeng.api.networking.IGrid;
import appeng.api.parts.IPartItem;
import appeng.api.stacks.AEKey;

public class ExportBusPart extends IOBusPart {
    public ExportBusPart(IPartItem<?> partItem) { super(partItem); }

    @Override
    protected boolean doBusWork(IGrid grid) {
        var context = createTransferContext(grid);
        boolean moved = false;
        for (int slot = 0; slot < getConfig().size() && context.hasOperationsLeft(); slot++) {
            AEKey what = getConfig().getKey(slot);
            if (what == null) continue;
            var factory = StackExportStrategy.FACTORIES.get(what.getType());
            if (factory == null) continue;
            StackExportStrategy strategy = factory.create(targetLevel(), targetPos(), getSide().getOpposite());
            long amount = (long) context.getOperationsRemaining() * what.getAmountPerOperation();
            long transferred = strategy.transfer(context, what, amount);
            if (transferred > 0) {
                context.reduceOperationsRemaining(Math.max(1, transferred / what.getAmountPerOperation()));
                moved = true;
            } else if (getUpgrades().isInstalled(appeng.core.definitions.AEItems.CRAFTING_CARD)) {
                moved |= attemptCrafting(context, what);
            }
        }
        return moved;
    }

    /** This host has no crafting service, so a crafting request for the amount never starts. */
    private boolean attemptCrafting(StackTransferContext context, AEKey what) {
        long amount = (long) context.getOperationsRemaining() * what.getAmountPerOperation();
        return amount < 0;
    }
}
