package dev.llama.wow.revolvers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.llama.wow.revolvers.client.*;
import dev.llama.wow.revolvers.item.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.*;
import software.bernie.geckolib.animatable.*;
import software.bernie.geckolib.animation.*;
import standin.*;

/** One host per JVM, booted into target/cfg without a feature file; helpers act as the player. */
public final class TestHost {
    public static final Path CFG = Path.of("target/cfg");
    public static final Host H = boot();
    public static final ServerPlayer P = H.player();
    public static final Minecraft MC = H.client();

    private static Host boot() {
        CFG.resolve("wow_features.json").toFile().delete();
        return Host.boot(CFG);
    }

    public static void reset() {
        reset(100, 0.5).discard();
    }

    /** Clears world, inventory and keys, ticks past cooldowns and queued sounds; a fresh zombie at (0.5, y, z). */
    public static Zombie reset(double y, double z) {
        H.level().getAllEntities().stream().filter(e -> e != P).forEach(Entity::discard);
        for (int i = 0; i < 41; i++) P.getInventory().setItem(i, ItemStack.EMPTY);
        P.getInventory().selected = 0;
        P.setXRot(0);
        P.setYRot(0);
        MC.player = H.localPlayer();
        MC.screen = null;
        MC.options.hideGui = false;
        MC.options.keyAttack.release();
        MC.options.keyUse.release();
        while (ModKeyMappings.RELOAD.consumeClick()) ;
        H.tick(230);
        H.clearRecords();
        return H.spawnZombie(0.5, y, z);
    }

    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath("wow_revolvers", path);
    }

    public static Item item(String path) {
        return BuiltInRegistries.ITEM.get(rl(path));
    }

    public static ItemStack gun(String path, int ammo, int slot) {
        ItemStack s = new ItemStack(item(path));
        setAmmo(s, ammo);
        P.getInventory().setItem(slot, s);
        return s;
    }

    public static ItemStack gun(String path, int ammo) {
        return gun(path, ammo, 0);
    }

    public static void setAmmo(ItemStack gun, int ammo) {
        ((GunItem) gun.getItem()).setAmmo(gun, ammo);
    }

    public static int ammo(ItemStack gun) {
        return ((GunItem) gun.getItem()).getAmmo(gun);
    }

    public static void rounds(String path, int count, int slot) {
        P.getInventory().setItem(slot, new ItemStack(item(path), count));
    }

    public static int count(int slot) {
        return P.getInventory().getItem(slot).getCount();
    }

    public static int fire() {
        return H.command("wow_revolvers_fire");
    }

    public static int reload() {
        return H.command("wow_revolvers_reload");
    }

    public static long now() {
        return H.level().getGameTime();
    }

    /** Game times of a sound (wow_revolvers path or full id). */
    public static List<Long> times(String sound) {
        String id = sound.contains(":") ? sound : "wow_revolvers:" + sound;
        return H.sounds().stream().filter(r -> r.id().equals(id)).map(SoundRecord::gameTime).toList();
    }

    public static long poofs() {
        return H.particles().stream().filter(r -> r.type().equals("minecraft:poof")).count();
    }

    /** Two shots in a row, each with all 12 muzzle puffs. */
    public static void assertSmokeOnEveryShot() {
        for (int i = 0; i < 2; i++) {
            H.clearRecords();
            assertEquals(1, fire());
            assertEquals(12, poofs());
            H.tick(13);
        }
    }

    public static AnimationController<?> ctl(ItemStack s) {
        return ((GunItem) s.getItem()).getAnimatableInstanceCache().getManagerForId(GeoItem.getId(s)).controller("weapon_controller");
    }
}
