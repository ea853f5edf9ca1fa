// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/** A player: inventory, abilities, game mode, open menu, shoulders, stats and messages. */
public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("player"),
            EntityType.Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player"));

    static {
        TYPE.setAttributes(new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22268_(Attributes.f_22279_, 0.1D)
                .m_22268_(Attributes.f_22281_, 1.0D).m_22266_(ForgeMod.SWIM_SPEED.get()).m_22265_());
    }

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile profile;
    private final Map<Object, Integer> stats = new HashMap<>();
    private final java.util.List<Component> messages = new java.util.ArrayList<>();
    private CompoundTag shoulderLeft = new CompoundTag();
    private CompoundTag shoulderRight = new CompoundTag();
    private boolean creative;
    private boolean spectator;
    private boolean crouching;
    private int containerCounter;
    private float luck;
    /** inventoryMenu, containerMenu */
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    /** fishing */
    @Nullable
    public FishingHook f_36083_;

    protected Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        setUUID(profile.getId());
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
    }

    /** getInventory, getAbilities, getGameProfile */
    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    /** getScoreboardName */
    public String m_6302_() {
        return profile.getName();
    }

    /** isCreative, isSpectator; the host sets the game mode. */
    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
        abilities.f_35937_ = creative;
    }

    @Override
    public boolean m_6047_() {
        return crouching;
    }

    public void setShiftKeyDown(boolean crouching) {
        this.crouching = crouching;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /** getShoulderEntityLeft/Right and their setters */
    public CompoundTag m_36331_() {
        return shoulderLeft;
    }

    public CompoundTag m_36332_() {
        return shoulderRight;
    }

    public void m_36362_(CompoundTag tag) {
        this.shoulderLeft = tag;
    }

    public void m_36364_(CompoundTag tag) {
        this.shoulderRight = tag;
    }

    /** getLuck */
    public float m_36336_() {
        // Always 0 here, unlike Minecraft, which reads the player's luck attribute.
        return luck;
    }

    /** awardStat */
    public void m_36222_(ResourceLocation stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** canEat */
    public boolean m_36391_(boolean canAlwaysEat) {
        // Always true here, unlike Minecraft, which allows eating only when hungry, invulnerable
        // or if the food can always be eaten.
        return true;
    }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (abilities.f_35937_) {
            stack.m_41769_(1);
        }
        return super.m_5584_(level, stack);
    }

    /** drop: the stack thrown in front of the player. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean throwRandomly) {
        if (stack.m_41619_()) {
            return null;
        }
        // throwRandomly is ignored and no throw motion or pickup delay is set, unlike Minecraft,
        // which throws the item and delays its pickup.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** openMenu */
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        // An open menu is replaced without being closed, unlike Minecraft's server player, which
        // closes it first.
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }

    /** closeContainer */
    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    /** attack: hits for the attack damage attribute; a hit target wears the held item by its hurtEnemy. */
    public void attack(Entity target) {
        ItemStack held = m_21205_();
        // Plain attribute damage here, without Minecraft's Forge attack event, cooldown scaling,
        // crits, sweeps, enchantment bonus or knockback.
        boolean hurt = target.m_6469_(m_9236_().m_269111_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
        if (hurt && target instanceof LivingEntity living && !held.m_41619_()) {
            held.m_41720_().m_7579_(held, living, this);
        }
    }

    /** getDigSpeed: the held item's speed on the block, as Forge's BreakSpeed event leaves it. */
    public float destroySpeed(BlockState state, BlockPos pos) {
        // Only the item's own speed goes to the event here, without Minecraft's efficiency, haste,
        // fatigue, underwater and airborne changes.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, m_21205_().m_41720_().m_8102_(m_21205_(), state), pos);
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    /** displayClientMessage: kept for the player to read. */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public java.util.List<Component> messages() {
        return messages;
    }

    /** playNotifySound: heard by this player alone. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_9236_().m_6263_(this, m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch);
    }

    /** tick, with Forge's player tick events around it. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** aiStep: moves by its motion and touches the entities it meets. */
    @Override
    public void m_8107_() {
        m_6478_(net.minecraft.world.entity.MoverType.SELF, m_20184_());
        // Reaches 1 block on every axis and touches removed entities too, unlike Minecraft, which
        // reaches 0.5 vertically and skips removed ones.
        m_9236_().m_45933_(this, m_20191_().m_82400_(1.0D)).forEach(entity -> entity.m_6123_(this));
    }
}
