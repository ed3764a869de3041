// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.resources.model;

/** A baked model that knows where it came from (the missing model has a null location). */
public class BakedModel {
    private final ModelResourceLocation location;

    public BakedModel(ModelResourceLocation location) {
        this.location = location;
    }

    /** Host: the model location this was baked from, or null for the missing model. */
    public ModelResourceLocation location() {
        return location;
    }

    @Override
    public String toString() {
        return location == null ? "missing" : location.toString();
    }
}
