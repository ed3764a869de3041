package dev.llama.wow.recipe;

import dev.llama.wow.WowMod;
import dev.llama.wow.item.NitroDoubleItem;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

/**
 * A shaped recipe whose crafted Nitro Double takes the wood of the first recognised plank in the
 * grid. The pattern, key and result are those of the wrapped shaped recipe.
 */
public class NitroDoubleRecipe extends ShapedRecipe {

    public NitroDoubleRecipe(ShapedRecipe recipe) {
        super(recipe.getGroup(), recipe.category(), recipe.pattern, recipe.getResultItem(null), recipe.showNotification());
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack result = super.assemble(input, registries);
        // A grid with no recognised plank leaves the result without a wood tag, which reads as oak.
        String woodType = NitroDoubleItem.findWoodType(input);
        if (woodType != null) {
            NitroDoubleItem.setWoodType(result, woodType);
        }
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return WowMod.NITRO_DOUBLE_RECIPE_SERIALIZER.get();
    }
}
