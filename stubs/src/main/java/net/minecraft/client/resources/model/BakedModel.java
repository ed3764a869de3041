// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.resources.model;

/** A baked model that knows where it came from (the missing model has a null location). */
public class BakedModel {
    private final ModelResourceLocation location;
    private final boolean customRenderer;

    public BakedModel(ModelResourceLocation location, boolean customRenderer) {
        this.location = location;
        this.customRenderer = customRenderer;
    }

    /** Host: the model location this was baked from, or null for the missing model. */
    public ModelResourceLocation location() {
        return location;
    }

    /** True for a model whose parent is builtin/entity: the item draws through its custom renderer. */
    public boolean isCustomRenderer() {
        return customRenderer;
    }
}
