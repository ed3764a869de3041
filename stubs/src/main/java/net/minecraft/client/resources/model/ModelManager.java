// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.resources.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import standin.ClasspathResources;

public class ModelManager {
    private static final ResourceLocation BUILTIN_ENTITY = ResourceLocation.withDefaultNamespace("builtin/entity");

    private final BakedModel missing = new BakedModel(null, false);
    private final Map<ModelResourceLocation, BakedModel> models = new LinkedHashMap<>();
    /** The JSON files under assets/ by path, read from the classpath at the first bake. */
    private Map<String, String> assetFiles;

    public ModelManager() {
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return models.getOrDefault(location, missing);
    }

    /** Host: bakes a standalone model (ModelEvent.RegisterAdditional) from its file, if one is shipped. */
    public void registerStandalone(ModelResourceLocation location) {
        bake(location, location.id());
    }

    /** Host: bakes each registered item's model from assets/NAMESPACE/models/item/PATH.json, where one is shipped. */
    public void loadItemModels() {
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            bake(ModelResourceLocation.inventory(id), ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath()));
        }
    }

    /** Reads assets/NAMESPACE/models/PATH.json; without that file nothing is baked and the location gives the missing model. */
    private void bake(ModelResourceLocation location, ResourceLocation model) {
        if (assetFiles == null) assetFiles = ClasspathResources.find("assets/", ".json");
        String text = assetFiles.get("assets/" + model.getNamespace() + "/models/" + model.getPath() + ".json");
        if (text == null) return;
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        boolean customRenderer = json.has("parent") && ResourceLocation.parse(json.get("parent").getAsString()).equals(BUILTIN_ENTITY);
        models.put(location, new BakedModel(location, customRenderer));
    }

    /** Host: locations of the models baked so far. */
    public java.util.Set<ModelResourceLocation> locations() {
        return java.util.Collections.unmodifiableSet(models.keySet());
    }
}
