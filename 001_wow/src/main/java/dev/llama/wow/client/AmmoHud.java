/*
 * Draws the current and reserve ammo counter for a held gun on the HUD, as a layer above the
 * vanilla hotbar. register must receive the RegisterGuiLayersEvent for the layer to exist. Each
 * frame, render chooses the main-hand gun or else the off-hand gun and reads both counts from that
 * GunItem.
 */
package dev.llama.wow.client;

import dev.llama.wow.item.GunItem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public final class AmmoHud {
    private static final ResourceLocation AMMO_COUNTER = ResourceLocation.fromNamespaceAndPath("wow", "ammo_counter");

    private AmmoHud() {
    }

    public static void register(RegisterGuiLayersEvent event) {
        event.registerAbove(VanillaGuiLayers.HOTBAR, AMMO_COUNTER, AmmoHud::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        // With the GUI hidden or no player loaded, the frame is skipped and nothing is drawn.
        if (minecraft.player == null || minecraft.options.hideGui) {
            return;
        }

        ItemStack weaponStack = minecraft.player.getMainHandItem();
        GunItem gunItem = weaponStack.getItem() instanceof GunItem mainHandGun ? mainHandGun : null;
        if (gunItem == null) {
            // weaponStack is reassigned with the gun, so the ammo read below comes from the same
            // stack as the item.
            weaponStack = minecraft.player.getOffhandItem();
            if (!(weaponStack.getItem() instanceof GunItem offhandGun)) {
                return;
            }
            gunItem = offhandGun;
        }

        int currentAmmo = gunItem.getAmmo(weaponStack);
        int reserveAmmo = gunItem.getReserveAmmoCount(minecraft.player);
        Component text = Component.literal(currentAmmo + " / " + reserveAmmo);
        // Right-aligns the text 12 px from the screen edge: with guiWidth 480 and text width 30, x
        // is 438.
        int x = graphics.guiWidth() - minecraft.font.width(text) - 12;
        int y = graphics.guiHeight() - 49;

        // The background runs from 6 px left of the text to 6 px short of the right edge (432 to
        // 474 in the example above) and is black at alpha 0x99.
        graphics.fill(x - 6, y - 4, graphics.guiWidth() - 6, y + 12, 0x99000000);
        // An empty magazine turns the text red; the final false draws it without a shadow.
        graphics.drawString(minecraft.font, text, x, y, currentAmmo == 0 ? 0xFF5555 : 0xFFFFFF, false);
    }
}
