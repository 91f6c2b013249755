// Stand-in for AE2's IPatternDetails: an encoded pattern (its inputs reach the provider already
// counted, so nothing else of it is read here).
package appeng.api.crafting;

import appeng.api.stacks.AEItemKey;

public interface IPatternDetails {
    AEItemKey getDefinition();
}
