// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

import org.jetbrains.annotations.Nullable;

/** One loot roll: its parameters, random source, the tables it can reach and the table it began at. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private final LootDataManager resolver;
    private ResourceLocation queriedLootTableId;

    public LootContext(LootParams params, RandomSource random, LootDataManager resolver) {
        this.params = params;
        this.random = random;
        this.resolver = resolver;
    }

    /** getLevel */
    public ServerLevel m_78952_() {
        return params.level();
    }

    /** getRandom */
    public RandomSource m_230907_() {
        return random;
    }

    /** getLuck */
    public float m_78945_() {
        return params.luck();
    }

    /** hasParam */
    public boolean m_78936_(LootContextParam<?> param) {
        return params.param(param) != null;
    }

    /** getParamOrNull */
    @Nullable
    public <T> T m_78953_(LootContextParam<T> param) {
        return params.param(param);
    }

    /** getResolver */
    public LootDataManager m_278643_() {
        return resolver;
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public void setQueriedLootTableId(ResourceLocation id) {
        if (queriedLootTableId == null) {
            queriedLootTableId = id;
        }
    }
}
