// Stand-in for AE2's SlotSemantics.
package appeng.menu;

import java.util.HashMap;
import java.util.Map;

public final class SlotSemantics {
    private static final Map<String, SlotSemantic> REGISTRY = new HashMap<>();

    /**
     * Only three of AE2's many slot semantics exist here.
     */
    public static final SlotSemantic PLAYER_INVENTORY = register("PLAYER_INVENTORY", true);
    public static final SlotSemantic UPGRADE = register("UPGRADE", false);
    public static final SlotSemantic CONFIG = register("CONFIG", false);

    private SlotSemantics() {}

    public static SlotSemantic register(String id, boolean playerSide) {
        var semantic = new SlotSemantic(id, playerSide);
        if (REGISTRY.putIfAbsent(id, semantic) != null) throw new IllegalStateException("Duplicate slot semantic " + id);
        return semantic;
    }
}
