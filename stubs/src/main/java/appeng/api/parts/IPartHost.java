// Stand-in for AE2's IPartHost: a block carrying parts on its sides.
package appeng.api.parts;

import appeng.api.util.DimensionalBlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public interface IPartHost {
    IPart getPart(Direction side);

    SelectedPart selectPartWorld(Vec3 position);

    DimensionalBlockPos getLocation();

    void markForSave();

    void markForUpdate();
}
