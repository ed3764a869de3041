// Stand-in for NeoForge, not the library itself.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import net.neoforged.api.distmarker.Dist;

/** The loader registers the class's static @SubscribeEvent methods on the game bus or the mod's bus. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /** The sides the class is registered on. */
    Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

    /** The mod whose bus is used; empty means the mod the class belongs to. */
    String modid() default "";

    Bus bus() default Bus.GAME;

    enum Bus {
        /** NeoForge.EVENT_BUS. */
        GAME,
        /** The mod's own event bus. */
        MOD
    }
}
