// Stand-in for AE2's IncrementalUpdateHelper: what the client was last sent, so only changes go out.
package appeng.menu.me.common;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import java.util.HashMap;
import java.util.Map;

public class IncrementalUpdateHelper {
    private final Map<AEKey, Long> sent = new HashMap<>();
    private final Map<AEKey, Long> pending = new HashMap<>();
    private boolean fullUpdate = true;

    public boolean isFullUpdate() { return fullUpdate; }

    public void clear() {
        sent.clear();
        pending.clear();
        fullUpdate = true;
    }

    /** Records an amount to send; returns whether the client does not have it yet. */
    public boolean addChange(AEKey key, long amount) {
        if (!fullUpdate && Long.valueOf(amount).equals(sent.get(key))) return false;
        pending.put(key, amount);
        return true;
    }

    /** Keys the client still shows that the given view no longer holds. */
    public Iterable<AEKey> removedFrom(KeyCounter view) {
        return sent.keySet().stream().filter(key -> view.get(key) == 0).toList();
    }

    public void commitChanges() {
        pending.forEach((key, amount) -> {
            if (amount == 0) sent.remove(key);
            else sent.put(key, amount);
        });
        pending.clear();
        fullUpdate = false;
    }
}
