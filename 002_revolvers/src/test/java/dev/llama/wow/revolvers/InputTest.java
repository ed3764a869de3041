/*
 * Checks the client side of input: the reload key and a held attack key turn into server commands
 * only while a gun is held, and switching to a gun plays a draw sound. commandsSentBy clears the
 * host records, runs an action and returns the commands the client sent during it. Key state is
 * global to the shared client, so the attack key is released at the end of the test.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.CLIENT;
import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.now;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.TestHost.soundTimes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.revolvers.client.ModKeyMappings;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class InputTest {
    /**
     * RELOAD is the mod's own mapping; ATTACK is the vanilla attack key taken from the client
     * options.
     */
    static final KeyMapping RELOAD = ModKeyMappings.RELOAD, ATTACK = CLIENT.options.keyAttack;

    static List<String> commandsSentBy(Runnable action) {
        HOST.clearRecords();
        action.run();
        return HOST.sentCommands();
    }

    @Test
    void keysSendCommandsWhileAGunIsHeld() {
        reset();
        assertEquals(List.of(), commandsSentBy(() -> HOST.press(RELOAD)));
        ItemStack gun = giveGun("colt_m1917", 6);
        // A tick is needed before the client knows about the gun given on the server.
        HOST.tick(1);
        assertEquals(List.of("wow_revolvers_reload"), commandsSentBy(() -> HOST.press(RELOAD)));
        HOST.hold(ATTACK, true);
        // Holding attack sends one fire command on every client tick; the client does not apply
        // the gun's cooldown and leaves that to the server.
        assertEquals(List.of("wow_revolvers_fire", "wow_revolvers_fire", "wow_revolvers_fire"), commandsSentBy(() -> {
            HOST.tickClient();
            HOST.tickClient();
            HOST.tickClient();
        }));
        PLAYER.getInventory().setItem(0, ItemStack.EMPTY);
        PLAYER.getInventory().setItem(40, gun);
        // A gun in the off hand alone is enough for reload to send its command.
        assertEquals(List.of("wow_revolvers_reload"), commandsSentBy(() -> HOST.press(RELOAD)));
        PLAYER.getInventory().setItem(0, gun.copy());
        CLIENT.setScreen(new Screen(Component.literal("menu")));
        // While a screen is open, key presses send nothing, even with a gun in hand.
        assertEquals(List.of(), commandsSentBy(() -> HOST.press(RELOAD)));
        CLIENT.setScreen(null);
        HOST.hold(ATTACK, false);
    }

    @Test
    void drawingAGunPlaysDrawSound() {
        reset();
        giveGun("colt_m1917", 6, 1);
        giveGun("colt_m1917", 6, 2);
        HOST.tick(1);
        // Guns lying in slots other than the selected one play no draw sound.
        assertEquals(List.of(), soundTimes("weapon_draw"));
        PLAYER.getInventory().selected = 1;
        HOST.tick(2);
        PLAYER.getInventory().selected = 2;
        HOST.tick(1);
        long drawnAt = now();
        // Selecting one gun and then another 2 ticks later plays the draw sound on each switch,
        // including a switch from gun to gun.
        assertEquals(List.of(drawnAt - 2, drawnAt), soundTimes("weapon_draw"));
        // Every sound in this test is played through the local client.
        assertTrue(HOST.sounds().stream().allMatch(sound -> sound.via().equals("local")));
    }
}
