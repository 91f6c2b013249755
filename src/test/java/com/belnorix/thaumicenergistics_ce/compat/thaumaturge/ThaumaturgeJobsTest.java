package com.belnorix.thaumicenergistics_ce.compat.thaumaturge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.capability.KnowledgeType;
import com.leclowndu93150.thaumaturge.api.research.IResearchCategory;
import com.leclowndu93150.thaumaturge.content.golem.EntityThaumaturgeGolem;
import com.leclowndu93150.thaumaturge.content.infusion.BlockEntityPedestal;
import com.leclowndu93150.thaumaturge.content.research.ResearchCategory;
import com.leclowndu93150.thaumaturge.content.research.ResearchGrants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks the mod's Thaumaturge-side work, with the launcher started once for both tests and its
 * last flag set to true. The generated data must list the aspects in TTAspects.ALL order, followed
 * by the mod's research category with a six-entry formula totalling 90. That category must also be
 * named in the launcher's report. The wrapper classes must add knowledge, detect a golem's task,
 * and find the pedestal positions an altar survey reports.
 */
class ThaumaturgeJobsTest {
    static StandInLauncher launcher;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        launcher = StandInLauncher.start(dir, Set.of(), true);
    }

    @Test
    void dataRunRegistersAspectsThenTheResearchCategory() throws Exception {
        var output = launcher.data.output();
        var aspects = output.registry(IAspect.REGISTRY_KEY);
        // The registry must list exactly TTAspects.ALL in the same order, so the order of
        // registration is checked too.
        assertEquals(TTAspects.ALL, aspects.entrySet().stream().map(Map.Entry::getKey).toList());
        var category = (ResearchCategory) output.registry(IResearchCategory.REGISTRY_KEY).get(ThEIds.id("thaumicenergistics_ce"));
        // The formula is taken from the result itself and checked separately below, so this
        // equality compares every other field.
        assertEquals(new ResearchCategory(Optional.of(ThEIds.thaumaturge("unlock_infusion")), category.formula(),
                ThEIds.id("textures/item/focus_aewrench.png"), ThEIds.id("textures/research/research_background.png"),
                Optional.of(ThEIds.thaumaturge("textures/gui/gui_research_back_over.png")), 7), category);
        assertEquals(6, category.formula().entries().size());
        assertEquals(90, category.formula().total());
        // The first formula entry must be the registered Machina holder itself, not an equal copy.
        assertSame(aspects.get(TTAspects.MACHINA).orElseThrow(), category.formula().entries().get(0).aspect());
        var report = new ByteArrayOutputStream();
        launcher.report(new PrintStream(report));
        assertTrue(report.toString().contains("data thaumaturge:research_category: thaumicenergistics_ce:thaumicenergistics_ce = "));
    }

    @Test
    void wrappersGrantKnowledgeSeeGolemTasksAndFindAltarProblems() {
        var level = new ServerLevel(Level.OVERWORLD, launcher.registries);
        var player = new ServerPlayer(level);
        // Grants add up and a negative grant subtracts: 5 then -2 leaves 3 theory, while
        // observation stays 0.
        TcResearch.grantKnowledge(player, KnowledgeType.THEORY, 5);
        TcResearch.grantKnowledge(player, KnowledgeType.THEORY, -2);
        assertEquals(3, ResearchGrants.getKnowledge(player, KnowledgeType.THEORY));
        assertEquals(0, ResearchGrants.getKnowledge(player, KnowledgeType.OBSERVATION));

        var golem = new EntityThaumaturgeGolem();
        // A new golem has no job; setting any task, here "harvest", makes it count as having one.
        assertFalse(TcGolem.hasActiveJob(golem));
        golem.setTask(new EntityThaumaturgeGolem.Task("harvest"));
        assertTrue(TcGolem.hasActiveJob(golem));

        // Of three pedestals one block down, the two at x 3 and x -3 are not reported; the one at
        // z 4 is the only position found.
        for (var pos : List.of(new BlockPos(3, -1, 0), new BlockPos(-3, -1, 0), new BlockPos(0, -1, 4))) {
            level.setBlockEntity(new BlockEntityPedestal(null, pos, null));
        }
        assertEquals(List.of(new BlockPos(0, -1, 4)), AltarProblemSurvey.find(level, BlockPos.ZERO));
    }
}
