// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.entity.monster;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** 0.6 x 1.95, eyes at 1.74, 20 health. */
public class Zombie extends Mob {
    public Zombie(Level level) {
        super(level, 0.6F, 1.95F, 1.74F, 20.0, 0.23);
    }

    @Override
    protected Component getTypeName() {
        return Component.translatable("entity.minecraft.zombie");
    }
}
