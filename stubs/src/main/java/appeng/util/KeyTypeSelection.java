// Stand-in for AE2's key type selection of a bus: which key types it moves.
package appeng.util;

import appeng.api.stacks.AEKeyType;
import java.util.LinkedHashSet;
import java.util.Set;

public class KeyTypeSelection {
    private final Set<AEKeyType> enabled = new LinkedHashSet<>(Set.of(AEKeyType.items()));

    public void setEnabled(AEKeyType type, boolean value) {
        if (value) enabled.add(type);
        else enabled.remove(type);
    }

    public Set<AEKeyType> enabled() { return Set.copyOf(enabled); }
}
