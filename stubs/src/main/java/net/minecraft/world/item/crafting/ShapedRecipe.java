// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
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
        if (!BuiltInRegistries.ITEM.containsKey(location)) throw new IllegalArgumentException("Unknown item '" + id + "'");
        return BuiltInRegistries.ITEM.get(location);
    }

    /** The data-pack format: "group", "category", "pattern", "key", "result" {"id", "count"}, "show_notification". */
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        private static final MapCodec<ShapedRecipe> CODEC = MapCodec.of(Serializer::fromJson, Serializer::toJson);
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC =
                StreamCodec.of(Serializer::toNetwork, Serializer::fromNetwork);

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
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new IllegalArgumentException("Invalid key entry: '" + e.getKey() + "'");
                key.put(e.getKey().charAt(0), Ingredient.fromJson(e.getValue()));
            });
            List<String> rows = new ArrayList<>();
            json.getAsJsonArray("pattern").forEach(r -> rows.add(r.getAsString()));
            JsonObject result = json.getAsJsonObject("result");
            ItemStack stack = new ItemStack(itemById(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1);
            return new ShapedRecipe(json.has("group") ? json.get("group").getAsString() : "",
                    CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"),
                    ShapedRecipePattern.of(key, rows), stack,
                    !json.has("show_notification") || json.get("show_notification").getAsBoolean());
        }

        private static JsonObject toJson(ShapedRecipe recipe) {
            JsonObject json = new JsonObject();
            json.addProperty("group", recipe.group);
            json.addProperty("category", recipe.category.getSerializedName());
            JsonObject key = new JsonObject();
            recipe.pattern.key().forEach((c, ingredient) -> key.add(String.valueOf(c), ingredient.toJson()));
            json.add("key", key);
            JsonArray rows = new JsonArray();
            recipe.pattern.rows().forEach(rows::add);
            json.add("pattern", rows);
            JsonObject result = new JsonObject();
            result.addProperty("id", BuiltInRegistries.ITEM.getKey(recipe.result.getItem()).toString());
            result.addProperty("count", recipe.result.getCount());
            json.add("result", result);
            json.addProperty("show_notification", recipe.showNotification);
            return json;
        }

        private static void toNetwork(RegistryFriendlyByteBuf buf, ShapedRecipe recipe) {
            buf.writeUtf(toJson(recipe).toString());
        }

        private static ShapedRecipe fromNetwork(RegistryFriendlyByteBuf buf) {
            return fromJson(com.google.gson.JsonParser.parseString(buf.readUtf()).getAsJsonObject());
        }
    }
}
