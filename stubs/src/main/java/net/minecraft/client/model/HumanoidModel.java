// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.model;

public class HumanoidModel {
    public enum ArmPose { CROSSBOW_HOLD }
}
