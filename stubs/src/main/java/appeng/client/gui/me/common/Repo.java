// Stand-in for AE2's Repo: the stacks a terminal screen lists, rebuilt unless paused.
package appeng.client.gui.me.common;

import appeng.api.stacks.AEKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class Repo {
    private final Supplier<? extends Collection<AEKey>> source;
    private final Predicate<AEKey> filter;
    private final List<AEKey> view = new ArrayList<>();
    private boolean paused;

    public Repo(Supplier<? extends Collection<AEKey>> source, Predicate<AEKey> filter) {
        this.source = source;
        this.filter = filter;
    }

    public boolean isPaused() { return paused; }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) updateView();
    }

    /**
     * Keeps source order; AE2's Repo also applies the search text and sort order.
     */
    public void updateView() {
        view.clear();
        source.get().stream().filter(filter).forEach(view::add);
    }

    public List<AEKey> getView() { return List.copyOf(view); }
}
