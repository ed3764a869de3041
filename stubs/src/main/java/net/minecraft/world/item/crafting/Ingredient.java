// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Accepts a stack of any of its items or tags; the empty ingredient accepts only an empty slot. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());
    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    public boolean isEmpty() {
        return items.isEmpty() && tags.isEmpty();
    }

    @Override
    public boolean test(ItemStack stack) {
        // A null stack throws here, unlike Minecraft's Ingredient, which returns false for a null
        // stack.
        if (isEmpty()) return stack.isEmpty();
        return !stack.isEmpty() && (items.contains(stack.getItem()) || tags.stream().anyMatch(stack::is));
    }

    /** {"item": id}, {"tag": id} or an array of those. */
    public static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("tag")) {
                tags.add(TagKey.create(Registries.ITEM, ResourceLocation.parse(o.get("tag").getAsString())));
            } else {
                items.add(ShapedRecipe.itemById(o.get("item").getAsString()));
            }
        }
        return new Ingredient(List.copyOf(items), List.copyOf(tags));
    }
}
