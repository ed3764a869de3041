// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
