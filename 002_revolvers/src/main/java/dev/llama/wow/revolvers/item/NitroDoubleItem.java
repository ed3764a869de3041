/*
 * Gives a double-barrel gun a wood type, stored as a WoodType string in the stack's custom data,
 * and picks barrel-specific fire and idle animations from the ammo count. findWoodType scans a
 * container or crafting input for the first known plank. setWoodType writes a wood name and
 * getWoodType reads it back; both pass it through normalizeWoodType, so any stored or returned
 * value is one of WOOD_TYPES, with oak as the fallback. On the client, inventoryTick copies the
 * selected stack's ammo into clientAmmo, which getAnimationForState uses to choose the idle loop.
 */
package dev.llama.wow.revolvers.item;

import dev.llama.wow.revolvers.client.renderer.item.NitroDoubleGeoItemRenderer;
import dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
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

/**
 * Nitro Double — double-barrel gun whose wood type is taken from the planks
 * used to craft it.
 */
public final class NitroDoubleItem extends GunItem {
    public static final String WEAPON_ITEM_ID = "wow_revolvers:nitro_double";
    public static final String WOOD_TYPE_TAG = "WoodType";

    private static final String DEFAULT_WOOD_TYPE = "oak";
    /**
     * These are the allowed wood names; normalizeWoodType maps anything outside this set to oak.
     */
    public static final Set<String> WOOD_TYPES = Set.of(
            "oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
            "mangrove", "cherry", "bamboo", "crimson", "warped"
    );
    /**
     * Keys are registry paths only, so the plank item's namespace is never compared. Every value
     * here is also in WOOD_TYPES.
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

    private static final Vec3 HIP_FIRST_PERSON_TRANSLATE = new Vec3(0.25, -0.60, -1.00);
    private static final Vec3 AIM_FIRST_PERSON_TRANSLATE = new Vec3(0.00, -0.55, -0.80);

    /** Cached ammo for client-side idle animation selection. */
    private int clientAmmo = 0;

    /**
     * Returns the wood type from the given ItemStack's NBT, defaulting to "oak".
     */
    public static String getWoodType(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // An absent tag or an unknown value is normalized to oak, so callers always get a name
        // from WOOD_TYPES.
        String wood = customData.copyTag().getString(WOOD_TYPE_TAG);
        return normalizeWoodType(wood);
    }

    /**
     * Sets the wood type on the given ItemStack.
     */
    public static void setWoodType(ItemStack stack, String woodType) {
        // Normalizing before writing means an invalid name is stored as oak rather than as an
        // unknown value.
        String normalized = normalizeWoodType(woodType);
        CustomData.update(DataComponents.CUSTOM_DATA, stack,
                tag -> tag.putString(WOOD_TYPE_TAG, normalized));
    }

    /**
     * Normalizes a wood type string, returning "oak" if invalid.
     */
    public static String normalizeWoodType(String woodType) {
        if (woodType == null) return DEFAULT_WOOD_TYPE;
        // Case is ignored, so Spruce becomes spruce, while pine becomes oak.
        String lower = woodType.toLowerCase();
        return WOOD_TYPES.contains(lower) ? lower : DEFAULT_WOOD_TYPE;
    }

    /**
     * Returns the wood type corresponding to a plank ItemStack, or null if not a known plank.
     */
    public static String getWoodTypeFromIngredient(ItemStack stack) {
        // The PLANKS tag check comes first. A tagged plank whose path is not in PLANK_ITEM_TO_WOOD
        // still returns null.
        if (stack.isEmpty() || !stack.is(ItemTags.PLANKS)) {
            return null;
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return PLANK_ITEM_TO_WOOD.get(itemId.getPath());
    }

    /**
     * Scans a container for the first plank ingredient and returns its wood type, or null.
     */
    public static String findWoodType(Container container) {
        // Slots are scanned in index order and the first match wins. With birch in slot 0 and oak
        // in slot 4, the result is birch.
        for (int i = 0; i < container.getContainerSize(); i++) {
            String woodType = getWoodTypeFromIngredient(container.getItem(i));
            if (woodType != null) {
                return woodType;
            }
        }
        return null;
    }

    /**
     * Scans a crafting input for the first plank ingredient and returns its wood type, or null.
     */
    public static String findWoodType(CraftingInput craftingInput) {
        // Uses the same first-match rule as the container overload, over the crafting input
        // positions.
        for (int i = 0; i < craftingInput.size(); i++) {
            String woodType = getWoodTypeFromIngredient(craftingInput.getItem(i));
            if (woodType != null) {
                return woodType;
            }
        }
        return null;
    }

    public NitroDoubleItem() {
        super(WeaponProfileCatalog.getRequiredProfile(WEAPON_ITEM_ID));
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
        // isClientSide is tested before the local-player comparison, so Minecraft.getInstance is
        // reached only on the client. Only the selected stack updates the cache.
        if (level.isClientSide() && isSelected && entity == Minecraft.getInstance().player) {
            this.clientAmmo = getAmmo(stack);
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
    protected void registerTriggerableAnimations(
            AnimationController<GunItem> controller) {
        // Per-barrel fires and full-shell reload; plain "fire" is aliased to the right barrel.
        RawAnimation fireRight =
                RawAnimation.begin().thenPlay("fire_r");
        RawAnimation fireLeft =
                RawAnimation.begin().thenPlay("fire_l");
        RawAnimation reload =
                RawAnimation.begin().thenPlay("reload_double");
        // A plain fire trigger plays the right-barrel clip, the same animation as fire_r.
        controller.triggerableAnim("fire", fireRight).receiveTriggeredAnimations();
        controller.triggerableAnim("fire_r", fireRight).receiveTriggeredAnimations();
        controller.triggerableAnim("fire_l", fireLeft).receiveTriggeredAnimations();
        controller.triggerableAnim("reload_double", reload).receiveTriggeredAnimations();
        controller.triggerableAnim("reload_single",
                RawAnimation.begin().thenPlay("reload_single"))
                .receiveTriggeredAnimations();
    }

    @Override
    protected RawAnimation getAnimationForState(WeaponAnimationState state) {
        return switch (state) {
            case FIRING -> RawAnimation.begin().thenPlay("fire_r");
            case RELOADING -> RawAnimation.begin().thenPlay("reload_double");
            // Idle depends on the cached ammo: 0 or less shows idle_empty, exactly 1 shows
            // idle_rdown, and 2 or more shows idle_loaded.
            case IDLE -> clientAmmo <= 0
                    ? RawAnimation.begin().thenLoop("idle_empty")
                    : (clientAmmo == 1
                       ? RawAnimation.begin().thenLoop("idle_rdown")
                       : RawAnimation.begin().thenLoop("idle_loaded"));
        };
    }

    @Override
    protected String getFireAnimationTriggerName(ItemStack stack, int ammoBefore) {
        // The barrel is chosen from the ammo before the shot: 2 fires the right barrel and 1 fires
        // the left, so a full gun empties right, then left.
        return ammoBefore >= 2 ? "fire_r" : "fire_l";
    }

    @Override
    protected String getReloadAnimationTriggerName() {
        // Always returns the full two-shell reload, no matter how many shells are missing.
        return "reload_double";
    }

    @Override
    protected int getReloadAnimationLockoutTicks() {
        // 213 ticks is 10.65 seconds at 20 ticks per second.
        return 213;
    }
}
