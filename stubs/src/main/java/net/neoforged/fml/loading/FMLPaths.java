// Stand-in for NeoForge, not the library itself.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR(Path.of("config"));

    private Path path;

    FMLPaths(Path path) {
        this.path = path;
    }

    public Path get() {
        return path;
    }

    /** Host: points this folder somewhere else (set before the mods read it). */
    public void set(Path path) {
        this.path = path;
    }
}
