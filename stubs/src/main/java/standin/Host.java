// Stand-in host: boots the mods found on the classpath into one client with an integrated server, and drives it.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import standin.render.RecordingBufferSource;

/**
 * One host per JVM: registries, mod classes and the game bus are global, so a second {@link #boot} with the same
 * config folder returns the running host and with another folder fails.
 */
public final class Host {
    public static final String PLAYER_NAME = "Player";
    public static final double BASE_FOV = 70.0;
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };
    private static Host running;

    static {
        // The event bus logs through log4j-api; with no log4j-core present, use its simple logger quietly.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
    }

    private final Path configDir;
    private final ModLoader loader;
    private final List<RegisterGuiLayersEvent.Entry> guiLayers;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final ServerPlayer player;
    private final Minecraft client;
    private final ClientLevel clientLevel;
    private final LocalPlayer localPlayer;
    private int guiWidth = 480;
    private int guiHeight = 270;
    private float syncedYRot;
    private float syncedXRot;

    public static Host boot(Path configDir) {
        return boot(configDir, 0L);
    }

    /** seed: the server level's random seed. */
    public static synchronized Host boot(Path configDir, long seed) {
        Path dir = configDir.toAbsolutePath().normalize();
        if (running != null) {
            if (running.configDir.equals(dir)) return running;
            throw new IllegalStateException("A host already runs in this JVM with config " + running.configDir + "; cannot boot another with " + dir);
        }
        running = new Host(dir, seed);
        return running;
    }

    private Host(Path configDir, long seed) {
        this.configDir = configDir;
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FMLPaths.CONFIGDIR.set(configDir);
        FMLEnvironment.dist = Dist.CLIENT;
        client = Minecraft.getInstance();
        // Vanilla content registers when the registries load.
        BuiltInRegistries.ITEM.keySet();

        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        loader = ModLoader.load(classLoader != null ? classLoader : Host.class.getClassLoader(), Dist.CLIENT);
        for (Registry<?> registry : List.<Registry<?>>of(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.MOB_EFFECT,
                BuiltInRegistries.ITEM, BuiltInRegistries.RECIPE_SERIALIZER)) {
            loader.postModBusEvent(new RegisterEvent(registry));
        }
        for (Item item : BuiltInRegistries.ITEM) ClientItemExtensions.initialize(item);

        loader.postModBusEvent(new FMLCommonSetupEvent());
        loader.postModBusEvent(new FMLClientSetupEvent());
        loader.postModBusEvent(new RegisterKeyMappingsEvent(client.options.keyMappings));
        List<RegisterGuiLayersEvent.Entry> vanilla = new ArrayList<>();
        for (ResourceLocation id : VanillaGuiLayers.ORDER) {
            vanilla.add(new RegisterGuiLayersEvent.Entry(id, (graphics, delta) -> {
                if (!Minecraft.getInstance().options.hideGui) graphics.marker(id.toString());
            }));
        }
        guiLayers = loader.postModBusEvent(new RegisterGuiLayersEvent(vanilla)).getLayers();
        loader.postModBusEvent(new ModelEvent.RegisterAdditional());
        client.getModelManager().loadItemModels();

        // The integrated server: a flat empty world with one player at (0.5, 64, 0.5) looking along +Z.
        server = new MinecraftServer(seed);
        level = server.overworld();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(PLAYER_NAME.getBytes(StandardCharsets.UTF_8)), PLAYER_NAME);
        player = new ServerPlayer(server, level, profile);
        player.setYRot(0.0F);
        player.setXRot(0.0F);
        level.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        server.getRecipeManager().load();

        // The client joins: its level shares the server level's sound and particle records.
        clientLevel = new ClientLevel(RandomSource.create(seed ^ 0x5DEECE66DL));
        clientLevel.sounds = level.sounds;
        clientLevel.particles = level.particles;
        ClientPacketListener connection = new ClientPacketListener(this::command);
        localPlayer = new LocalPlayer(clientLevel, profile, connection);
        clientLevel.addFreshEntity(localPlayer);
        client.level = clientLevel;
        client.player = localPlayer;
        syncedYRot = player.getYRot();
        syncedXRot = player.getXRot();
        syncFromServer();
    }

    public List<String> modIds() {
        return loader.modIds();
    }

    public ModLoader loader() {
        return loader;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return level;
    }

    public ServerPlayer player() {
        return player;
    }

    public Minecraft client() {
        return client;
    }

    public LocalPlayer localPlayer() {
        return localPlayer;
    }

    /** Runs a command line (leading '/' optional) as the server player; its result, 0 for an unknown command. */
    public int command(String command) {
        return server.getCommands().performPrefixedCommand(new CommandSourceStack(player, level), command);
    }

    /** Runs a command line from the server console (no entity). */
    public int consoleCommand(String command) {
        return server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command);
    }

    /** Inserts a copy of the stack into the server player's inventory; false when it did not all fit. */
    public boolean give(ItemStack stack) {
        return player.getInventory().add(stack.copy());
    }

    /** Inserts count of the registered item id (e.g. "wow:colt_saa"); unknown ids throw. */
    public boolean give(String itemId, int count) {
        ResourceLocation id = ResourceLocation.parse(itemId);
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("Unknown item " + itemId);
        return give(new ItemStack(BuiltInRegistries.ITEM.get(id), count));
    }

    public void tickServer() {
        server.tickServer();
    }

    /**
     * One client tick: the client learns the server's game time, position, rotation (when the server changed it),
     * inventory and selected slot; ClientTickEvent.Pre; the local player ticks (client inventoryTick of every slot);
     * ClientTickEvent.Post; then a rotation the client changed is sent to the server player.
     */
    public void tickClient() {
        if (client.player != localPlayer) {
            // No world joined (a test took the player away): the client still ticks, with nothing to sync.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            return;
        }
        syncFromServer();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        localPlayer.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (localPlayer.getYRot() != syncedYRot || localPlayer.getXRot() != syncedXRot) {
            player.setYRot(localPlayer.getYRot());
            player.setXRot(localPlayer.getXRot());
        }
        syncedYRot = player.getYRot();
        syncedXRot = player.getXRot();
    }

    private void syncFromServer() {
        clientLevel.setGameTime(level.getGameTime());
        localPlayer.setPos(player.getX(), player.getY(), player.getZ());
        if (player.getYRot() != syncedYRot || player.getXRot() != syncedXRot) {
            localPlayer.setYRot(player.getYRot());
            localPlayer.setXRot(player.getXRot());
            syncedYRot = player.getYRot();
            syncedXRot = player.getXRot();
        }
        Inventory from = player.getInventory();
        Inventory to = localPlayer.getInventory();
        for (int slot = 0; slot < from.getContainerSize(); slot++) to.setItem(slot, from.getItem(slot).copy());
        to.selected = from.selected;
    }

    /** n times: a server tick, then a client tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            tickServer();
            tickClient();
        }
    }

    /** The key goes down with one queued click for one client tick, then is released. */
    public void press(KeyMapping key) {
        key.press();
        tickClient();
        key.release();
    }

    /** Sets the held state; going down queues one click, as a real key press does. */
    public void hold(KeyMapping key, boolean down) {
        if (down && !key.isDown()) key.press();
        else if (!down) key.release();
    }

    public List<ResourceLocation> guiLayerIds() {
        return guiLayers.stream().map(RegisterGuiLayersEvent.Entry::id).toList();
    }

    public List<GuiCall> drawGui() {
        return drawGui(1.0F);
    }

    /**
     * Draws the GUI layers in order: RenderGuiLayerEvent.Pre on the game bus (a canceled layer draws nothing and gets
     * no Post), the layer, RenderGuiLayerEvent.Post. Vanilla layers draw a "vanilla" marker unless hideGui is set.
     */
    public List<GuiCall> drawGui(float partialTick) {
        List<GuiCall> calls = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics(guiWidth, guiHeight, calls);
        DeltaTracker delta = runsNormally -> partialTick;
        for (RegisterGuiLayersEvent.Entry entry : guiLayers) {
            graphics.setLayer(entry.id().toString());
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(graphics, delta, entry.id())).isCanceled()) continue;
            entry.layer().render(graphics, delta);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(graphics, delta, entry.id()));
        }
        return calls;
    }

    /**
     * Draws the local player's held item through its item model, as the game's hand and GUI rendering do: left-hand
     * contexts draw the off-hand item, the others the main-hand item. Returns what was drawn.
     */
    public RecordingBufferSource drawHeldItem(ItemDisplayContext displayContext) {
        boolean leftHand = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        ItemStack stack = localPlayer.getItemInHand(leftHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        RecordingBufferSource buffers = new RecordingBufferSource();
        client.getItemRenderer().renderStatic(stack, displayContext, leftHand, new PoseStack(), buffers, FULL_BRIGHT, 0);
        return buffers;
    }

    /** Posts ViewportEvent.ComputeFov with the base fov 70 and returns the fov the listeners left. */
    public double computeFov(float partialTick) {
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(partialTick, BASE_FOV)).getFOV();
    }

    /** The result of the first crafting recipe matching the 3x3 grid (row by row), or ItemStack.EMPTY. */
    public ItemStack craft(List<ItemStack> grid3x3) {
        CraftingInput input = CraftingInput.of(3, 3, grid3x3);
        return server.getRecipeManager().getRecipeFor(input, level).map(r -> r.assemble(input, REGISTRIES)).orElse(ItemStack.EMPTY);
    }

    /** The entity finishes using the stack (food, milk, potion...), then LivingEntityUseItemEvent.Finish is posted. */
    public ItemStack finishUsingItem(LivingEntity entity, ItemStack stack) {
        return entity.completeUsingItem(stack);
    }

    public Zombie spawnZombie(double x, double y, double z) {
        Zombie zombie = new Zombie(level);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    public List<SoundRecord> sounds() {
        return List.copyOf(level.sounds);
    }

    public List<ParticleRecord> particles() {
        return List.copyOf(level.particles);
    }

    public List<String> sentCommands() {
        return List.copyOf(localPlayer.connection.sentCommands());
    }

    /** Forgets the recorded sounds, particles and sent commands. */
    public void clearRecords() {
        level.sounds.clear();
        level.particles.clear();
        localPlayer.connection.clearSentCommands();
    }
}
