// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/** Health, effects, attributes, equipment and item use; hurt and death post Forge's events. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private boolean dead;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected float yHeadRot;
    protected float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = type.attributes().createInstances();
        this.health = m_21233_();
    }

    /** getAttribute */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        return instance == null ? attribute.m_22082_() : instance.m_22135_();
    }

    /** getHealth, setHealth, getMaxHealth */
    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** getAbsorptionAmount, setAbsorptionAmount */
    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** addEffect: an instance already held is updated, a new one applies its modifiers. */
    public boolean m_7292_(MobEffectInstance instance) {
        // This stub makes no canBeAffected check and posts no Forge MobEffectEvent.Applicable or
        // Added, unlike Minecraft with Forge, so an effect the entity would refuse is still
        // applied.
        MobEffectInstance existing = effects.get(instance.m_19544_());
        if (existing == null) {
            effects.put(instance.m_19544_(), instance);
            instance.m_19544_().m_6385_(this, instance.m_19564_());
            return true;
        }
        instance.m_19544_().m_6386_(this, existing.m_19564_());
        boolean changed = existing.m_19558_(instance);
        existing.m_19544_().m_6385_(this, existing.m_19564_());
        return changed;
    }

    /** getEffect */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        // Forge's MobEffectEvent.Remove is not posted in this stub, so no listener can keep the
        // effect.
        MobEffectInstance removed = effects.remove(effect);
        if (removed != null) {
            effect.m_6386_(this, removed.m_19564_());
        }
        return removed != null;
    }

    /** getItemBySlot, setItemSlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getItemInHand, setItemInHand, getMainHandItem, getOffhandItem */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    /** broadcastBreakEvent: only the break animation, which this host does not draw. */
    public void m_21166_(EquipmentSlot slot) {
    }

    public void m_21190_(InteractionHand hand) {
    }

    /** swing */
    public void m_6674_(InteractionHand hand) {
    }

    /** setYHeadRot, setYBodyRot */
    public void m_5616_(float rot) {
        this.yHeadRot = rot;
    }

    public void m_5618_(float rot) {
        this.yBodyRot = rot;
    }

    /** getLastHurtByMob */
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /** hasLineOfSight: no block between the two pairs of eyes. */
    public boolean m_142582_(Entity other) {
        // No 128-block distance limit applies in this stub, unlike Minecraft, which answers false
        // for a farther target.
        return other.m_9236_() == m_9236_() && m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /** hurt: posts LivingHurtEvent, spends absorption first, and dies at no health. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This stub applies no hurt cooldown, armor, resistance or per-source immunity and posts
        // neither LivingAttackEvent nor LivingDamageEvent, unlike Minecraft with Forge, so every
        // accepted hit lands its full amount.
        if (m_20147_() || m_21224_() || m_9236_().f_46443_) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        float remaining = event.getAmount();
        float absorbed = Math.min(absorption, remaining);
        absorption -= absorbed;
        remaining -= absorbed;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        m_21153_(health - remaining);
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    /** die: LivingDeathEvent may keep it alive; otherwise its drops go through LivingDropsEvent. */
    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            if (!dead) {
                // A cancelled death leaves health at least 1 in this stub, unlike Forge, which
                // changes no health and leaves healing to the listener.
                m_21153_(Math.max(health, 1.0F));
            }
            return;
        }
        dead = true;
        captured = new ArrayList<>();
        m_6668_(source);
        List<ItemEntity> drops = captured;
        captured = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
            drops.forEach(m_9236_()::m_7967_);
        }
        // The entity is removed at once in this stub, unlike Minecraft, which first plays a
        // 20-tick death animation and drops experience.
        m_142687_(RemovalReason.KILLED);
    }

    @Nullable
    private List<ItemEntity> captured;

    /** Drops an item at the entity; while dying it is gathered for LivingDropsEvent. */
    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        if (captured != null) {
            captured.add(item);
        } else {
            m_9236_().m_7967_(item);
        }
        return item;
    }

    /** dropAllDeathLoot: rolls the entity type's loot table, entities/<id>. */
    protected void m_6668_(DamageSource source) {
        // Only the loot table is rolled in this stub, unlike Minecraft, which also drops equipment
        // and applies looting.
        if (m_9236_() instanceof ServerLevel level) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(m_6095_());
            LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81455_, this)
                    .m_287286_(LootContextParams.f_81460_, m_20182_()).m_287286_(LootContextParams.f_81457_, source)
                    .m_287289_(LootContextParams.f_81458_, source.m_7639_()).m_287235_(LootContextParamSets.f_81415_);
            level.m_7654_().m_278653_().m_278676_(new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_()))
                    .m_287195_(params).forEach(this::m_19983_);
        }
    }

    /** startUsingItem: posts LivingEntityUseItemEvent.Start for the duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || !useItem.m_41619_()) {
            return;
        }
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41720_().m_8105_(stack));
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) {
            return;
        }
        useItem = stack;
        useItemRemaining = event.getDuration();
        usedHand = hand;
    }

    /** getUsedItemHand, getUseItem, getUseItemRemainingTicks, isUsingItem */
    public InteractionHand m_7655_() {
        return usedHand;
    }

    public int m_21212_() {
        return useItemRemaining;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    /** releaseUsingItem: let go early; the item's releaseUsing gets the ticks left. */
    public void releaseUsingItem() {
        // Forge's LivingEntityUseItemEvent.Stop is not posted in this stub, so no listener can
        // cancel the release.
        if (!useItem.m_41619_()) {
            ItemStack stack = useItem;
            useItem = ItemStack.f_41583_;
            stack.m_41720_().m_5551_(stack, m_9236_(), this, useItemRemaining);
            useItemRemaining = 0;
        }
    }

    /** completeUsingItem: finishUsingItem, then LivingEntityUseItemEvent.Finish may change the result. */
    protected void m_8095_() {
        ItemStack copy = useItem.m_41777_();
        ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, 0, result);
        MinecraftForge.EVENT_BUS.post(event);
        m_21008_(usedHand, event.getResultStack());
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** eat: the food's effects are applied by their chances and one item is spent. */
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food != null && !level.f_46443_) {
            for (FoodProperties.Effect effect : food.effects()) {
                if (m_217043_().m_188501_() < effect.probability()) {
                    m_7292_(effect.effect().get());
                }
            }
        }
        stack.m_41774_(1);
        return stack;
    }

    /** tick: effects count down, an item in use runs out, then aiStep moves the entity. */
    @Override
    public void m_8119_() {
        // Forge's LivingTickEvent is not posted in this stub, unlike Forge, where cancelling it
        // skips the whole tick.
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
                // An effect that runs out is removed without Forge's MobEffectEvent.Expired, which
                // Minecraft with Forge posts.
                if (effects.get(instance.m_19544_()) == instance && !instance.tick(this)) {
                    m_21195_(instance.m_19544_());
                }
            }
        }
        // LivingEntityUseItemEvent.Tick is not posted in this stub, so listeners cannot change the
        // ticks left.
        if (!useItem.m_41619_() && --useItemRemaining <= 0) {
            m_8095_();
        }
        if (m_6084_()) {
            m_8107_();
        }
    }

    /** aiStep: moves by its motion, with gravity unless it has none. */
    public void m_8107_() {
        if (!m_20068_() && !m_20096_()) {
            m_20256_(m_20184_().m_82520_(0.0D, -0.08D, 0.0D));
        }
        m_6478_(MoverType.SELF, m_20184_());
        // In this stub, air motion gets no drag, and on the ground horizontal motion keeps 0.6
        // while vertical motion drops to 0. Minecraft instead scales horizontal motion by 0.91 in
        // the air and about 0.546 on plain ground, and vertical motion by 0.98.
        if (m_20096_()) {
            m_20256_(m_20184_().m_82542_(0.6D, 0.0D, 0.6D));
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            health = tag.m_128457_("Health");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }
}
