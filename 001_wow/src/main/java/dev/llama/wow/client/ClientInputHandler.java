package dev.llama.wow.client;

import dev.llama.wow.item.GunItem;
import dev.llama.wow.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "wow", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class ClientInputHandler {
    private static final String NO_DRAWN_WEAPON = "";
    private static String lastDrawnItemId = NO_DRAWN_WEAPON;
    private static int lastDrawnSlot = -1;
    private static Minecraft lastMinecraft = null;

    private ClientInputHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Input is skipped while a screen is open or there is no connection, so keys and clicks in
        // menus never fire or reload.
        if (minecraft.player == null || minecraft.level == null || minecraft.getConnection() == null || minecraft.screen != null) {
            return;
        }

        trackWeaponDraw(minecraft);
        ItemStack mainHandStack = minecraft.player.getMainHandItem();
        ItemStack offhandStack = minecraft.player.getOffhandItem();
        boolean holdingGun = mainHandStack.getItem() instanceof GunItem || offhandStack.getItem() instanceof GunItem;

        // Every queued press is drained each tick; presses made while no gun is held are dropped.
        while (ModKeyMappings.RELOAD.consumeClick()) {
            if (holdingGun) {
                minecraft.getConnection().sendCommand("wow_reload");
            }
        }

        // Fire is sent every tick the attack key is down, so the server's tryFire gates the fire
        // rate. Only a main-hand gun fires, as on the server.
        if (minecraft.options.keyAttack.isDown() && mainHandStack.getItem() instanceof GunItem) {
            minecraft.getConnection().sendCommand("wow_fire");
        }
    }

    // Plays the draw sound locally when a gun comes into the main hand. Holding a non-gun clears
    // the tracked state, so drawing the same gun again plays it again.
    private static void trackWeaponDraw(Minecraft minecraft) {
        if (minecraft != lastMinecraft) {
            lastMinecraft = minecraft;
            lastDrawnItemId = NO_DRAWN_WEAPON;
            lastDrawnSlot = -1;
        }

        ItemStack mainHandStack = minecraft.player.getMainHandItem();
        if (!(mainHandStack.getItem() instanceof GunItem)) {
            lastDrawnItemId = NO_DRAWN_WEAPON;
            lastDrawnSlot = -1;
            return;
        }

        int selectedSlot = minecraft.player.getInventory().selected;
        String itemId = BuiltInRegistries.ITEM.getKey(mainHandStack.getItem()).toString();
        // A slot change or a different gun in the same slot counts as a new draw.
        if (selectedSlot != lastDrawnSlot || !itemId.equals(lastDrawnItemId)) {
            minecraft.level.playLocalSound(minecraft.player.getX(), minecraft.player.getY(), minecraft.player.getZ(),
                    ModSounds.WEAPON_DRAW.get(), SoundSource.PLAYERS, 0.2F, 1.0F, false);
            lastDrawnSlot = selectedSlot;
            lastDrawnItemId = itemId;
        }
    }
}
