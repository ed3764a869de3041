/*
 * Defines a gun that takes its profile from the catalog under its item id, supports
 * aim-down-sights with fixed hip and aim first-person offsets, and renders through a GeckoLib
 * renderer.
 */
package dev.llama.wow.item;

import dev.llama.wow.client.renderer.item.Mas1873GeoItemRenderer;
import dev.llama.wow.item.profile.WeaponProfileCatalog;

import net.minecraft.world.phys.Vec3;

public final class Mas1873Item extends GunItem {
    public static final String WEAPON_ITEM_ID = "wow:mas1873";

    public Mas1873Item() {
        super(WeaponProfileCatalog.getRequiredProfile(WEAPON_ITEM_ID));
    }

    @Override
    protected boolean supportsAimDownSights() {
        return true;
    }

    @Override
    protected Vec3 getFirstPersonTranslate() {
        return new Vec3(0.35, -1.0, -1.5);
    }

    @Override
    protected Vec3 getAimFirstPersonTranslate() {
        // On every axis the aim offset sits nearer zero than the hip offset.
        return new Vec3(0.0, -0.9, -1.2);
    }

    @Override
    protected boolean useGeoItemRenderer() {
        return true;
    }

    @Override
    protected Object createGeoItemRenderer() {
        return Mas1873GeoItemRenderer.getInstance();
    }
}
