// Stand-in for Minecraft 1.20.1: keeps the candidates that start with what is typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<List<String>> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) {
        List<String> matching = new ArrayList<>();
        for (String candidate : candidates) {
            // Case-sensitive prefix test, unlike Minecraft, which ignores case.
            if (candidate.startsWith(builder.getRemaining())) {
                matching.add(candidate);
            }
        }
        return CompletableFuture.completedFuture(matching);
    }
}
