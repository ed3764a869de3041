/*
 * Boots the test host when the class loads and keeps it, with its server player, in static fields
 * that every test class shares. The helpers wrap the host: ids and items come from the registries,
 * guns are read and written through GunItem, and fire and reload go through the "wow_fire" and
 * "wow_reload" commands. Most tests call reset() first, because inventory, entities, cooldowns and
 * records carry over from earlier tests on the same host.
 */
package dev.llama.wow;

import dev.llama.wow.effect.ModEffects;
import dev.llama.wow.item.GunItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimatableManager;

import standin.Host;
import standin.SoundRecord;

// Shared fixture: one host per JVM (surefire forks per test class), booted into a fresh config folder.
final class TestHost {
    /**
     * Declared before HOST, because static fields initialise in order and boot() reads this path.
     */
    static final Path CONFIG_DIR = Path.of("target", "wowcfg");
    static final Host HOST = boot();
    /**
     * Needs HOST, so it is declared after it.
     */
    static final ServerPlayer PLAYER = HOST.player();

    private static Host boot() {
        // Deletes the folder's contents deepest first, so each directory is empty when removed. On
        // a first run the missing folder makes the walk throw, which is ignored, and Host.boot
        // starts with no config.
        try (var paths = Files.walk(CONFIG_DIR)) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (Exception none) {
        }
        return Host.boot(CONFIG_DIR);
    }

    static ResourceLocation resourceLocation(String id) {
        return ResourceLocation.parse(id);
    }

    static Item item(String id) {
        // Unknown ids give the registry's default item, air, rather than null.
        return BuiltInRegistries.ITEM.get(resourceLocation(id));
    }

    // Empty inventory, slot 0, no mobs, cooldowns over, level view, no records; then a zombie at (0.5, y, z).
    static Zombie reset(double y, double z) {
        // Slots 0 to 40 cover the main inventory, the armour and the off hand at 40.
        for (int slot = 0; slot < 41; slot++) PLAYER.getInventory().setItem(slot, ItemStack.EMPTY);
        PLAYER.getInventory().selected = 0;
        HOST.level().getAllEntities().forEach(entity -> {
            if (!(entity instanceof Player)) entity.discard();
        });
        // 220 ticks outlasts the longest cooldown the tests rely on, the Nitro Double's 213-tick
        // reload lock.
        HOST.tick(220);
        aim(0);
        // Cleared after the ticks, so sounds and commands from them do not leak into the test.
        HOST.clearRecords();
        return HOST.spawnZombie(0.5, y, z);
    }

    // Its head is level with the player's eye.
    static Zombie reset() {
        return reset(63.9, 3.5);
    }

    static void aim(float pitch) {
        PLAYER.setYRot(0);
        PLAYER.setXRot(pitch);
    }

    // A gun holding n rounds in the selected slot.
    static ItemStack giveGun(String id, int rounds) {
        ItemStack gun = new ItemStack(item(id));
        setAmmo(gun, rounds);
        PLAYER.getInventory().setItem(PLAYER.getInventory().selected, gun);
        return gun;
    }

    static int ammo(ItemStack gun) {
        // Throws ClassCastException when the stack does not hold a gun.
        return ((GunItem) gun.getItem()).getAmmo(gun);
    }

    static void setAmmo(ItemStack gun, int rounds) {
        ((GunItem) gun.getItem()).setAmmo(gun, rounds);
    }

    static int fire() {
        return HOST.command("wow_fire");
    }

    static int reload() {
        return HOST.command("wow_reload");
    }

    static List<String> soundIds() {
        return HOST.sounds().stream().map(SoundRecord::id).toList();
    }

    static boolean bleeds(LivingEntity entity) {
        return entity.hasEffect(ModEffects.BLEEDING);
    }

    static AnimatableManager<?> animationManager(ItemStack gun) {
        // GeckoLib keeps one animation manager per stack id, so the id must come from this stack.
        return ((GunItem) gun.getItem()).getAnimatableInstanceCache().getManagerForId(GeoItem.getId(gun));
    }
}
