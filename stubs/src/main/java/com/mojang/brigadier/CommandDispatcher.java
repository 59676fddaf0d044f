// Stand-in of the host, brigadier as Minecraft 1.20.1 ships it; not the library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Parses a line through the registered tree, runs it, and lists suggestions for a partial line. */
public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs the line (without its slash); an unknown, incomplete or forbidden line throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<CommandSyntaxException> errors = new ArrayList<>();
        CommandContext<S> context = parse(new ArrayList<ArgumentBuilder<S, ?>>(roots), input, source, new LinkedHashMap<>(), errors);
        if (context == null) {
            throw errors.isEmpty() ? new CommandSyntaxException("Unknown or incomplete command: " + input) : errors.get(0);
        }
        return context.getCommand().run(context);
    }

    private CommandContext<S> parse(List<ArgumentBuilder<S, ?>> nodes, String rest, S source, Map<String, Object> arguments, List<CommandSyntaxException> errors) {
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.getRequirement().test(source)) continue;
            Map<String, Object> args = new LinkedHashMap<>(arguments);
            String after = read(node, rest, args, errors);
            if (after == null) continue;
            if (after.isEmpty() && node.getCommand() != null) return new CommandContext<>(source, args, node.getCommand());
            if (!after.startsWith(" ")) continue;
            CommandContext<S> found = parse(node.getChildren(), after.substring(1), source, args, errors);
            if (found != null) return found;
        }
        return null;
    }

    /** What follows the node's word in rest (empty or from a space on), or null when the node does not read there. */
    private static String read(ArgumentBuilder<?, ?> node, String rest, Map<String, Object> arguments, List<CommandSyntaxException> errors) {
        StringReader reader = new StringReader(rest, 0);
        try {
            return node.read(reader, arguments) ? reader.getRemaining() : null;
        } catch (CommandSyntaxException e) {
            errors.add(e);
            return null;
        }
    }

    /** The suggestions for the last, partly typed word of the line. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        List<String> result = new ArrayList<>();
        collect(new ArrayList<ArgumentBuilder<S, ?>>(roots), input, source, new LinkedHashMap<>(), result);
        return result;
    }

    private void collect(List<ArgumentBuilder<S, ?>> nodes, String rest, S source, Map<String, Object> arguments, List<String> result) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.getRequirement().test(source)) continue;
            Map<String, Object> args = new LinkedHashMap<>(arguments);
            String after = read(node, rest, args, new ArrayList<>());
            if (after != null && after.startsWith(" ")) {
                collect(node.getChildren(), after.substring(1), source, args, result);
            } else {
                result.addAll(node.listSuggestions(new CommandContext<>(source, args, null), new SuggestionsBuilder(rest)).join().getList());
            }
        }
    }
}
