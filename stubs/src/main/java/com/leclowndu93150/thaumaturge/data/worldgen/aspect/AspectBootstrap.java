// Stand-in for Thaumaturge's AspectBootstrap: registers its aspects in a data run or a level.
package com.leclowndu93150.thaumaturge.data.worldgen.aspect;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import net.minecraft.data.worldgen.BootstrapContext;

public final class AspectBootstrap {
    record Aspect(int color) implements IAspect {}

    private AspectBootstrap() {}

    public static void bootstrap(BootstrapContext<IAspect> context) {
        for (var key : TTAspects.ALL) {
            int color = key.location().getPath().hashCode() & 0xFFFFFF;
            context.register(key, new Aspect(color));
        }
    }
}
