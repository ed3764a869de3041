/*
 * Checks the client GUI: the ammo counter layer and whether the vanilla crosshair is hidden. Each
 * helper advances one tick so the client sees the inventory changes made on the server, then draws
 * the GUI and filters the recorded draw calls. A counter reads loaded rounds / carried rounds of
 * the main-hand gun.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.CLIENT;
import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.giveRounds;
import static dev.llama.wow.revolvers.TestHost.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.GuiCall;

class HudTest {
    static List<GuiCall> ammoCounterCalls() {
        HOST.tick(1);
        // Keeps only the calls of the ammo counter layer; a drawn counter yields a fill call
        // followed by a text call.
        return HOST.drawGui().stream().filter(call -> call.layer().equals("wow_revolvers:ammo_counter")).toList();
    }

    static String counterText() {
        List<GuiCall> calls = ammoCounterCalls();
        // Index 1 is the text call; the mask drops the alpha byte, so only the RGB colour is
        // compared.
        return calls.isEmpty() ? null : calls.get(1).text() + " " + Integer.toHexString(calls.get(1).color() & 0xFFFFFF);
    }

    @Test
    void ammoCounter() {
        reset();
        ItemStack gun = giveGun("colt_m1917", 6);
        giveRounds("45_acp_round", 4, 5);
        List<GuiCall> calls = ammoCounterCalls();
        // The exact boxes and colours of the background fill and the text, with 6 rounds loaded
        // and 4 carried in slot 5.
        assertEquals(List.of(new GuiCall("wow_revolvers:ammo_counter", "fill", 432, 217, 474, 233, 0x99000000, "", false),
                new GuiCall("wow_revolvers:ammo_counter", "text", 438, 221, 468, 230, 0xFFFFFF, "6 / 4", false)), calls);
        CLIENT.options.hideGui = true;
        assertNull(counterText());
        CLIENT.options.hideGui = false;
        // Without a client player, no layer of this mod draws anything.
        CLIENT.player = null;
        assertEquals(List.of(), HOST.drawGui().stream().filter(call -> call.layer().startsWith("wow")).toList());
        CLIENT.player = HOST.localPlayer();
        giveGun("mas1873", 0, 40);
        // An empty gun in the off hand does not change the counter, which still follows the
        // main-hand colt_m1917.
        assertEquals("6 / 4 ffffff", counterText());
        PLAYER.getInventory().setItem(0, ItemStack.EMPTY);
        // With the main hand empty, the counter shows the off-hand mas1873: it has 0 loaded and no
        // matching rounds carried, and it is drawn in a different colour.
        assertEquals("0 / 0 ff5555", counterText());
    }

    @Test
    void crosshairHiddenWhileAGunIsHeld() {
        reset();
        assertTrue(crosshair());
        giveGun("mas1873", 6, 40);
        assertFalse(crosshair());
        PLAYER.getInventory().setItem(40, ItemStack.EMPTY);
        giveGun("mas1873", 6);
        // The crosshair is hidden whether the gun is in the off hand or in the main hand.
        assertFalse(crosshair());
    }

    static boolean crosshair() {
        HOST.tick(1);
        return HOST.drawGui().stream().anyMatch(call -> "minecraft:crosshair".equals(call.text()));
    }
}
