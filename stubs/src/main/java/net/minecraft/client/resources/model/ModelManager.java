// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.resources.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelManager {
    private final BakedModel missing = new BakedModel(null);
    private final Map<ModelResourceLocation, BakedModel> models = new LinkedHashMap<>();

    public ModelManager() {
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return models.getOrDefault(location, missing);
    }

    /** Host: bakes a standalone model (ModelEvent.RegisterAdditional). */
    public void registerStandalone(ModelResourceLocation location) {
        models.computeIfAbsent(location, BakedModel::new);
    }

    /** Host: locations of the models baked so far. */
    public java.util.Set<ModelResourceLocation> locations() {
        return java.util.Collections.unmodifiableSet(models.keySet());
    }
}
