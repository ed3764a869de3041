// Stand-in for Minecraft, not the library itself.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Only four sounds; Minecraft defines many more.
     */
    public static final SoundEvent EMPTY = register("intentionally_empty");
    public static final SoundEvent DISPENSER_FAIL = register("block.dispenser.fail");
    public static final SoundEvent CROSSBOW_LOADING_END = register("item.crossbow.loading_end");
    public static final SoundEvent GENERIC_SPLASH = register("entity.generic.splash");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        SoundEvent sound = SoundEvent.createVariableRangeEvent(id);
        BuiltInRegistries.SOUND_EVENT.register(id, sound);
        return sound;
    }
}
