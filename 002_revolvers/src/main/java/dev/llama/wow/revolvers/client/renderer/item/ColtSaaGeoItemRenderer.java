/*
 * Holds the single renderer for ColtSaaItem, built on ColtSaaGeoModel and reached through
 * getInstance; WeaponGeoItemRenderer does all drawing and picks first- or third-person files per
 * context.
 */
package dev.llama.wow.revolvers.client.renderer.item;

import dev.llama.wow.revolvers.client.model.item.weapon.ColtSaaGeoModel;
import dev.llama.wow.revolvers.item.ColtSaaItem;

/**
 * Item renderer for the {@code ColtSaaItem}; one instance serves every stack.
 */
public final class ColtSaaGeoItemRenderer extends WeaponGeoItemRenderer<ColtSaaItem> {
    private static final ColtSaaGeoItemRenderer INSTANCE = new ColtSaaGeoItemRenderer();

    /**
     * Private, so INSTANCE stays the only renderer and model pair.
     */
    private ColtSaaGeoItemRenderer() {
        super(new ColtSaaGeoModel());
    }

    public static ColtSaaGeoItemRenderer getInstance() {
        return INSTANCE;
    }
}
