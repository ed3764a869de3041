/*
 * Drives the HUD through one scripted sequence and checks the draw calls recorded for each frame.
 * For every frame it checks whether the vanilla crosshair is drawn and what the "wow:ammo_counter"
 * layer puts on screen as the held guns, their rounds and the client state change.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.item;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.setAmmo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.GuiCall;

class HudTest {
    static final String AMMO_COUNTER = "wow:ammo_counter";

    /**
     * Ticks once before drawing, so inventory and ammo changes made since the last frame are part
     * of the drawn frame.
     */
    static List<GuiCall> draw() {
        HOST.tick(1);
        return HOST.drawGui();
    }

    static List<GuiCall> ammoCounterCalls(List<GuiCall> calls) {
        return calls.stream().filter(call -> call.layer().equals(AMMO_COUNTER)).toList();
    }

    static boolean crosshair(List<GuiCall> calls) {
        return calls.stream().anyMatch(call -> "minecraft:crosshair".equals(call.text()));
    }

    @Test
    void ammoCounterAndCrosshair() {
        reset();
        List<GuiCall> calls = draw();
        assertTrue(crosshair(calls));
        assertEquals(List.of(), ammoCounterCalls(calls));
        ItemStack gun = giveGun("wow:mas1873", 3);
        HOST.give("wow:11mm_mas_round", 10);
        PLAYER.getInventory().setItem(40, new ItemStack(item("wow:colt_saa")));
        calls = draw();
        assertFalse(crosshair(calls));
        // A translucent black box (alpha 0x99) sits behind white text; the first number is the
        // rounds in the gun and the second the matching rounds carried, here the ten 11 mm rounds.
        assertEquals(List.of(new GuiCall(AMMO_COUNTER, "fill", 426, 217, 474, 233, 0x99000000, "", false),
                new GuiCall(AMMO_COUNTER, "text", 432, 221, 468, 230, 0xFFFFFF, "3 / 10", false)), ammoCounterCalls(calls));
        setAmmo(gun, 0);
        // An empty gun turns the text red.
        assertEquals(new GuiCall(AMMO_COUNTER, "text", 432, 221, 468, 230, 0xFF5555, "0 / 10", false), ammoCounterCalls(draw()).get(1));
        PLAYER.getInventory().setItem(0, ItemStack.EMPTY);
        calls = draw();
        assertFalse(crosshair(calls));
        // With the main hand cleared, the counter shows the off-hand Colt, which holds none and
        // finds no matching rounds although ten 11 mm rounds remain; the crosshair stays hidden
        // because a gun is still held.
        assertEquals("0 / 0", ammoCounterCalls(calls).get(1).text());
        HOST.client().options.hideGui = true;
        // hideGui suppresses every layer, not only the counter.
        assertEquals(List.of(), draw());
        HOST.client().options.hideGui = false;
        // Without a player the counter draws nothing while the crosshair still appears; the player
        // is restored before asserting, so a failed assertion does not leave the shared host
        // without one.
        HOST.client().player = null;
        calls = HOST.drawGui();
        HOST.client().player = HOST.localPlayer();
        assertTrue(crosshair(calls));
        assertEquals(List.of(), ammoCounterCalls(calls));
    }
}
