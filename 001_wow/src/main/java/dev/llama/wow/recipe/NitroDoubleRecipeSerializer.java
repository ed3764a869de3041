/*
 * Reuses the vanilla shaped-recipe codecs so that NitroDoubleRecipe is read, written and synced in
 * the shaped-recipe format.
 */
package dev.llama.wow.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class NitroDoubleRecipeSerializer implements RecipeSerializer<NitroDoubleRecipe> {
    @Override
    public MapCodec<NitroDoubleRecipe> codec() {
        // Decoding wraps the parsed shaped recipe with NitroDoubleRecipe's constructor; encoding
        // passes the recipe through unchanged as a shaped recipe.
        return RecipeSerializer.SHAPED_RECIPE.codec().xmap(NitroDoubleRecipe::new, recipe -> recipe);
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, NitroDoubleRecipe> streamCodec() {
        return RecipeSerializer.SHAPED_RECIPE.streamCodec().map(NitroDoubleRecipe::new, recipe -> recipe);
    }
}
