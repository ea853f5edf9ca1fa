// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.jetbrains.annotations.Nullable;

/**
 * A world of the stand-in host: block states and block entities by position, its entities, game
 * time, weather, light, its biome and the sounds played in it. No lighting or world generation.
 */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD, NETHER, END */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    /**
     * A fixed seed makes each level draw the same sequence on every run, where Minecraft's level
     * random is unseeded.
     */
    private final RandomSource random = RandomSource.m_216335_(42L);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final List<String> sounds = new ArrayList<>();
    private long gameTime;
    private boolean raining;
    private int light = 15;
    private ResourceLocation biome = new ResourceLocation("plains");

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return random;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return RegistryAccess.HOST;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return DamageSources.HOST;
    }

    /** getServer */
    @Nullable
    public abstract MinecraftServer m_7654_();

    /** getRecipeManager */
    public RecipeManager m_7465_() {
        return RecipeManager.HOST;
    }

    /** getWorldBorder */
    public WorldBorder m_6857_() {
        return border;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** getFluidState */
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** setBlock: the old block's onRemove runs, and an entity block gets its block entity. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            if (blockEntity != null) {
                blockEntity.m_142339_(this);
                blockEntities.put(pos, blockEntity);
                blockEntity.onLoad();
            }
        }
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        }
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.m_7651_();
        }
    }

    /** getBlockEntity */
    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Map<BlockPos, BlockEntity> blockEntities() {
        return blockEntities;
    }

    /** sendBlockUpdated: client and server share a JVM, so there is nothing to send. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** addFreshEntity: Forge's join event may refuse it. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> entities() {
        return entities;
    }

    /** getEntities: those other than except whose box meets the area. */
    public List<Entity> m_45933_(@Nullable Entity except, AABB area) {
        return entities.stream().filter(e -> e != except && !e.m_213877_() && e.m_20191_().intersects(area)).toList();
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !e.m_213877_() && e.m_20191_().intersects(area) && filter.test(e)).toList();
    }

    /** players */
    public abstract List<? extends Player> m_6907_();

    /** getPlayerByUUID */
    @Nullable
    public Player m_46003_(UUID id) {
        return m_6907_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** getNearestPlayer within the distance, or null. */
    @Nullable
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player player : m_6907_()) {
            double d = player.m_20280_(entity);
            if (!player.m_5833_() && d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    /** noCollision: no entity block or solid block in the area. */
    public boolean m_45756_(@Nullable Entity entity, AABB area) {
        for (int x = (int) Math.floor(area.minX); x < Math.ceil(area.maxX); x++) {
            for (int y = (int) Math.floor(area.minY); y < Math.ceil(area.maxY); y++) {
                for (int z = (int) Math.floor(area.minZ); z < Math.ceil(area.maxZ); z++) {
                    BlockState state = m_8055_(new BlockPos(x, y, z));
                    // Any non-air block whose fluid state is empty counts as a full cube, and
                    // entities and the world border are not checked, unlike Minecraft's
                    // shape-based test.
                    if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** clip: the first block with a collider (or fluid, when asked) along the segment. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        Vec3 step = to.m_82546_(from);
        // The segment is sampled at about eight points per block, so a 2-block segment gives 16
        // steps and 17 points; the hit is a sample point facing UP, the block mode is ignored and
        // SOURCE_ONLY acts as ANY, unlike Minecraft's exact trace.
        int steps = Math.max(1, (int) Math.ceil(step.m_82553_() * 8));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(step.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            BlockState state = m_8055_(pos);
            boolean solid = !state.m_60795_() && state.m_60819_().m_76178_() && !state.m_60812_(this, pos).m_83281_();
            boolean fluid = context.fluid() != ClipContext.Fluid.NONE && !state.m_60819_().m_76178_();
            if (solid || fluid) {
                return new BlockHitResult(point, net.minecraft.core.Direction.UP, pos, false);
            }
        }
        return new BlockHitResult(to, net.minecraft.core.Direction.UP, BlockPos.m_274446_(to), true);
    }

    /** isRainingAt: in rain, with open sky above. */
    public boolean m_46758_(BlockPos pos) {
        return raining && m_45527_(pos);
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** canSeeSky: nothing but air above. */
    public boolean m_45527_(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos other = entry.getKey();
            if (other.m_123341_() == pos.m_123341_() && other.m_123343_() == pos.m_123343_() && other.m_123342_() >= pos.m_123342_()
                    && !entry.getValue().m_60795_()) {
                return false;
            }
        }
        return true;
    }

    /** getMaxLocalRawBrightness: one light level for the whole level. */
    public int m_46803_(BlockPos pos) {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    /** getBiome */
    public Holder<Biome> m_204166_(BlockPos pos) {
        // Every position gives the biome last passed to setBiome, where Minecraft varies it by
        // position.
        Registry<Biome> registry = Registry.of(Registries.f_256952_);
        return registry.m_246971_(ResourceKey.m_135785_(Registries.f_256952_, biome));
    }

    public void setBiome(ResourceLocation biome) {
        this.biome = biome;
    }

    /** playSound at a block */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }

    /** playSound: kept by its id, for nothing here can hear it. */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.toString());
    }

    public List<String> sounds() {
        return sounds;
    }

    /** broadcastEntityEvent */
    public void m_7605_(Entity entity, byte event) {
        // The entity handles the event at once; Minecraft's server instead sends it to watching
        // clients.
        entity.m_7822_(event);
    }

    /** explode: living entities in reach take damage that falls off with distance; no block breaks. */
    public void m_254877_(@Nullable Entity source, @Nullable DamageSource damage, @Nullable Object calculator, double x, double y,
            double z, float radius, boolean fire, ExplosionInteraction interaction) {
        double reach = radius * 2.0D;
        Vec3 center = new Vec3(x, y, z);
        DamageSource cause = damage != null ? damage : m_269111_().explosion(source);
        for (LivingEntity entity : m_45976_(LivingEntity.class, new AABB(x, y, z, x, y, z).m_82400_(reach))) {
            double distance = Math.sqrt(entity.m_20238_(center)) / reach;
            if (entity != source && distance <= 1.0D) {
                double impact = 1.0D - distance;
                // No block cover, knockback or fire applies, unlike Minecraft; radius 3 gives
                // reach 6, and a target 3 away has impact 0.5 and takes (0.25+0.5)/2*7*6+1 = 16.75
                // damage.
                entity.m_6469_(cause, (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            }
        }
    }

    /** One tick: block entities with a ticker, then every entity; removed entities leave. */
    public void tick() {
        gameTime++;
        // Block entities tick before entities, the reverse of Minecraft's server tick, and weather
        // and random block ticks do not run.
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            blockEntity.tickInLevel();
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }
}
