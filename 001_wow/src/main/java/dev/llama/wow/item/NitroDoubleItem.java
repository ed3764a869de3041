/*
 * Defines a double-barrelled gun that also carries a wood variant in the stack's custom data.
 * Reads and writes both pass through normalizeWoodType, so getWoodType returns only one of the
 * listed names. The crafting helpers take the wood from the first recognised planks in a container
 * or crafting input. On the client, inventoryTick caches the held stack's ammo so the idle
 * animation can show empty, one barrel loaded or fully loaded, and the fire trigger uses the right
 * barrel first, then the left.
 */
package dev.llama.wow.item;

import dev.llama.wow.client.renderer.item.NitroDoubleGeoItemRenderer;
import dev.llama.wow.item.profile.WeaponProfileCatalog;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

public final class NitroDoubleItem extends GunItem {
    public static final String WEAPON_ITEM_ID = "wow:nitro_double";
    public static final String WOOD_TYPE_TAG = "WoodType";
    private static final String DEFAULT_WOOD_TYPE = "oak";
    public static final Set<String> WOOD_TYPES = Set.of(
        "oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
        "mangrove", "cherry", "bamboo", "crimson", "warped"
    );
    /**
     * Keyed by registry path only, so planks from any namespace that use one of these paths map to
     * the same wood.
     */
    private static final Map<String, String> PLANK_ITEM_TO_WOOD = Map.ofEntries(
        Map.entry("oak_planks", "oak"),
        Map.entry("spruce_planks", "spruce"),
        Map.entry("birch_planks", "birch"),
        Map.entry("jungle_planks", "jungle"),
        Map.entry("acacia_planks", "acacia"),
        Map.entry("dark_oak_planks", "dark_oak"),
        Map.entry("mangrove_planks", "mangrove"),
        Map.entry("cherry_planks", "cherry"),
        Map.entry("bamboo_planks", "bamboo"),
        Map.entry("crimson_planks", "crimson"),
        Map.entry("warped_planks", "warped")
    );

    private static final Vec3 HIP_FIRST_PERSON_TRANSLATE = new Vec3(0.25, -0.6, -1.0);
    private static final Vec3 AIM_FIRST_PERSON_TRANSLATE = new Vec3(0.0, -0.55, -0.8);

    /**
     * Ammo of the local player's selected stack, copied on each client tick and read by
     * getAnimationForState.
     */
    private int clientAmmo = 0;

    public NitroDoubleItem() {
        super(WeaponProfileCatalog.getRequiredProfile(WEAPON_ITEM_ID));
    }

    public static String getWoodType(ItemStack stack) {
        String woodType = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
            .copyTag()
            .getString(WOOD_TYPE_TAG);
        return normalizeWoodType(woodType);
    }

    public static void setWoodType(ItemStack stack, String woodType) {
        String normalized = normalizeWoodType(woodType);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString(WOOD_TYPE_TAG, normalized));
    }

    /**
     * Lowercases the name, then falls back to oak for null or unlisted names. For example,
     * "Spruce" becomes "spruce", while an unknown name or a stack with no wood tag reads as "oak".
     */
    public static String normalizeWoodType(String woodType) {
        if (woodType == null) return DEFAULT_WOOD_TYPE;
        String normalized = woodType.toLowerCase();
        return WOOD_TYPES.contains(normalized) ? normalized : DEFAULT_WOOD_TYPE;
    }

    public static String getWoodTypeFromIngredient(ItemStack stack) {
        // Both checks must pass: the item must carry the planks tag and its path must appear in
        // the map; otherwise the result is null.
        if (stack.isEmpty() || !stack.is(ItemTags.PLANKS)) return null;
        String itemPath = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return PLANK_ITEM_TO_WOOD.get(itemPath);
    }

    public static String findWoodType(Container container) {
        // Slots are scanned in order and the first match wins, so birch planks in slot 2 beat
        // spruce planks in slot 5. A null result means no recognised planks were found.
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            String woodType = getWoodTypeFromIngredient(container.getItem(slot));
            if (woodType != null) return woodType;
        }
        return null;
    }

    /**
     * The same first-match scan, applied to a crafting input.
     */
    public static String findWoodType(CraftingInput input) {
        for (int slot = 0; slot < input.size(); slot++) {
            String woodType = getWoodTypeFromIngredient(input.getItem(slot));
            if (woodType != null) return woodType;
        }
        return null;
    }

    @Override
    protected boolean supportsAimDownSights() {
        return true;
    }

    @Override
    protected Vec3 getFirstPersonTranslate() {
        return HIP_FIRST_PERSON_TRANSLATE;
    }

    @Override
    protected Vec3 getAimFirstPersonTranslate() {
        return AIM_FIRST_PERSON_TRANSLATE;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // Unlike the revolver, there is no main-hand check: any selected stack of the local player
        // updates the cache.
        if (level.isClientSide() && isSelected && entity == Minecraft.getInstance().player) {
            clientAmmo = getAmmo(stack);
        }
    }

    @Override
    protected boolean useGeoItemRenderer() {
        return true;
    }

    @Override
    protected Object createGeoItemRenderer() {
        return NitroDoubleGeoItemRenderer.getInstance();
    }

    @Override
    protected void registerTriggerableAnimations(AnimationController<GunItem> controller) {
        RawAnimation fireRight = RawAnimation.begin().thenPlay("fire_r");
        RawAnimation fireLeft = RawAnimation.begin().thenPlay("fire_l");
        RawAnimation reload = RawAnimation.begin().thenPlay("reload_double");

        // "fire" is an alias for the right-barrel animation, so a generic fire trigger still plays
        // fire_r.
        controller.triggerableAnim("fire", fireRight).receiveTriggeredAnimations();
        controller.triggerableAnim("fire_r", fireRight).receiveTriggeredAnimations();
        controller.triggerableAnim("fire_l", fireLeft).receiveTriggeredAnimations();
        controller.triggerableAnim("reload_double", reload).receiveTriggeredAnimations();
        controller.triggerableAnim("reload_single", RawAnimation.begin().thenPlay("reload_single")).receiveTriggeredAnimations();
    }

    @Override
    protected RawAnimation getAnimationForState(WeaponAnimationState state) {
        return switch (state) {
            // The idle animation follows the cached ammo: 0 or less shows idle_empty, exactly 1
            // shows idle_rdown, and 2 or more shows idle_loaded.
            case IDLE -> clientAmmo <= 0
                ? RawAnimation.begin().thenLoop("idle_empty")
                : clientAmmo == 1
                    ? RawAnimation.begin().thenLoop("idle_rdown")
                    : RawAnimation.begin().thenLoop("idle_loaded");
            case FIRING -> RawAnimation.begin().thenPlay("fire_r");
            case RELOADING -> RawAnimation.begin().thenPlay("reload_double");
        };
    }

    @Override
    protected String getFireAnimationTriggerName(ItemStack stack, int ammoBefore) {
        // With both barrels loaded, ammoBefore is 2 and the shot plays fire_r. The next shot has
        // ammoBefore 1 and plays fire_l.
        return ammoBefore >= 2 ? "fire_r" : "fire_l";
    }

    @Override
    protected String getReloadAnimationTriggerName() {
        return "reload_double";
    }

    @Override
    protected int getReloadAnimationLockoutTicks() {
        return 213;
    }
}
