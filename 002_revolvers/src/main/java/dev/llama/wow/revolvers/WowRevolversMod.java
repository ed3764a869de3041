/*
 * Registers the "wow_revolvers" content with NeoForge: four guns and four round types through one
 * item DeferredRegister, plus sounds and effects through their own classes. All of these are
 * attached to the mod bus in the constructor, before the feature config is loaded. A nested
 * subscriber limited to the client dist adds the reload key, the ammo HUD layer and the extra
 * Nitro Double models on the same bus.
 */
package dev.llama.wow.revolvers;

import dev.llama.wow.revolvers.client.AmmoHud;
import dev.llama.wow.revolvers.client.ModKeyMappings;
import dev.llama.wow.revolvers.effect.ModEffects;
import dev.llama.wow.revolvers.item.ColtM1917Item;
import dev.llama.wow.revolvers.item.ColtSaaItem;
import dev.llama.wow.revolvers.item.Mas1873Item;
import dev.llama.wow.revolvers.item.NitroDoubleItem;
import dev.llama.wow.revolvers.sound.ModSounds;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entry point of the "wow_revolvers" mod. Sounds register before the guns, because each gun
 * resolves its fire sounds when it is constructed.
 */
@Mod("wow_revolvers")
public final class WowRevolversMod {
    /**
     * Entries reach the game only once ITEMS is attached to the mod bus in the constructor; until
     * then the holders cannot be resolved.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "wow_revolvers");

    // Gun ids are the path parts of the catalog ids, which must match.
    public static final DeferredHolder<Item, NitroDoubleItem> NITRO_DOUBLE = ITEMS.register("nitro_double", NitroDoubleItem::new);
    public static final DeferredHolder<Item, ColtSaaItem> COLT_SAA = ITEMS.register("colt_saa", ColtSaaItem::new);
    public static final DeferredHolder<Item, Mas1873Item> MAS_1873 = ITEMS.register("mas1873", Mas1873Item::new);
    public static final DeferredHolder<Item, ColtM1917Item> COLT_M1917 = ITEMS.register("colt_m1917", ColtM1917Item::new);
    /**
     * Rounds are plain items with default properties and no behaviour of their own.
     */
    public static final DeferredHolder<Item, Item> NITRO_ROUND = ITEMS.register("nitro_round", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> COLT_45_ROUND = ITEMS.register("45_colt_round", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> MAS_11MM_ROUND = ITEMS.register("11mm_mas_round", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ACP_45_ROUND = ITEMS.register("45_acp_round", () -> new Item(new Item.Properties()));

    public WowRevolversMod(IEventBus modEventBus) {
        // NeoForge passes the mod bus to this constructor; each register has to be attached here,
        // during construction, to take part in registration.
        ModSounds.register(modEventBus);
        ModEffects.register(modEventBus);
        ITEMS.register(modEventBus);
        FeatureToggleConfig.load();
    }

    /**
     * Loaded only on the client dist, so a dedicated server never loads the client event types
     * these handlers take.
     */
    @EventBusSubscriber(modid = "wow_revolvers", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientModEvents {
        /**
         * The class only holds static handlers and is never instantiated.
         */
        private ClientModEvents() {
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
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
            // Every entry in WOOD_TYPES, oak included, gets exactly one additional model.
            for (String woodType : NitroDoubleItem.WOOD_TYPES) {
                String path = "oak".equals(woodType)
                        ? "item/weapons/express/express_vanilla"
                        : "item/weapons/express/express_vanilla_" + woodType;
                // A standalone location loads the model file itself, with no blockstate variant.
                event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("wow_revolvers", path)));
            }
        }
    }
}
