// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.TickEvent;

import org.jetbrains.annotations.Nullable;

/** The server: its three levels, players, scoreboard, data and the tasks queued for its idle time. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager(ResourceManager.SERVER);
    private final LootDataManager lootData = new LootDataManager(ResourceManager.SERVER);
    private final List<TickTask> tasks = new ArrayList<>();
    private int tickCount;

    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    /** getLevel */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** getPlayerList, getScoreboard, getAdvancements, getLootData, getResourceManager */
    public PlayerList m_6846_() {
        return playerList;
    }

    public Scoreboard m_129896_() {
        return scoreboard;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public LootDataManager m_278653_() {
        return lootData;
    }

    public ResourceManager m_177941_() {
        return ResourceManager.SERVER;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /**
     * tell: queues the task. A server with time to spare runs it at its first idle moment, after
     * the tick under way, whatever tick the task names.
     */
    public void m_6937_(TickTask task) {
        tasks.add(task);
    }

    /** execute: the host runs on one thread, so the work runs at once. */
    public void execute(Runnable work) {
        work.run();
    }

    /** The server stops: Forge then posts ServerStoppedEvent. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** One server tick: each level between Forge's level tick events, then the queued tasks. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
    }
}
