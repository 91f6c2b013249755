// Stand-in for AE2's SelectedPart: the part under a click.
package appeng.api.parts;

import net.minecraft.core.Direction;

public class SelectedPart {
    public final IPart part;
    public final Direction side;

    public SelectedPart(IPart part, Direction side) {
        this.part = part;
        this.side = side;
    }
}
