// Stand-in for Advanced AE's small pattern provider part.
package net.pedroksl.advanced_ae.common.parts;

import appeng.api.parts.IPartItem;

public class SmallAdvPatternProviderPart extends AdvPatternProviderPart {
    public SmallAdvPatternProviderPart(IPartItem<?> partItem) { super(partItem); }
}
