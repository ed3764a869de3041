// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.damagesource;

/** A kind of damage; msgId names its death message key "death.attack.<msgId>". */
public record DamageType(String msgId) {
}
