// Stand-in for Minecraft, not the library itself.
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Who runs a command: an entity (null for the console); the level is not kept, as no command reads it. */
public class CommandSourceStack {
    private final Entity entity;

    public CommandSourceStack(Entity entity, ServerLevel level) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

}
