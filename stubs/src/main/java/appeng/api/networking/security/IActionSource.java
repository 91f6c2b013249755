// Stand-in for AE2's IActionSource: who causes a storage action.
package appeng.api.networking.security;

import java.util.Optional;
import net.minecraft.world.entity.player.Player;

public interface IActionSource {
    Optional<IActionHost> machine();

    static IActionSource empty() { return ofMachine(null); }

    static IActionSource ofMachine(IActionHost machine) { return new Source(null, machine); }

    static IActionSource ofPlayer(Player player) { return new Source(player, null); }

    record Source(Player playerOrNull, IActionHost machineOrNull) implements IActionSource {
        @Override
        public Optional<IActionHost> machine() { return Optional.ofNullable(machineOrNull); }
    }
}
