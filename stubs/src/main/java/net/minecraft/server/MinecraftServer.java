// Stand-in for Minecraft, not the library itself.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** One flat overworld, the command dispatcher and the recipes. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer(long seed) {
        overworld = new ServerLevel(this, RandomSource.create(seed));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** Host: one server tick (see {@link ServerLevel#tick()}), then ServerTickEvent.Post. */
    public void tickServer() {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public Commands getCommands() {
        return commands;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, overworld);
    }
}
