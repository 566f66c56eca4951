// Stand-in for Minecraft 1.20.1: the key of a registry entry, such as a level.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public ResourceLocation m_135782_() {
        return location;
    }
}
