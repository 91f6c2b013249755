// Stand-in for ExtendedAE's extended pattern provider part.
package com.glodblock.github.extendedae.common.parts;

import appeng.api.parts.IPartItem;
import appeng.parts.crafting.PatternProviderPart;

public class PartExPatternProvider extends PatternProviderPart {
    public PartExPatternProvider(IPartItem<?> partItem) { super(partItem); }
}
