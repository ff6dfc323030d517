// Stand-in for Brigadier: a literal word with its requirement, sub-words and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final Map<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
    private final String literal;
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // A child with the same word replaces the earlier one, where Brigadier merges them.
        children.put(child.literal, child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The sub-word named so, or null where there is none or the source does not meet its requirement. */
    public LiteralArgumentBuilder<S> getChild(String word, S source) {
        LiteralArgumentBuilder<S> child = children.get(word);
        return child != null && child.requirement.test(source) ? child : null;
    }
}
