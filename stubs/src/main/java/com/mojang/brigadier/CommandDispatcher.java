// Stand-in for Brigadier, not the library itself.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Single-word literal commands: the input names a registered literal, and its command runs. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Registering a literal that is already present replaces it here, whereas Brigadier merges
        // the two into one node.
        roots.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("No command to run for '" + input + "'");
        if (words.length > 1) throw new CommandSyntaxException("'" + words[0] + "' takes no further words: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }
}
