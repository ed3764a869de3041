// Stand-in for Minecraft, not the library itself.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;

/** One flat overworld, a task queue, the command dispatcher and the recipes. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final List<TickTask> tasks = new ArrayList<>();
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer(long seed) {
        overworld = new ServerLevel(this, RandomSource.create(seed));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** Queues a task; it runs on the first server tick whose game time is at or past its tick. */
    public void tell(TickTask task) {
        tasks.add(task);
    }

    /** Host: one server tick (see {@link ServerLevel#tick()}). */
    public void tickServer() {
        overworld.tick();
    }

    /** Host: runs, in the order queued, every task due at gameTime (also ones queued by those tasks). */
    public void runDueTasks(long gameTime) {
        for (int i = 0; i < tasks.size(); ) {
            if (tasks.get(i).getTick() <= gameTime) tasks.remove(i).run();
            else i++;
        }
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
