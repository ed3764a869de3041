/*
 * Boots one shared game host for the whole test JVM and gives tests helpers that act as its server
 * player. The static fields start in order: the host boots first, and the player and client are
 * then read from it. Every test class uses the same world, inventory, client and config directory,
 * so each test calls reset first to remove entities, empty slots, release keys, run down cooldowns
 * and clear recorded sounds, particles and commands. Other helpers hand out guns and rounds, run
 * the fire and reload commands and query the host's records.
 */
package dev.llama.wow.revolvers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.llama.wow.revolvers.client.ModKeyMappings;
import dev.llama.wow.revolvers.item.GunItem;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimationController;

import standin.Host;
import standin.SoundRecord;

/** One host per JVM, booted into target/cfg without a feature file; helpers act as the player. */
public final class TestHost {
    public static final Path CONFIG_DIR = Path.of("target/cfg");
    public static final Host HOST = boot();
    public static final ServerPlayer PLAYER = HOST.player();
    public static final Minecraft CLIENT = HOST.client();

    private static Host boot() {
        // Deleting the file before boot makes the mod create it with defaults, which LoadTest and
        // ConfigTest rely on.
        CONFIG_DIR.resolve("wow_features.json").toFile().delete();
        return Host.boot(CONFIG_DIR);
    }

    public static void reset() {
        // Spawns the zombie at y 100, out of the line of fire, and discards it at once, leaving a
        // world with no target.
        reset(100, 0.5).discard();
    }

    /** Clears world, inventory and keys, ticks past cooldowns and queued sounds; a fresh zombie at (0.5, y, z). */
    public static Zombie reset(double y, double z) {
        // Removes every entity except the shared player, including the extra players and zombies
        // left by earlier tests.
        HOST.level().getAllEntities().stream().filter(entity -> entity != PLAYER).forEach(Entity::discard);
        // Slots 0 to 40 cover the whole vanilla player inventory, and slot 40 is the off hand.
        for (int slot = 0; slot < 41; slot++) PLAYER.getInventory().setItem(slot, ItemStack.EMPTY);
        PLAYER.getInventory().selected = 0;
        PLAYER.setXRot(0);
        // A rotation of zero makes the player look straight along +z, which is where tests place
        // their zombies.
        PLAYER.setYRot(0);
        CLIENT.player = HOST.localPlayer();
        CLIENT.screen = null;
        CLIENT.options.hideGui = false;
        CLIENT.options.keyAttack.release();
        CLIENT.options.keyUse.release();
        while (ModKeyMappings.RELOAD.consumeClick()) ;
        HOST.tick(230);
        // Clears the records after the ticks, so sounds played while winding down are not counted
        // by the next test.
        HOST.clearRecords();
        return HOST.spawnZombie(0.5, y, z);
    }

    public static ResourceLocation resourceLocation(String path) {
        return ResourceLocation.fromNamespaceAndPath("wow_revolvers", path);
    }

    public static Item item(String path) {
        return BuiltInRegistries.ITEM.get(resourceLocation(path));
    }

    public static ItemStack giveGun(String path, int ammo, int slot) {
        ItemStack gun = new ItemStack(item(path));
        // Sets the ammo before the stack enters the inventory, so the gun is never seen in a slot
        // with default ammo.
        setAmmo(gun, ammo);
        PLAYER.getInventory().setItem(slot, gun);
        return gun;
    }

    public static ItemStack giveGun(String path, int ammo) {
        return giveGun(path, ammo, 0);
    }

    public static void setAmmo(ItemStack gun, int ammo) {
        ((GunItem) gun.getItem()).setAmmo(gun, ammo);
    }

    public static int ammo(ItemStack gun) {
        return ((GunItem) gun.getItem()).getAmmo(gun);
    }

    public static void giveRounds(String path, int count, int slot) {
        PLAYER.getInventory().setItem(slot, new ItemStack(item(path), count));
    }

    public static int countInSlot(int slot) {
        return PLAYER.getInventory().getItem(slot).getCount();
    }

    public static int fire() {
        // Runs as the player and returns the command result, which tests expect to be 1 when a
        // shot went off and 0 otherwise.
        return HOST.command("wow_revolvers_fire");
    }

    public static int reload() {
        return HOST.command("wow_revolvers_reload");
    }

    public static long now() {
        return HOST.level().getGameTime();
    }

    /** Game times of a sound (wow_revolvers path or full id). */
    public static List<Long> soundTimes(String sound) {
        // A bare path gets the wow_revolvers namespace, while an id containing a colon is used as
        // it is.
        String id = sound.contains(":") ? sound : "wow_revolvers:" + sound;
        return HOST.sounds().stream().filter(soundRecord -> soundRecord.id().equals(id)).map(SoundRecord::gameTime).toList();
    }

    public static long poofCount() {
        return HOST.particles().stream().filter(particle -> particle.type().equals("minecraft:poof")).count();
    }

    /** Two shots in a row, each with all 12 muzzle puffs. */
    public static void assertSmokeOnEveryShot() {
        for (int shot = 0; shot < 2; shot++) {
            HOST.clearRecords();
            assertEquals(1, fire());
            assertEquals(12, poofCount());
            // Waits 13 ticks between the two shots, the cooldown FireTest measures for the
            // colt_m1917.
            HOST.tick(13);
        }
    }

    public static AnimationController<?> weaponController(ItemStack gun) {
        // Looks up the controller named weapon_controller in the animation manager kept for this
        // stack's GeckoLib id.
        return ((GunItem) gun.getItem()).getAnimatableInstanceCache().getManagerForId(GeoItem.getId(gun)).controller("weapon_controller");
    }
}
