// Stand-in for AE2's AEBaseMenu: a menu on a host, its slots by semantic, the slot and shift-click
// rules, and the @GuiSync fields it sends to the client's menu.
package appeng.menu;

import appeng.menu.guisync.GuiSync;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AEBaseMenu extends AbstractContainerMenu {
    private final Inventory playerInventory;
    private final Object target;
    private final Map<SlotSemantic, List<Slot>> semanticSlots = new HashMap<>();
    private final Map<Slot, SlotSemantic> slotSemantics = new HashMap<>();
    private final Map<Integer, Object> syncedData = new HashMap<>();

    public AEBaseMenu(MenuType<?> menuType, int id, Inventory playerInventory, Object host) {
        super(menuType, id);
        this.playerInventory = playerInventory;
        this.target = host;
    }

    public Player getPlayer() { return playerInventory.player; }


    public boolean isClientSide() { return getPlayer().level().isClientSide(); }

    public Object getTarget() { return target; }

    protected void createPlayerInventorySlots(Inventory inventory) {
        // Every slot of the inventory, armour and offhand included, since
        // Inventory.getContainerSize() counts them, gets PLAYER_INVENTORY at position 0,0; AE2
        // adds only the main and hotbar slots and gives the hotbar PLAYER_HOTBAR.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) addSlot(new Slot(inventory, slot, 0, 0), SlotSemantics.PLAYER_INVENTORY);
    }

    protected Slot addSlot(Slot slot, SlotSemantic semantic) {
        addSlot(slot);
        if (slot instanceof appeng.menu.slot.AppEngSlot appEngSlot) appEngSlot.setMenu(this);
        semanticSlots.computeIfAbsent(semantic, s -> new ArrayList<>()).add(slot);
        slotSemantics.put(slot, semantic);
        return slot;
    }

    public List<Slot> getSlots(SlotSemantic semantic) { return semanticSlots.getOrDefault(semantic, List.of()); }

    public boolean isValidForSlot(Slot slot, ItemStack stack) { return true; }

    protected boolean isValidQuickMoveDestination(Slot slot, ItemStack stack, boolean fromPlayerSide) { return true; }

    /** Moves a clicked stack to the first slot on the other side that takes it; returns what is left. */
    public ItemStack quickMoveStack(Player player, int index) {
        var from = getSlot(index);
        var stack = from.getItem();
        boolean fromPlayerSide = slotSemantics.get(from).playerSide();
        for (var to : slots) {
            if (stack.isEmpty()) break;
            if (slotSemantics.get(to).playerSide() == fromPlayerSide || !to.isActive()
                    || !isValidQuickMoveDestination(to, stack, fromPlayerSide) || !to.mayPlace(stack)) continue;
            var current = to.getItem();
            if (!current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) continue;
            int limit = Math.min(stack.getMaxStackSize(), to instanceof appeng.menu.slot.AppEngSlot s ? s.getMaxStackSize() : 64);
            int moved = Math.min(stack.getCount(), limit - current.getCount());
            if (moved <= 0) continue;
            to.set(stack.copyWithCount(current.getCount() + moved));
            stack = stack.copyWithCount(stack.getCount() - moved);
        }
        from.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return stack;
    }

    @Override
    public void broadcastChanges() {
        if (!isClientSide()) {
            if (target instanceof appeng.helpers.WirelessTerminalMenuHost<?> host) host.tick();
            // Values are only recorded here, and a caller must pass syncedData() to the client
            // menu's receiveServerSyncData; AE2 sends changed @GuiSync fields to the client in
            // packets itself.
            for (var field : guiSyncFields()) syncedData.put(field.getAnnotation(GuiSync.class).value(), read(field));
        }
        super.broadcastChanges();
    }

    /** The @GuiSync values of the last broadcast, by id, as the server sends them. */
    public Map<Integer, Object> syncedData() { return Map.copyOf(syncedData); }

    /** Applies values the server sent to this (client) menu's @GuiSync fields. */
    public void receiveServerSyncData(Map<Integer, Object> data) {
        for (var field : guiSyncFields()) {
            int id = field.getAnnotation(GuiSync.class).value();
            if (!data.containsKey(id)) continue;
            try {
                field.set(this, data.get(id));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private List<java.lang.reflect.Field> guiSyncFields() {
        var fields = new ArrayList<java.lang.reflect.Field>();
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
            for (var field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(GuiSync.class)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private Object read(java.lang.reflect.Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
