/*
 * Boots the "wow" mod: the constructor attaches the sound, effect, item and recipe-serializer
 * deferred registers to the mod event bus, then loads the feature toggles. Static holders name the
 * three guns, their three round items and the Nitro Double recipe serializer. The holders resolve
 * only once the registry events have fired. Two client-only subscriber classes follow. The mod-bus
 * one registers the reload key, the ammo HUD layer and the extra Nitro Double wood models. The
 * game-bus one advances the player's FOV kick each client tick and applies it whenever the view's
 * FOV is computed.
 */
package dev.llama.wow;

import dev.llama.wow.client.AmmoHud;
import dev.llama.wow.client.ModKeyMappings;
import dev.llama.wow.effect.ModEffects;
import dev.llama.wow.item.ColtSaaItem;
import dev.llama.wow.item.GunItem;
import dev.llama.wow.item.Mas1873Item;
import dev.llama.wow.item.NitroDoubleItem;
import dev.llama.wow.recipe.NitroDoubleRecipeSerializer;
import dev.llama.wow.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entry point of the "wow" mod. Sounds register before the guns, because each gun resolves its
 * fire sounds when it is constructed.
 */
@Mod("wow")
public final class WowMod {
    /**
     * Both registers use the "wow" namespace, so each entry below gets an id such as wow:colt_saa.
     * The entries exist only after register(modEventBus) runs in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "wow");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "wow");

    // Gun ids are the path parts of the catalog ids, which must match.
    public static final DeferredHolder<Item, NitroDoubleItem> NITRO_DOUBLE = ITEMS.register("nitro_double", NitroDoubleItem::new);
    public static final DeferredHolder<Item, ColtSaaItem> COLT_SAA = ITEMS.register("colt_saa", ColtSaaItem::new);
    public static final DeferredHolder<Item, Mas1873Item> MAS_1873 = ITEMS.register("mas1873", Mas1873Item::new);
    /**
     * The three rounds are plain items with default properties. The weapon catalog maps
     * wow:nitro_double, wow:colt_saa and wow:mas1873 to them in that order.
     */
    public static final DeferredHolder<Item, Item> NITRO_ROUND = ITEMS.register("nitro_round", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> COLT_45_ROUND = ITEMS.register("45_colt_round", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> MAS_11MM_ROUND = ITEMS.register("11mm_mas_round", () -> new Item(new Item.Properties()));

    /**
     * This shares the path nitro_double with the gun item but lives in the recipe serializer
     * registry, so the ids do not clash. NitroDoubleRecipe.getSerializer returns this holder's
     * value.
     */
    public static final DeferredHolder<RecipeSerializer<?>, NitroDoubleRecipeSerializer> NITRO_DOUBLE_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("nitro_double", NitroDoubleRecipeSerializer::new);

    public WowMod(IEventBus modEventBus) {
        // BLEEDING from ModEffects is bound only after this call and the registry event, so
        // ModEffects must stay registered here.
        ModSounds.register(modEventBus);
        ModEffects.register(modEventBus);
        ITEMS.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);
        // Reads wow_features.json. A file missing the bleeding_enabled key, or no file at all, is
        // rewritten with bleeding enabled. Calling load() again re-reads the file, which
        // ConfigTest relies on.
        FeatureToggleConfig.load();
    }

    /**
     * Runs only on the physical client, on the mod bus, where the key, GUI layer and model
     * registration events are posted.
     */
    @EventBusSubscriber(modid = "wow", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientModEvents {
        private ClientModEvents() {
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // ClientInputHandler drains this key's presses each tick and sends wow_reload only
            // while a gun is held.
            event.register(ModKeyMappings.RELOAD);
        }

        @SubscribeEvent
        public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
            AmmoHud.register(event);
        }

        /**
         * The Nitro Double renderer draws these baked models outside first person: the base model
         * for oak and a "_wood" variant for every other wood type.
         */
        @SubscribeEvent
        public static void onRegisterModels(ModelEvent.RegisterAdditional event) {
            for (String woodType : NitroDoubleItem.WOOD_TYPES) {
                // The oak entry maps to the base express_vanilla model; any other type t maps to
                // express_vanilla_t.
                String path = "oak".equals(woodType)
                        ? "item/weapons/express/express_vanilla"
                        : "item/weapons/express/express_vanilla_" + woodType;
                // Standalone locations are baked even though no item or blockstate refers to them,
                // so the renderer can look them up by this exact path.
                event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("wow", path)));
            }
        }
    }

    /**
     * No bus is named here, so these handlers go on the game bus, where per-tick and per-frame
     * client events are posted.
     */
    @EventBusSubscriber(modid = "wow", value = Dist.CLIENT)
    public static final class ClientGameEvents {
        private ClientGameEvents() {
        }

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // The player is null before a world is joined, so both handlers do nothing in the
            // title menus.
            if (Minecraft.getInstance().player != null) {
                // Advances the kick once per tick. onComputeFov then reads it every frame, blended
                // with the partial tick.
                GunItem.tickClientFovKick(Minecraft.getInstance().player);
            }
        }

        /**
         * Widens the field of view by the current shot kick, e.g. 70 degrees with a 0.012 kick gives
         * 70.84.
         */
        @SubscribeEvent
        public static void onComputeFov(ViewportEvent.ComputeFov event) {
            if (Minecraft.getInstance().player != null) {
                float kick = GunItem.getClientFovKick(Minecraft.getInstance().player, (float) event.getPartialTick());
                // The multiplier is 1 + kick, so a zero kick leaves the FOV unchanged.
                event.setFOV(event.getFOV() * (1.0D + kick));
            }
        }
    }
}
