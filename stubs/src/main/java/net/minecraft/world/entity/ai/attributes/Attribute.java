// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
