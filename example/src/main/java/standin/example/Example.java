// Stand-in host: an example session. Boots every mod on the classpath, puts one player and one zombie in a world,
// then reads lines from standard input and prints what the host saw after each one.
package standin.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import standin.GuiCall;
import standin.Host;
import standin.SoundRecord;

/**
 * Runs one command for each input line against the booted host and prints a report after each
 * line, clearing the host's records so that each report covers only that line.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        // The config directory is the first argument, or run/config when none is given.
        Host host = Host.boot(Path.of(args.length > 0 ? args[0] : "run/config"));
        System.out.println("mods: " + host.modIds());
        // The zombie hovers 4 blocks in front of the player, who looks along +Z, so a level shot lands in its body.
        Zombie zombie = host.spawnZombie(0.5, 64.3, 4.5);
        System.out.println("commands: /COMMAND, give ID [COUNT], tick [N], press reload|attack|use, hud");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Stops at the end of input; blank lines and lines starting with # are skipped with no
        // report.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(host, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            report(host, zombie);
        }
    }

    private static void run(Host host, String line) {
        String[] words = line.split("\\s+");
        // A slash line goes whole, slash included, to the host's command runner; other lines
        // dispatch on the first word, which is never empty because the line was trimmed and
        // checked.
        if (line.startsWith("/")) {
            System.out.println("result: " + host.command(line));
        } else if (words[0].equals("give")) {
            // A missing count defaults to 1 for both give and tick.
            host.give(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
        } else if (words[0].equals("tick")) {
            host.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
        } else if (words[0].equals("press")) {
            press(host, words[1]);
        } else if (words[0].equals("hud")) {
            for (GuiCall call : host.drawGui()) {
                // Only vanilla layers and text calls are printed, and other kinds are skipped. The
                // colour's top byte is masked off, so 0xFFFF8000 prints as FF8000.
                if (call.kind().equals("vanilla")) {
                    System.out.println("layer: " + call.text());
                } else if (call.kind().equals("text")) {
                    System.out.printf("text: \"%s\" at %d,%d colour %06X%n", call.text(), call.x1(), call.y1(), call.color() & 0xFFFFFF);
                }
            }
        } else {
            System.out.println("unknown line");
        }
    }

    // Every mapping on the key is held for one client tick, as a real key press would reach them all.
    private static void press(Host host, String key) {
        Minecraft minecraft = host.client();
        List<KeyMapping> keys = switch (key) {
            case "attack" -> List.of(minecraft.options.keyAttack);
            case "use" -> List.of(minecraft.options.keyUse);
            // Matches each mapping whose name ends in .reload, which may be none or several; an
            // unknown key throws, and the main loop prints the error.
            case "reload" -> minecraft.options.keyMappings.stream().filter(k -> k.getName().endsWith(".reload")).toList();
            default -> throw new IllegalArgumentException("no key " + key);
        };
        // While a screen is open, KeyMapping.press queues nothing, so the tick sees no press.
        keys.forEach(KeyMapping::press);
        host.tickClient();
        keys.forEach(KeyMapping::release);
        System.out.println("sent: " + host.sentCommands());
    }

    private static void report(Host host, Zombie zombie) {
        List<String> sounds = new ArrayList<>();
        // Each sound is listed with its id, via value and game time; the line is left out when
        // there are none.
        for (SoundRecord sound : host.sounds()) {
            sounds.add(sound.id() + " (" + sound.via() + ", t" + sound.gameTime() + ")");
        }
        if (!sounds.isEmpty()) {
            System.out.println("sounds: " + String.join(", ", sounds));
        }
        // Effects appear by registry id and are marked when their duration is infinite.
        String effects = zombie.getActiveEffects().stream()
                .map(e -> BuiltInRegistries.MOB_EFFECT.getKey(e.getEffect().value()) + (e.isInfiniteDuration() ? " (infinite)" : ""))
                .collect(Collectors.joining(", "));
        // The death part is added only when the zombie has a last death message.
        System.out.printf("zombie: health %.1f, effects [%s]%s%n", zombie.getHealth(), effects,
                zombie.getLastDeathMessage() != null ? ", died: " + zombie.getLastDeathMessage().getString() : "");
        Player player = host.player();
        ItemStack held = player.getMainHandItem();
        System.out.println("held: " + BuiltInRegistries.ITEM.getKey(held.getItem()) + gunState(held, player));
        host.clearRecords();
    }

    // The guns' public getAmmo(ItemStack) and getReserveAmmoCount(Player), found by name on the held item.
    private static String gunState(ItemStack held, Player player) {
        try {
            // getMethod also finds public methods inherited from a superclass. An item lacking
            // either method, or whose call throws, gets an empty suffix.
            Method ammo = held.getItem().getClass().getMethod("getAmmo", ItemStack.class);
            Method reserve = held.getItem().getClass().getMethod("getReserveAmmoCount", Player.class);
            return ", ammo " + ammo.invoke(held.getItem(), held) + " / reserve " + reserve.invoke(held.getItem(), player);
        } catch (ReflectiveOperationException notAGun) {
            return "";
        }
    }
}
