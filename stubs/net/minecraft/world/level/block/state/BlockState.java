// Stand-in for Minecraft 1.20.1: a block's state; here only whether the block is solid.
package net.minecraft.world.level.block.state;

public record BlockState(boolean solid) {
    public boolean m_60815_() {
        return solid;
    }
}
