// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    public final ShapedRecipePattern pattern;
    private final ItemStack result;
    private final String group;
    private final CraftingBookCategory category;
    private final boolean showNotification;

    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result, boolean showNotification) {
        this.group = group;
        this.category = category;
        this.pattern = pattern;
        this.result = result;
        this.showNotification = showNotification;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    @Override
    public boolean showNotification() {
        return showNotification;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return pattern.matches(input);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }

    static Item itemById(String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        if (!BuiltInRegistries.ITEM.containsKey(location)) throw new IllegalArgumentException("No item is registered as " + id);
        return BuiltInRegistries.ITEM.get(location);
    }

    /** The data-pack format: "group", "category", "pattern", "key", "result" {"id", "count"}, "show_notification". */
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        private static final MapCodec<ShapedRecipe> CODEC = MapCodec.of(Serializer::fromJson);
        /**
         * Has no encode or decode here; Minecraft's stream codec writes and reads the recipe to
         * send it to clients.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = new StreamCodec<>() {
        };

        @Override
        public MapCodec<ShapedRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() {
            return STREAM_CODEC;
        }

        private static ShapedRecipe fromJson(JsonObject json) {
            Map<Character, Ingredient> key = new LinkedHashMap<>();
            json.getAsJsonObject("key").entrySet().forEach(e -> {
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new IllegalArgumentException("Key entry \"" + e.getKey() + "\" is not one non-space character");
                key.put(e.getKey().charAt(0), Ingredient.fromJson(e.getValue()));
            });
            List<String> rows = new ArrayList<>();
            // Minecraft rejects an empty pattern or one over three rows or three columns; this
            // stub takes the rows as given.
            json.getAsJsonArray("pattern").forEach(r -> rows.add(r.getAsString()));
            JsonObject result = json.getAsJsonObject("result");
            ItemStack stack = new ItemStack(itemById(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1);
            return new ShapedRecipe(json.has("group") ? json.get("group").getAsString() : "",
                    CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"),
                    ShapedRecipePattern.of(key, rows), stack,
                    !json.has("show_notification") || json.get("show_notification").getAsBoolean());
        }
    }
}
