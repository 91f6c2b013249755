/*
 * Defines the single AE2 key type for essentia, registered under this mod's essentia id, and turns
 * saved tags back into AEssentiaKey instances. aspectOf resolves an aspect id against a given
 * level's registries.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * The AE2 key type of essentia.
 */
public final class AEssentiaKeyType extends AEKeyType {
	/**
	 * The one instance; AEssentiaKey.getType returns it and ThEMod registers it with AE2.
	 */
	public static final AEssentiaKeyType INSTANCE = new AEssentiaKeyType();

	private AEssentiaKeyType() {
		super(ThEIds.id("essentia"), AEssentiaKey.class, Component.translatable("key.thaumicenergistics_ce.essentia"));
	}

	/** The aspect of that id in the level's registries, or null when there is none. */
	public static @Nullable Holder<IAspect> aspectOf(Level level, ResourceLocation aspectId) {
		return level.registryAccess().lookup(IAspect.REGISTRY_KEY)
			.flatMap(aspects -> aspects.get(ResourceKey.create(IAspect.REGISTRY_KEY, aspectId)))
			.orElse(null);
	}

	@Override
	public @Nullable AEKey loadKeyFromTag(HolderLookup.Provider registries, CompoundTag tag) {
		// Reads back the tag that AEssentiaKey.toTag writes. A tag without id yields null, and the
		// id is not looked up in the aspect registry here, so the key loads whether or not that
		// aspect exists. A malformed id string makes ResourceLocation.parse throw.
		return tag.contains("id") ? AEssentiaKey.of(ResourceLocation.parse(tag.getString("id"))) : null;
	}
}
