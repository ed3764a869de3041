// Stand-in for NeoForge, not the library itself.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The side running; the host is a client (with its integrated server). */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
