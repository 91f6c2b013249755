package com.belnorix.thaumicenergistics_ce.integration.ae2;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jspecify.annotations.Nullable;

/**
 * One aspect of essentia as an AE2 key, identified by the aspect's registry id.
 */
public final class AEssentiaKey extends AEKey {
	/**
	 * The id alone is the key's identity; equals and hashCode use nothing else.
	 */
	private final ResourceLocation aspectId;

	private AEssentiaKey(ResourceLocation aspectId) {
		this.aspectId = aspectId;
	}

	/** Null when the holder is not a registered aspect. */
	public static @Nullable AEssentiaKey of(Holder<IAspect> aspect) {
		return aspect == null ? null : aspect.unwrapKey().map(key -> new AEssentiaKey(key.location())).orElse(null);
	}

	/**
	 * The id need not name a registered aspect. resolveAspect finds out later whether it does.
	 */
	public static @Nullable AEssentiaKey of(@Nullable ResourceLocation aspectId) {
		return aspectId == null ? null : new AEssentiaKey(aspectId);
	}

	/** The aspect in the running game's aspect registry, or null while it is unknown there. */
	public @Nullable Holder<IAspect> resolveAspect() {
		// With no server running in this process, as on a client joined to a remote server, there
		// is no aspect.
		var server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return null;
		return server.registryAccess().lookup(IAspect.REGISTRY_KEY)
			.flatMap(aspects -> aspects.get(ResourceKey.create(IAspect.REGISTRY_KEY, aspectId)))
			.orElse(null);
	}

	@Override
	public AEKeyType getType() {
		return AEssentiaKeyType.INSTANCE;
	}

	@Override
	public ResourceLocation getId() {
		return aspectId;
	}

	@Override
	public CompoundTag toTag(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		// Saved under "id" as a string, which is the key AEssentiaKeyType.loadKeyFromTag reads
		// back.
		tag.putString("id", aspectId.toString());
		return tag;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof AEssentiaKey key && key.aspectId.equals(aspectId);
	}

	@Override
	public int hashCode() {
		return aspectId.hashCode();
	}
}
