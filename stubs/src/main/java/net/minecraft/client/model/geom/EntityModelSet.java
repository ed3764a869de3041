// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    public EntityModelSet() {
    }
}
