/*
 * Binds an upgrade card to an output vis relay part and later finds that relay again. Sneak-using
 * the card on a part host stores the relay's dimension, packed block position and side in the
 * stack's custom data through bind. The tooltip reads the same keys back, and resolve turns them
 * into a live PartVisInterface on the server. The three key names are the stored format shared by
 * bind, resolve and appendHoverText, so they must change together.
 */
package com.belnorix.thaumicenergistics_ce.item;

import appeng.api.parts.IPartHost;
import appeng.items.materials.UpgradeCardItem;

import com.belnorix.thaumicenergistics_ce.part.PartVisInterface;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;

import org.jspecify.annotations.Nullable;

public final class ItemVisConnectionCard extends UpgradeCardItem {
    public ItemVisConnectionCard(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
            TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltip, tooltipFlag);
        tooltip.add(Component.translatable("item.thaumicenergistics_ce.vis_connection_card.bind_hint"));

        // The binding line is added only once a position key exists; dimension and side are
        // printed as the raw strings bind stored, and the position is unpacked from the long that
        // bind wrote.
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null && customData.copyTag().contains("VisRelayPosition")) {
            CompoundTag tag = customData.copyTag();
            BlockPos position = BlockPos.of(tag.getLong("VisRelayPosition"));
            tooltip.add(Component.translatable("item.thaumicenergistics_ce.vis_connection_card.binding",
                    tag.getString("VisRelayDimension"), position.getX(), position.getY(), position.getZ(),
                    tag.getString("VisRelaySide")));
        }
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.getPlayer();
        // Only a sneaking player aiming at a part host takes this path; anything else, including a
        // selected part that is not a PartVisInterface, falls through to the base upgrade card
        // use.
        if (player != null && player.isShiftKeyDown()
                && context.getLevel().getBlockEntity(context.getClickedPos()) instanceof IPartHost host) {
            // Picks which of the host's parts the exact click location falls on, so clicking a
            // different face of the same block can select a different part.
            var selected = host.selectPartWorld(context.getClickLocation());
            if (selected.part instanceof PartVisInterface relay) {
                // Input relays are refused: the message is sent from the server only, while both
                // sides return FAIL so they agree on the result.
                if (!relay.isOutput()) {
                    if (!context.getLevel().isClientSide()) {
                        player.displayClientMessage(
                                Component.translatable("item.thaumicenergistics_ce.vis_connection_card.output_required"),
                                true);
                    }
                    return InteractionResult.FAIL;
                }

                // The binding is written on the server only; the client still returns SUCCESS so
                // both sides report the same outcome.
                if (!context.getLevel().isClientSide()) {
                    bind(stack, context.getLevel().dimension().location().toString(), context.getClickedPos(), relay.getSide());
                    player.displayClientMessage(Component.translatable(
                            "item.thaumicenergistics_ce.vis_connection_card.bound",
                            context.getClickedPos().getX(), context.getClickedPos().getY(), context.getClickedPos().getZ()),
                            true);
                }
                return InteractionResult.SUCCESS;
            }
        }

        return super.onItemUseFirst(stack, context);
    }

    /**
     * Starts from a copy of any existing custom data and overwrites just the three relay keys, so
     * unrelated entries survive and rebinding replaces the old target.
     */
    public static void bind(ItemStack stack, String dimension, BlockPos position, Direction side) {
        var customData = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = customData == null ? new CompoundTag() : customData.copyTag();
        tag.putString("VisRelayDimension", dimension);
        tag.putLong("VisRelayPosition", position.asLong());
        tag.putString("VisRelaySide", side.getSerializedName());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Returns null for a missing binding, a dimension other than level's, an unknown side name, an
     * unloaded chunk, or a part that is gone, no longer output or inactive; only a relay passing
     * every check is returned.
     */
    public static @Nullable PartVisInterface resolve(ServerLevel level, ItemStack stack) {
        var customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return null;
        }

        CompoundTag tag = customData.copyTag();
        if (!tag.contains("VisRelayPosition")
                || !level.dimension().location().toString().equals(tag.getString("VisRelayDimension"))) {
            return null;
        }

        BlockPos position = BlockPos.of(tag.getLong("VisRelayPosition"));
        Direction side = Direction.byName(tag.getString("VisRelaySide"));
        // Direction.byName gives null for an unrecognised name; the chunk check reports an
        // unloaded position as no relay instead of querying its block entity.
        if (side == null || !level.hasChunkAt(position)) {
            return null;
        }

        if (level.getBlockEntity(position) instanceof IPartHost host
                && host.getPart(side) instanceof PartVisInterface relay && relay.isOutput() && relay.isActive()) {
            return relay;
        }
        return null;
    }
}
