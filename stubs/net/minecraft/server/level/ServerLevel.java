// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.LevelEntityGetter;

/** The server's side of a world; particles sent are kept for tests to read. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ParticleOptions> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).filter(p -> !p.m_213877_()).toList();
    }

    /** sendBlockUpdated: the client showing this level gets the update. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        if (client != null && client.shows(this)) {
            client.blockUpdated(pos);
        }
    }

    /** getEntities: a removed entity has left the lookup at once. */
    public LevelEntityGetter<Entity> m_142646_() {
        return () -> entities.stream().filter(e -> !e.m_213877_()).toList();
    }

    /** getEntities of a type */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<? extends T> m_143280_(EntityType<T> type, Predicate<? super T> filter) {
        return entities.stream().filter(e -> e.m_6095_() == type && !e.m_213877_()).map(e -> (T) e).filter(filter).toList();
    }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) {
        // A default instance whatever the position, where the game derives it from the world's
        // difficulty, day time, the chunk's inhabited time and the moon phase.
        return new DifficultyInstance();
    }

    /** sendParticles */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        // Nothing is sent: the particle is only recorded and count comes back, where the game
        // returns how many players it reached.
        particles.add(particle);
        return count;
    }

    public List<ParticleOptions> particles() {
        return particles;
    }
}
