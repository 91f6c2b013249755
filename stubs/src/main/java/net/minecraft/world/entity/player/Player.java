// Stand-in for Minecraft's Player: a level, an inventory, the open menu and the action bar.
package net.minecraft.world.entity.player;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    private boolean shiftKeyDown;
    private Component lastMessage;
    private net.minecraft.core.BlockPos position = net.minecraft.core.BlockPos.ZERO;
    private int nextContainerId;

    public Player(Level level) { this.level = level; }

    public Level level() { return level; }

    public net.minecraft.core.BlockPos blockPosition() { return position; }

    public void setPos(net.minecraft.core.BlockPos position) { this.position = position; }

    /** Opens a menu of the given type on a host, as the server does for a player. */
    public AbstractContainerMenu openMenu(net.minecraft.world.inventory.MenuType<?> type, Object host) {
        containerMenu = type.create(++nextContainerId, inventory, host);
        return containerMenu;
    }

    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public Inventory getInventory() { return inventory; }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand always gives an empty stack here, unlike Minecraft.
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(inventory.selected) : ItemStack.EMPTY;
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public void displayClientMessage(Component message, boolean actionBar) { lastMessage = message; }

    public Component lastMessage() { return lastMessage; }
}
