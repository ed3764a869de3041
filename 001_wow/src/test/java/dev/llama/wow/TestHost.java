package dev.llama.wow;

import dev.llama.wow.effect.ModEffects;
import dev.llama.wow.item.GunItem;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimatableManager;
import standin.*;

// Shared fixture: one host per JVM (surefire forks per test class), booted into a fresh config folder.
final class TestHost {
    static final Path CFG = Path.of("target", "wowcfg");
    static final Host H = boot();
    static final ServerPlayer P = H.player();

    private static Host boot() {
        try (var s = Files.walk(CFG)) {
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (Exception none) {
        }
        return Host.boot(CFG);
    }

    static ResourceLocation rl(String id) {
        return ResourceLocation.parse(id);
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(rl(id));
    }

    // Empty inventory, slot 0, no mobs, cooldowns over, level view, no records; then a zombie at (0.5, y, z).
    static Zombie reset(double y, double z) {
        for (int i = 0; i < 41; i++) P.getInventory().setItem(i, ItemStack.EMPTY);
        P.getInventory().selected = 0;
        H.level().getAllEntities().forEach(e -> {
            if (!(e instanceof Player)) e.discard();
        });
        H.tick(220);
        aim(0);
        H.clearRecords();
        return H.spawnZombie(0.5, y, z);
    }

    // Its head is level with the player's eye.
    static Zombie reset() {
        return reset(63.9, 3.5);
    }

    static void aim(float pitch) {
        P.setYRot(0);
        P.setXRot(pitch);
    }

    // A gun holding n rounds in the selected slot.
    static ItemStack gun(String id, int n) {
        ItemStack s = new ItemStack(item(id));
        ammo(s, n);
        P.getInventory().setItem(P.getInventory().selected, s);
        return s;
    }

    static int ammo(ItemStack s) {
        return ((GunItem) s.getItem()).getAmmo(s);
    }

    static void ammo(ItemStack s, int n) {
        ((GunItem) s.getItem()).setAmmo(s, n);
    }

    static int fire() {
        return H.command("wow_fire");
    }

    static int reload() {
        return H.command("wow_reload");
    }

    static List<String> sounds() {
        return H.sounds().stream().map(SoundRecord::id).toList();
    }

    static boolean bleeds(LivingEntity e) {
        return e.hasEffect(ModEffects.BLEEDING);
    }

    static AnimatableManager<?> anim(ItemStack s) {
        return ((GunItem) s.getItem()).getAnimatableInstanceCache().getManagerForId(GeoItem.getId(s));
    }
}
