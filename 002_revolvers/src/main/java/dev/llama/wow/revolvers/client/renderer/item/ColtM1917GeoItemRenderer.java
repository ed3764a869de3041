/*
 * Holds the single renderer for ColtM1917Item, built on ColtM1917GeoModel and reached through
 * getInstance; WeaponGeoItemRenderer does all drawing and picks first- or third-person files per
 * context.
 */
package dev.llama.wow.revolvers.client.renderer.item;

import dev.llama.wow.revolvers.client.model.item.weapon.ColtM1917GeoModel;
import dev.llama.wow.revolvers.item.ColtM1917Item;

/**
 * Item renderer for the {@code ColtM1917Item}; one instance serves every stack.
 */
public final class ColtM1917GeoItemRenderer extends WeaponGeoItemRenderer<ColtM1917Item> {
    /**
     * Created when the class is initialized, so every caller shares one model.
     */
    private static final ColtM1917GeoItemRenderer INSTANCE = new ColtM1917GeoItemRenderer();

    private ColtM1917GeoItemRenderer() {
        super(new ColtM1917GeoModel());
    }

    public static ColtM1917GeoItemRenderer getInstance() {
        return INSTANCE;
    }
}
