// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** Reads a recipe type from its data-pack JSON (codec); streamCodec is named for the network the host does not have. */
public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", new ShapedRecipe.Serializer());

    MapCodec<T> codec();

    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();

    static <S extends RecipeSerializer<?>> S register(String name, S serializer) {
        BuiltInRegistries.RECIPE_SERIALIZER.register(ResourceLocation.withDefaultNamespace(name), serializer);
        return serializer;
    }
}
