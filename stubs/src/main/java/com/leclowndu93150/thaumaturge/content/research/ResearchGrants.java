// Stand-in for Thaumaturge's ResearchGrants: the knowledge each player holds, per type.
package com.leclowndu93150.thaumaturge.content.research;

import com.leclowndu93150.thaumaturge.api.capability.KnowledgeType;
import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class ResearchGrants {
    private static final Map<Player, Map<KnowledgeType, Integer>> KNOWLEDGE = new WeakHashMap<>();

    private ResearchGrants() {}

    public static void grantConvertedKnowledge(ServerPlayer player, KnowledgeType type, int amount) {
        KNOWLEDGE.computeIfAbsent(player, p -> new EnumMap<>(KnowledgeType.class)).merge(type, amount, Integer::sum);
    }

    public static int getKnowledge(Player player, KnowledgeType type) {
        return KNOWLEDGE.getOrDefault(player, Map.of()).getOrDefault(type, 0);
    }
}
