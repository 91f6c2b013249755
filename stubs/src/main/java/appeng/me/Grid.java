// Stand-in for AE2's grid and its storage, energy and tick services: an in-memory network
// inventory (with an optional limit), the storages mounted by storage providers, stored power,
// and devices ticked once per grid tick unless asleep.
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.ITickManager;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.IStorageProvider;
import appeng.api.storage.MEStorage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.network.chat.Component;

public class Grid implements IGrid, IStorageService, IEnergyService, ITickManager {
    private final List<IGridNode> nodes = new ArrayList<>();
    private final Set<IGridNode> sleeping = new HashSet<>();
    private final KeyCounter stored = new KeyCounter();
    private long limit = Long.MAX_VALUE;
    private double power;
    private double maxPower;

    public Grid(double power, double maxPower) {
        this.power = power;
        this.maxPower = maxPower;
    }

    public void addNode(IGridNode node) {
        nodes.add(node);
        if (node.getOwner() instanceof IGridTickable tickable && tickable.getTickingRequest(node).isSleeping()) sleeping.add(node);
    }

    public void removeNode(IGridNode node) {
        nodes.remove(node);
        sleeping.remove(node);
    }

    /** Limits the total amount the grid's own inventory holds, so it can refuse. */
    public void setLimit(long limit) { this.limit = limit; }

    public void setPower(double power) { this.power = power; }

    public void tick() {
        for (var node : List.copyOf(nodes)) {
            if (node.getOwner() instanceof IGridTickable tickable && !sleeping.contains(node)) {
                // Every awake device is ticked on each call with one tick elapsed, and only SLEEP
                // is acted on; AE2's tick manager spaces calls by the request's tick rates and by
                // FASTER or SLOWER.
                if (tickable.tickingRequest(node, 1) == TickRateModulation.SLEEP) sleeping.add(node);
            }
        }
    }

    public boolean isSleeping(IGridNode node) { return sleeping.contains(node); }

    @Override
    public boolean alertDevice(IGridNode node) { return sleeping.remove(node); }

    @Override
    public IStorageService getStorageService() { return this; }

    @Override
    public IEnergyService getEnergyService() { return this; }

    @Override
    public ITickManager getTickManager() { return this; }

    private List<MEStorage> mounted() {
        var storages = new ArrayList<MEStorage>();
        for (var node : nodes) {
            if (node.getOwner() instanceof IStorageProvider provider && node.isActive()) {
                // The priority argument is ignored, so storages are used in node order; AE2's
                // network storage tries mounted inventories by priority.
                provider.mountInventories((inventory, priority) -> storages.add(inventory));
            }
        }
        return storages;
    }

    private long total() {
        long total = 0;
        for (var entry : stored) total += entry.getLongValue();
        return total;
    }

    private final MEStorage inventory = new MEStorage() {
        @Override
        public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            long inserted = 0;
            for (var storage : mounted()) {
                if (inserted < amount) inserted += storage.insert(what, amount - inserted, mode, source);
            }
            // Whatever the mounted storages refuse lands in the grid's own counter, up to the
            // limit; a real AE2 network stores nothing beyond its mounted inventories.
            long own = Math.max(0, Math.min(amount - inserted, limit - total()));
            if (mode == Actionable.MODULATE && own > 0) stored.add(what, own);
            return inserted + own;
        }

        @Override
        public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
            long own = Math.min(amount, stored.get(what));
            if (mode == Actionable.MODULATE && own > 0) {
                stored.remove(what, own);
                stored.removeZeros();
            }
            long extracted = own;
            for (var storage : mounted()) {
                if (extracted < amount) extracted += storage.extract(what, amount - extracted, mode, source);
            }
            return extracted;
        }

        @Override
        public void getAvailableStacks(KeyCounter out) {
            for (var entry : stored) out.add(entry.getKey(), entry.getLongValue());
            for (var storage : mounted()) storage.getAvailableStacks(out);
        }

        @Override
        public Component getDescription() { return Component.literal("network"); }
    };

    @Override
    public MEStorage getInventory() { return inventory; }

    @Override
    public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
        double taken = Math.min(power, multiplier.multiply(amount));
        if (mode == Actionable.MODULATE) power -= taken;
        return multiplier.divide(taken);
    }

    @Override
    public double injectPower(double amount, Actionable mode) {
        double accepted = Math.min(amount, maxPower - power);
        if (mode == Actionable.MODULATE) power += accepted;
        return amount - accepted;
    }

    @Override
    public double getStoredPower() { return power; }

    @Override
    public double getMaxStoredPower() { return maxPower; }

    @Override
    public boolean isNetworkPowered() { return power > 0; }
}
