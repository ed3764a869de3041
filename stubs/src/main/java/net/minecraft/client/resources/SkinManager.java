// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public SkinManager() {
    }

    /** The host has no skin server: each profile gets its own texture location derived from its id and name. */
    public PlayerSkin getInsecureSkin(GameProfile profile) {
        String key = profile.getId() != null ? profile.getId().toString() : profile.getName().toLowerCase(Locale.ROOT);
        return new PlayerSkin(ResourceLocation.withDefaultNamespace("skins/" + key.replaceAll("[^a-z0-9_.-]", "_")));
    }
}
