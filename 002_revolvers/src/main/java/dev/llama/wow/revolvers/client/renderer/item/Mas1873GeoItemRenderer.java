/*
 * Holds the single renderer for Mas1873Item, built on Mas1873GeoModel and reached through
 * getInstance; WeaponGeoItemRenderer does all drawing and picks first- or third-person files per
 * context.
 */
package dev.llama.wow.revolvers.client.renderer.item;

import dev.llama.wow.revolvers.client.model.item.weapon.Mas1873GeoModel;
import dev.llama.wow.revolvers.item.Mas1873Item;

/**
 * Item renderer for the {@code Mas1873Item}; one instance serves every stack.
 */
public final class Mas1873GeoItemRenderer extends WeaponGeoItemRenderer<Mas1873Item> {
    /**
     * Created when the class is initialized, so every caller shares one model.
     */
    private static final Mas1873GeoItemRenderer INSTANCE = new Mas1873GeoItemRenderer();

    private Mas1873GeoItemRenderer() {
        super(new Mas1873GeoModel());
    }

    public static Mas1873GeoItemRenderer getInstance() {
        return INSTANCE;
    }
}
