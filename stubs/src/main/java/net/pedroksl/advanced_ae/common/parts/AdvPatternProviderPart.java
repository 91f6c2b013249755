// Stand-in for Advanced AE's pattern provider part.
package net.pedroksl.advanced_ae.common.parts;

import appeng.api.parts.IPartItem;
import appeng.api.stacks.AEItemKey;
import appeng.parts.AEBasePart;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogic;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogicHost;

public class AdvPatternProviderPart extends AEBasePart implements AdvPatternProviderLogicHost {
    private final AdvPatternProviderLogic logic = new AdvPatternProviderLogic(getMainNode(), this, 36);

    public AdvPatternProviderPart(IPartItem<?> partItem) { super(partItem); }

    @Override
    public AdvPatternProviderLogic getLogic() { return logic; }

    @Override
    public AEItemKey getTerminalIcon() { return AEItemKey.of(getPartItem()); }

    @Override
    public void saveChanges() { if (getHost() != null) getHost().markForSave(); }
}
