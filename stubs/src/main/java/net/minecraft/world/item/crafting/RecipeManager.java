// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import standin.ClasspathResources;

/** The recipes read from every data/<namespace>/recipe/<path>.json on the classpath. */
public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Pattern RECIPE_FILE = Pattern.compile("data/([^/]+)/recipe/(.+)\\.json");
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    /** Host: (re)loads the recipes; each file's "type" picks the serializer whose codec decodes it. Bad files are skipped. */
    public void load() {
        recipes.clear();
        ClasspathResources.find("data/", ".json").forEach((path, text) -> {
            Matcher m = RECIPE_FILE.matcher(path);
            if (!m.matches()) return;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2));
            try {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
                if (serializer == null) throw new IllegalArgumentException("Unknown recipe serializer " + json.get("type"));
                recipes.put(id, serializer.codec().decode(json));
            } catch (RuntimeException e) {
                LOGGER.error("Skipped recipe {}: its file does not decode", id, e);
            }
        });
    }

    /**
     * Gives the bare recipe; Minecraft gives a RecipeHolder that pairs it with its id.
     */
    public Optional<Recipe<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    /** The first crafting recipe matching the grid. */
    public Optional<CraftingRecipe> getRecipeFor(CraftingInput input, Level level) {
        // Minecraft takes a recipe type and searches only that type; this stub keeps any
        // CraftingRecipe and returns the first match in insertion order.
        return recipes.values().stream().filter(r -> r instanceof CraftingRecipe).map(r -> (CraftingRecipe) r)
                .filter(r -> r.matches(input, level)).findFirst();
    }
}
