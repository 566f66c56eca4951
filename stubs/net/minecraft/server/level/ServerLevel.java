// Stand-in for Minecraft 1.20.1: a flat server level, solid below its ground height and air above,
// its shared spawn some blocks above the ground unless the console moves it.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public static final int GROUND = 64;
    public int spawnY = GROUND + 5;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public BlockState m_8055_(BlockPos pos) {
        return new BlockState(pos.m_123342_() < GROUND);
    }

    /**
     * Every level here spans -64 to 320; Minecraft's nether and end start at 0.
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public BlockPos m_220360_() {
        return new BlockPos(0, spawnY, 0);
    }
}
