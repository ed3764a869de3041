/*
 * Hides the vanilla crosshair whenever the local player holds a GunItem in either hand. It does
 * this by cancelling the crosshair layer's pre-render event on the client.
 */
package dev.llama.wow.client;

import dev.llama.wow.item.GunItem;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "wow", value = Dist.CLIENT)
public final class GunHudRules {

    private GunHudRules() {
    }

    @SubscribeEvent
    public static void onRenderLayer(RenderGuiLayerEvent.Pre event) {
        // Only the crosshair layer is considered; every other layer renders normally.
        if (VanillaGuiLayers.CROSSHAIR.equals(event.getName()) && !shouldRenderCrosshair()) {
            event.setCanceled(true);
        }
    }

    private static boolean shouldRenderCrosshair() {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player loaded the crosshair is left visible, which also avoids a null
        // dereference.
        if (minecraft.player == null) {
            return true;
        }

        return !(minecraft.player.getMainHandItem().getItem() instanceof GunItem)
                && !(minecraft.player.getOffhandItem().getItem() instanceof GunItem);
    }
}
