// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;

/** The vanilla items the host offers. */
public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item OAK_PLANKS = planks("oak");
    public static final Item SPRUCE_PLANKS = planks("spruce");
    public static final Item BIRCH_PLANKS = planks("birch");
    public static final Item JUNGLE_PLANKS = planks("jungle");
    public static final Item ACACIA_PLANKS = planks("acacia");
    public static final Item DARK_OAK_PLANKS = planks("dark_oak");
    public static final Item MANGROVE_PLANKS = planks("mangrove");
    public static final Item CHERRY_PLANKS = planks("cherry");
    public static final Item BAMBOO_PLANKS = planks("bamboo");
    public static final Item CRIMSON_PLANKS = planks("crimson");
    public static final Item WARPED_PLANKS = planks("warped");
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(new FoodProperties(5, 6.0F))));
    public static final Item MILK_BUCKET = register("milk_bucket", new MilkBucketItem(new Item.Properties().stacksTo(1)));
    public static final Item POTION = register("potion",
            new PotionItem(new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));

    private Items() {
    }

    private static Item planks(String wood) {
        Item item = register(wood + "_planks", new Item(new Item.Properties()));
        // Binds the tag in code; in Minecraft item tags come from data pack files loaded at
        // runtime.
        BuiltInRegistries.ITEM.bindTag(ItemTags.PLANKS, item);
        return item;
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
