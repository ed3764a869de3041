// Stand-in for Minecraft, not the library itself.
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Who runs a command: an entity (null for the console) in a level. */
public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;

    public CommandSourceStack(Entity entity, ServerLevel level) {
        this.entity = entity;
        this.level = level;
    }

    public Entity getEntity() {
        return entity;
    }

}
