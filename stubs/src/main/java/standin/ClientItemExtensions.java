// Stand-in host: the client item extensions each item handed to Item.initializeClient.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public final class ClientItemExtensions {
    private static final Map<Item, IClientItemExtensions> BY_ITEM = new ConcurrentHashMap<>();

    private ClientItemExtensions() {
    }

    /** Calls item.initializeClient and keeps the extension it accepts (the last one, if several). */
    public static void initialize(Item item) {
        item.initializeClient(ext -> {
            if (ext != null) BY_ITEM.put(item, ext);
        });
    }

    public static IClientItemExtensions get(Item item) {
        return BY_ITEM.getOrDefault(item, IClientItemExtensions.DEFAULT);
    }
}
