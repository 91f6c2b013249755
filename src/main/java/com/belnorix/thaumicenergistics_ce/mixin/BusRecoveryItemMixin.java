/*
 * Carries an essentia bus's recovery buffer through dismantling. When a part's settings are
 * exported to its dropped item, the buffer is written into the item's custom data, and when the
 * item is placed again it is read back. Both hooks act only for the dismantle mode and only on
 * parts that implement EssentiaBusHost, and an empty buffer adds nothing to the item.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.parts.AEBasePart;
import appeng.util.SettingsFrom;

import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusHost;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AEBasePart.class, remap = false)
public abstract class BusRecoveryItemMixin
{

    @Inject( method = "exportSettings(Lappeng/util/SettingsFrom;Lnet/minecraft/core/component/DataComponentMap$Builder;)V", at = @At( "TAIL" ) )
    private void tce$save( final SettingsFrom mode, final DataComponentMap.Builder builder, final CallbackInfo ci )
    {
        if( mode != SettingsFrom.DISMANTLE_ITEM
                || !( (Object) this instanceof EssentiaBusHost host )
                || host.tce$recoveryBuffer().isEmpty() )
        {
            return;
        }

        final AEBasePart part = (AEBasePart) (Object) this;
        // Reads back any custom data already put in the builder and copies it, so existing keys
        // stay and the buffer's entries are added alongside them.
        final CustomData original = builder.build().get( DataComponents.CUSTOM_DATA );
        final CompoundTag tag = original == null ? new CompoundTag() : original.copyTag();
        host.tce$recoveryBuffer().write( tag, part.getLevel().registryAccess() );
        builder.set( DataComponents.CUSTOM_DATA, CustomData.of( tag ) );
    }

    @Inject( method = "importSettings", at = @At( "TAIL" ) )
    private void tce$load( final SettingsFrom mode, final DataComponentMap input, final Player player, final CallbackInfo ci )
    {
        if( mode != SettingsFrom.DISMANTLE_ITEM || !( (Object) this instanceof EssentiaBusHost host ) )
        {
            return;
        }

        // An item without custom data leaves the buffer untouched.
        final CustomData data = input.get( DataComponents.CUSTOM_DATA );
        if( data != null )
        {
            host.tce$recoveryBuffer().read( data.copyTag(), player.registryAccess() );
        }
    }
}
