/*
 * Declares the mod's items as static handles, each made by one register() call on a single
 * DeferredRegister whose supplier builds the item only when Forge fires item registration. Block
 * items look up their block through ModBlocks inside that supplier. The fishing rods wrap their
 * config reads in lambdas, and the discs fetch a sound from ModSounds, so none of those sources is
 * touched when this class loads. Other code reaches an item through its field's get() once
 * registration has run. The static register(IEventBus) method hands the register to the mod event
 * bus and must be called before that event fires.
 */
package com.valtelio.registry;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.AurumFishItem;
import com.valtelio.content.CreativeLockedValtelioChestItem;
import com.valtelio.content.CrystalOfPlunderingItem;
import com.valtelio.content.DemonsharedValtelioArrowItem;
import com.valtelio.content.DemonsharedRumItem;
import com.valtelio.content.DemonsharedShotItem;
import com.valtelio.content.DescribedItem;
import com.valtelio.content.DistillersCoilItem;
import com.valtelio.content.DistilleryBlockItem;
import com.valtelio.content.EnderRumItem;
import com.valtelio.content.EnderShotItem;
import com.valtelio.content.FishingCrateItem;
import com.valtelio.content.LockedValtelioChestItem;
import com.valtelio.content.LockedValtelioCrateItem;
import com.valtelio.content.ValtelioArmorMaterial;
import com.valtelio.content.ValtelioArrowItem;
import com.valtelio.content.ValtelioAxeItem;
import com.valtelio.content.ValtelioFishingRodItem;
import com.valtelio.content.ValtelioGuideBookItem;
import com.valtelio.content.ValtelioHoeItem;
import com.valtelio.content.ValtelioPickaxeItem;
import com.valtelio.content.ValtelioShotItem;
import com.valtelio.content.ValtelioShovelItem;
import com.valtelio.content.ValtelioSwordItem;
import com.valtelio.content.ValtelioTier;
import com.valtelio.content.NetherFishItem;
import com.valtelio.content.NetherFishingCrateItem;
import com.valtelio.content.RumGlassItem;
import com.valtelio.content.SpicedRumItem;
import com.valtelio.content.SpicedShotItem;
import com.valtelio.content.SunkenRumItem;
import com.valtelio.content.SunkenShotItem;
import com.valtelio.content.TooltipBlockItem;
import com.valtelio.content.TotallyNormalCookieItem;
import com.valtelio.content.TreasureChestItem;
import com.valtelio.content.WarpedCrateItem;
import com.valtelio.content.WarpedFishItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds every item of the "valtelio" namespace in one deferred register. Each field is created when
 * the class loads, but its supplier runs only when Forge fires item registration. Calling get() on
 * a field before that point fails. The string passed to register() is the saved id, so renaming
 * one drops that item from existing worlds and inventories.
 */
public final class ModItems {
    /**
     * Private, so only code in this class can add entries. The namespace string becomes the first
     * half of each id: the entry named valtelio_ore is stored as valtelio:valtelio_ore.
     */
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "valtelio");

    /**
     * ModBlocks.VALTELIO_ORE.get() sits inside the lambda rather than in the field initialiser,
     * because the block does not exist yet when this class loads. Forge registers blocks before
     * items, so the lookup succeeds by the time this supplier runs. The item id repeats the block
     * field's name in lower case.
     */
    public static final RegistryObject<Item> VALTELIO_ORE = ITEMS.register("valtelio_ore",
            () -> new BlockItem(ModBlocks.VALTELIO_ORE.get(), new Item.Properties()));
    public static final RegistryObject<Item> DEEPSLATE_VALTELIO_ORE = ITEMS.register("deepslate_valtelio_ore",
            () -> new BlockItem(ModBlocks.DEEPSLATE_VALTELIO_ORE.get(), new Item.Properties()));
    public static final RegistryObject<Item> VALTELIO_BLOCK = ITEMS.register("valtelio_block",
            () -> new BlockItem(ModBlocks.VALTELIO_BLOCK.get(), new Item.Properties()));
    /**
     * Built the same way as the plain block items, but as a TooltipBlockItem. ALLURING_LANTERN is
     * the only other block item that uses that class.
     */
    public static final RegistryObject<Item> DEMONSHARED_VALTELIO_BLOCK = ITEMS.register("demonshared_valtelio_block",
            () -> new TooltipBlockItem(ModBlocks.DEMONSHARED_VALTELIO_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> SPICED_VALTELIO_BLOCK = ITEMS.register("spiced_valtelio_block",
            () -> new BlockItem(ModBlocks.SPICED_VALTELIO_BLOCK.get(), new Item.Properties()));
    /**
     * The only block item here that chains m_41487_(1) onto its properties. The other block items
     * pass bare Item.Properties, except the chests, which set a rarity.
     */
    public static final RegistryObject<Item> SPICED_VALTELIO_CAKE = ITEMS.register("spiced_valtelio_cake",
            () -> new BlockItem(ModBlocks.SPICED_VALTELIO_CAKE.get(), new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> SUNKEN_VALTELIO_BLOCK = ITEMS.register("sunken_valtelio_block",
            () -> new BlockItem(ModBlocks.SUNKEN_VALTELIO_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> ENDER_VALTELIO_BLOCK = ITEMS.register("ender_valtelio_block",
            () -> new BlockItem(ModBlocks.ENDER_VALTELIO_BLOCK.get(), new Item.Properties()));
    /**
     * Receives the distillery block like any block item. Nothing in this registration adds
     * behaviour, so anything more comes from DistilleryBlockItem.
     */
    public static final RegistryObject<Item> RUM_DISTILLERY = ITEMS.register("rum_distillery",
            () -> new DistilleryBlockItem(ModBlocks.RUM_DISTILLERY.get(), new Item.Properties()));
    /**
     * Uncommon like the treasure chest. The creative variant below is the only one of the three
     * chest items on this block set to RARE.
     */
    public static final RegistryObject<Item> LOCKED_VALTELIO_CHEST = ITEMS.register("locked_valtelio_chest",
            () -> new LockedValtelioChestItem(ModBlocks.LOCKED_VALTELIO_CHEST.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * This item and the creative chest both wrap the same locked chest block as
     * LOCKED_VALTELIO_CHEST. Three distinct items place one block, and the item class alone decides
     * how each behaves.
     */
    public static final RegistryObject<Item> TREASURE_CHEST = ITEMS.register("treasure_chest",
            () -> new TreasureChestItem(ModBlocks.LOCKED_VALTELIO_CHEST.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CREATIVE_LOCKED_VALTELIO_CHEST = ITEMS.register("creative_locked_valtelio_chest",
            () -> new CreativeLockedValtelioChestItem(ModBlocks.LOCKED_VALTELIO_CHEST.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Each crate receives a namespaced location built from "valtelio" and a path under crates/,
     * here valtelio:crates/fishing_crate. Five crates share FishingCrateItem and differ only in
     * rarity and in this location. Another crate of the same kind therefore needs only a new path
     * and rarity.
     */
    public static final RegistryObject<Item> FISHING_CRATE = ITEMS.register("fishing_crate",
            () -> new FishingCrateItem(new Item.Properties().m_41487_(1), new ResourceLocation("valtelio", "crates/fishing_crate")));
    /**
     * Reinforced and frozen crates are UNCOMMON, and ornate and sunken are RARE. The basic crate
     * above keeps the default rarity.
     */
    public static final RegistryObject<Item> REINFORCED_FISHING_CRATE = ITEMS.register("reinforced_fishing_crate",
            () -> new FishingCrateItem(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1), new ResourceLocation("valtelio", "crates/reinforced_fishing_crate")));
    public static final RegistryObject<Item> ORNATE_FISHING_CRATE = ITEMS.register("ornate_fishing_crate",
            () -> new FishingCrateItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1), new ResourceLocation("valtelio", "crates/ornate_fishing_crate")));
    /**
     * Built with the same arguments as the crates above, but through NetherFishingCrateItem, so
     * what it does with its location is up to that class.
     */
    public static final RegistryObject<Item> NETHER_FISHING_CRATE = ITEMS.register("nether_fishing_crate",
            () -> new NetherFishingCrateItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1), new ResourceLocation("valtelio", "crates/nether_fishing_crate")));
    public static final RegistryObject<Item> SUNKEN_FISHING_CRATE = ITEMS.register("sunken_fishing_crate",
            () -> new FishingCrateItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1), new ResourceLocation("valtelio", "crates/sunken_fishing_crate")));
    public static final RegistryObject<Item> FROZEN_FISHING_CRATE = ITEMS.register("frozen_fishing_crate",
            () -> new FishingCrateItem(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1), new ResourceLocation("valtelio", "crates/frozen_fishing_crate")));
    /**
     * LockedValtelioCrateItem takes no block, unlike the locked chest items, so this crate is an
     * item only and cannot be placed through a BlockItem.
     */
    public static final RegistryObject<Item> LOCKED_VALTELIO_CRATE = ITEMS.register("locked_valtelio_crate",
            () -> new LockedValtelioCrateItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1), new ResourceLocation("valtelio", "crates/locked_valtelio_crate")));
    /**
     * The id and the path it carries differ: the item is valtelio:warped_crate, but its location
     * ends in warped_fishing_crate. Neither can be derived from the other, so a rename must update
     * both strings separately.
     */
    public static final RegistryObject<Item> WARPED_CRATE = ITEMS.register("warped_crate",
        () -> new WarpedCrateItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1), new ResourceLocation("valtelio", "crates/warped_fishing_crate"))
    );
    /**
     * DescribedItem backs many ingredients, crystals and recipe parts. Entries with the same class
     * and the same properties can differ only by their registered id.
     */
    public static final RegistryObject<Item> ABYSSAL_LURE = ITEMS.register("abyssal_lure",
            () -> new DescribedItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Like the demonshared block, this block item is a TooltipBlockItem rather than a plain
     * BlockItem.
     */
    public static final RegistryObject<Item> ALLURING_LANTERN = ITEMS.register("alluring_lantern",
            () -> new TooltipBlockItem(ModBlocks.ALLURING_LANTERN.get(), new Item.Properties()));
    /**
     * The only DescribedItem that is both EPIC and given m_41487_(1). The eye of the void below is
     * also EPIC but lacks that call.
     */
    public static final RegistryObject<Item> HOOK_OF_THE_DEEP = ITEMS.register("hook_of_the_deep",
            () -> new DescribedItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1)));
    public static final RegistryObject<Item> SHARD_OF_THE_DEEP = ITEMS.register("shard_of_the_deep",
            () -> new DescribedItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> TOTALLY_NORMAL_COOKIE = ITEMS.register("totally_normal_cookie",
            () -> new TotallyNormalCookieItem(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1)));
    public static final RegistryObject<Item> VALTELIO_GUIDEBOOK = ITEMS.register("valtelio_guidebook",
            () -> new ValtelioGuideBookItem(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1)));
    /**
     * A bare Item whose only setting is its rarity, so it has no behaviour beyond vanilla Item
     * defaults.
     */
    public static final RegistryObject<Item> VALTELIO_STEEL_INGOT = ITEMS.register("valtelio_steel_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> RAW_VALTELIO = ITEMS.register("raw_valtelio",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> VALTELIO_CRYSTAL = ITEMS.register("valtelio_crystal",
            () -> new DescribedItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The effect is passed as a supplier, so each meal gets a fresh MobEffectInstance instead of
     * sharing one mutable instance. The 160 is a duration in ticks, which is 8 seconds at 20 ticks
     * per second. The probability of 1f means the effect is applied every time the fish is eaten.
     */
    public static final RegistryObject<Item> OBSIDIAN_FISH = ITEMS.register("obsidian_fish",
            () -> new NetherFishItem(new Item.Properties()
                    .m_41497_(Rarity.UNCOMMON)
                    .m_41486_()
                    .m_41489_(new FoodProperties.Builder()
                            .m_38760_(8)
                            .m_38758_(1f)
                            .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 160), 1f)
                            .m_38767_())));
    /**
     * Gives its FoodProperties no effect entry, unlike the obsidian fish. Anything beyond plain
     * food values therefore comes from AurumFishItem.
     */
    public static final RegistryObject<Item> AURUM_FISH = ITEMS.register("aurum_fish",
            () -> new AurumFishItem(new Item.Properties()
                    .m_41497_(Rarity.RARE)
                    .m_41486_()
                    .m_41489_(new FoodProperties.Builder()
                            .m_38760_(10)
                            .m_38758_(0.80f)
                            .m_38767_())));
    /**
     * The only one of the three fish built without m_41486_() on its properties.
     */
    public static final RegistryObject<Item> WARPED_FISH = ITEMS.register("warped_fish",
            () -> new WarpedFishItem(new Item.Properties()
                    .m_41497_(Rarity.RARE)
                    .m_41489_(new FoodProperties.Builder()
                            .m_38760_(8)
                            .m_38758_(0.90f)
                            .m_38767_())));
    /**
     * Ingot rarity follows the flavour: demonshared and ender are RARE, while spiced, sunken and
     * the steel ingot are UNCOMMON. The shots and rums below repeat this split.
     */
    public static final RegistryObject<Item> DEMONSHARED_VALTELIO_INGOT = ITEMS.register("demonshared_valtelio_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SPICED_VALTELIO_INGOT = ITEMS.register("spiced_valtelio_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SUNKEN_VALTELIO_INGOT = ITEMS.register("sunken_valtelio_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ENDER_VALTELIO_INGOT = ITEMS.register("ender_valtelio_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Each nugget takes bare properties, so all five keep the default rarity, even those whose
     * ingot is RARE.
     */
    public static final RegistryObject<Item> VALTELIO_NUGGET = ITEMS.register("valtelio_nugget",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DEMONSHARED_VALTELIO_NUGGET = ITEMS.register("demonshared_valtelio_nugget",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPICED_VALTELIO_NUGGET = ITEMS.register("spiced_valtelio_nugget",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SUNKEN_VALTELIO_NUGGET = ITEMS.register("sunken_valtelio_nugget",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ENDER_VALTELIO_NUGGET = ITEMS.register("ender_valtelio_nugget",
            () -> new Item(new Item.Properties()));
    /**
     * The plain and demonshared arrows each get their own class. Only the demonshared one sets a
     * rarity, RARE.
     */
    public static final RegistryObject<Item> VALTELIO_ARROW = ITEMS.register("valtelio_arrow",
            () -> new ValtelioArrowItem(new Item.Properties()));
    public static final RegistryObject<Item> DEMONSHARED_VALTELIO_ARROW = ITEMS.register("demonshared_valtelio_arrow",
            () -> new DemonsharedValtelioArrowItem(new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * The plundering crystal has its own class. The kraken crystal and the eye below are
     * DescribedItems that differ from each other only in rarity, RARE and EPIC.
     */
    public static final RegistryObject<Item> CRYSTAL_OF_PLUNDERING = ITEMS.register("crystal_of_plundering",
            () -> new CrystalOfPlunderingItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CRYSTAL_OF_KRAKEN = ITEMS.register("crystal_of_kraken",
            () -> new DescribedItem(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> EYE_OF_THE_VOID = ITEMS.register("eye_of_the_void",
            () -> new DescribedItem(new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * The common config is not loaded yet when items register, so the durability of 1 here only
     * makes the coil damageable: DistillersCoilItem.getMaxDamage reads each coil's configured
     * durability, clamped to at least 1, whenever it is asked.
     */
    public static final RegistryObject<Item> DISTILLERS_COIL = ITEMS.register("distillers_coil",
            () -> new DistillersCoilItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41503_(1)));
    /**
     * Only the tempered coil has its own durability key.
     */
    public static final RegistryObject<Item> TEMPERED_DISTILLERS_COIL = ITEMS.register("tempered_distillers_coil",
            () -> new DistillersCoilItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41503_(1)));
    /**
     * The spiced coil reads the basic coil's durability key, times its own multiplier.
     */
    public static final RegistryObject<Item> SPICED_DISTILLERS_COIL = ITEMS.register("spiced_distillers_coil",
            () -> new DistillersCoilItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41503_(1)));
    /**
     * All four coils use one class and identical properties. Whatever sets one coil apart from
     * another can only come from which registered item DistillersCoilItem is dealing with.
     */
    public static final RegistryObject<Item> KRAKEN_DISTILLERS_COIL = ITEMS.register("kraken_distillers_coil",
            () -> new DistillersCoilItem(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41503_(1)));
    /**
     * Each of the demonshared, sunken and ender recipes has four parts. Parts 1 to 3 are UNCOMMON
     * and part 4 is RARE, and every part is given m_41487_(1). The spiced recipe has no parts.
     */
    public static final RegistryObject<Item> DEMONSHARED_RECIPE_PART1 = ITEMS.register("demonshared_recipe_part1",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> DEMONSHARED_RECIPE_PART2 = ITEMS.register("demonshared_recipe_part2",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> DEMONSHARED_RECIPE_PART3 = ITEMS.register("demonshared_recipe_part3",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> DEMONSHARED_RECIPE_PART4 = ITEMS.register("demonshared_recipe_part4",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * The four complete recipes follow the ingot rarity split: demonshared and ender are RARE,
     * spiced and sunken UNCOMMON.
     */
    public static final RegistryObject<Item> DEMONSHARED_RECIPE = ITEMS.register("demonshared_recipe",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SPICED_VALTELIO_RECIPE = ITEMS.register("spiced_valtelio_recipe",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SUNKEN_VALTELIO_RECIPE = ITEMS.register("sunken_valtelio_recipe",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ENDER_VALTELIO_RECIPE = ITEMS.register("ender_valtelio_recipe",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * The same pattern as the demonshared parts: three UNCOMMON parts, then a RARE fourth.
     */
    public static final RegistryObject<Item> SUNKEN_RECIPE_PART1 = ITEMS.register("sunken_recipe_part1",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SUNKEN_RECIPE_PART2 = ITEMS.register("sunken_recipe_part2",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SUNKEN_RECIPE_PART3 = ITEMS.register("sunken_recipe_part3",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SUNKEN_RECIPE_PART4 = ITEMS.register("sunken_recipe_part4",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * The ender parts repeat the same three-UNCOMMON, one-RARE layout.
     */
    public static final RegistryObject<Item> ENDER_RECIPE_PART1 = ITEMS.register("ender_recipe_part1",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ENDER_RECIPE_PART2 = ITEMS.register("ender_recipe_part2",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ENDER_RECIPE_PART3 = ITEMS.register("ender_recipe_part3",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ENDER_RECIPE_PART4 = ITEMS.register("ender_recipe_part4",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * Given m_41487_(1) like the recipe items, and UNCOMMON.
     */
    public static final RegistryObject<Item> VALTELIO_KEY = ITEMS.register("valtelio_key",
            () -> new DescribedItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> WITHER_BONE_POWDER = ITEMS.register("wither_bone_powder",
            () -> new DescribedItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * A bare Item with default properties, as is DRINKING_GLASS below. Neither has behaviour of
     * its own.
     */
    public static final RegistryObject<Item> SHOT_GLASS = ITEMS.register("shot_glass",
        () -> new Item(new Item.Properties()));
    /**
     * These rod settings are passed as suppliers, so the config is read each time the rod asks for
     * a value, as the coils above read their durability. The durability of 128
     * here is fixed in code.
     */
    public static final RegistryObject<Item> VALTELIO_FISHING_ROD_BASIC = ITEMS.register("valtelio_fishing_rod_basic",
            () -> new ValtelioFishingRodItem(
                    new Item.Properties().m_41503_(128).m_41497_(Rarity.UNCOMMON),
                    () -> ValtelioConfig.COMMON.basicFishingRodBiteTimeMultiplier.get(),
                    () -> ValtelioConfig.COMMON.basicFishingRodMinLuredTicks.get(),
                    () -> ValtelioConfig.COMMON.basicFishingRodMinHookedTicks.get()));
    /**
     * Differs from the basic rod only in its fixed durability of 256 instead of 128, EPIC rarity,
     * and the three config keys its lambdas read. Because the reads are deferred, registration
     * touches no config value.
     */
    public static final RegistryObject<Item> VALTELIO_FISHING_ROD = ITEMS.register("valtelio_fishing_rod",
            () -> new ValtelioFishingRodItem(
                    new Item.Properties().m_41503_(256).m_41497_(Rarity.EPIC),
                    () -> ValtelioConfig.COMMON.fishingRodBiteTimeMultiplier.get(),
                    () -> ValtelioConfig.COMMON.fishingRodMinLuredTicks.get(),
                    () -> ValtelioConfig.COMMON.fishingRodMinHookedTicks.get()));
    /**
     * Every shot and every rum is given m_41487_(16) and has a class for its flavour. Rarity
     * follows the ingot split, so only the demonshared and ender variants are RARE.
     */
    public static final RegistryObject<Item> VALTELIO_SHOT = ITEMS.register("valtelio_shot",
        () -> new ValtelioShotItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> DEMONSHARED_VALTELIO_SHOT = ITEMS.register("demonshared_valtelio_shot",
        () -> new DemonsharedShotItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SPICED_VALTELIO_SHOT = ITEMS.register("spiced_valtelio_shot",
        () -> new SpicedShotItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SUNKEN_VALTELIO_SHOT = ITEMS.register("sunken_valtelio_shot",
        () -> new SunkenShotItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ENDER_VALTELIO_SHOT = ITEMS.register("ender_valtelio_shot",
        () -> new EnderShotItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    /**
     * A plain item sharing default properties with the shot glass.
     */
    public static final RegistryObject<Item> DRINKING_GLASS = ITEMS.register("drinking_glass",
        () -> new Item(new Item.Properties()));
    /**
     * The base rum uses RumGlassItem, while each flavoured rum below has its own class. All of
     * them carry m_41487_(16).
     */
    public static final RegistryObject<Item> VALTELIO_RUM = ITEMS.register("valtelio_rum",
        () -> new RumGlassItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> DEMONSHARED_VALTELIO_RUM = ITEMS.register("demonshared_valtelio_rum",
        () -> new DemonsharedRumItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SPICED_VALTELIO_RUM = ITEMS.register("spiced_valtelio_rum",
        () -> new SpicedRumItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SUNKEN_VALTELIO_RUM = ITEMS.register("sunken_valtelio_rum",
        () -> new SunkenRumItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ENDER_VALTELIO_RUM = ITEMS.register("ender_valtelio_rum",
        () -> new EnderRumItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    /**
     * RecordItem's first argument is the comparator output a jukebox gives while playing the disc:
     * 10 here and 11 for the second disc, so a comparator tells them apart. The last argument is
     * the disc's length. get() on the sound runs inside this supplier, so that sound entry must
     * already be registered when items register.
     */
    public static final RegistryObject<Item> VALTELIO_DISC = ITEMS.register("valtelio_disc",
            () -> new RecordItem(10, ModSounds.VALTELIO_SHANTY.get(),
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 110));
    /**
     * The same construction as the first disc, with comparator output 11 and length 117.
     */
    public static final RegistryObject<Item> WELLERMAN_DISC = ITEMS.register("wellerman_disc",
            () -> new RecordItem(11, ModSounds.WELLERMAN.get(),
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 117));
    /**
     * Every tool takes the shared ValtelioTier.INSTANCE, so a change to the tier changes all five at
     * once. Only the two numbers given here differ per tool.
     */
    public static final RegistryObject<Item> VALTELIO_SWORD = ITEMS.register("valtelio_sword",
            () -> new ValtelioSwordItem(ValtelioTier.INSTANCE, 3, -2.4F, new Item.Properties()));
    /**
     * The axe and shovel take float second arguments (5.0F, 1.5F), while the sword, pickaxe and
     * hoe take ints. The third argument ranges from -3.1F on the axe to -1.0F on the hoe.
     */
    public static final RegistryObject<Item> VALTELIO_AXE = ITEMS.register("valtelio_axe",
            () -> new ValtelioAxeItem(ValtelioTier.INSTANCE, 5.0F, -3.1F, new Item.Properties()));
    public static final RegistryObject<Item> VALTELIO_PICKAXE = ITEMS.register("valtelio_pickaxe",
            () -> new ValtelioPickaxeItem(ValtelioTier.INSTANCE, 1, -2.8F, new Item.Properties()));
    public static final RegistryObject<Item> VALTELIO_SHOVEL = ITEMS.register("valtelio_shovel",
            () -> new ValtelioShovelItem(ValtelioTier.INSTANCE, 1.5F, -3.0F, new Item.Properties()));
    /**
     * The only tool with a negative second argument, -2.
     */
    public static final RegistryObject<Item> VALTELIO_HOE = ITEMS.register("valtelio_hoe",
            () -> new ValtelioHoeItem(ValtelioTier.INSTANCE, -2, -1.0F, new Item.Properties()));
    /**
     * All four armour pieces share ValtelioArmorMaterial.INSTANCE and differ only in slot type.
     */
    public static final RegistryObject<Item> VALTELIO_HELMET = ITEMS.register("valtelio_helmet",
            () -> new ArmorItem(ValtelioArmorMaterial.INSTANCE, ArmorItem.Type.HELMET, new Item.Properties()));
    /**
     * The armour uses vanilla ArmorItem, not a subclass, so all of its behaviour comes from
     * ArmorItem and the shared material.
     */
    public static final RegistryObject<Item> VALTELIO_CHESTPLATE = ITEMS.register("valtelio_chestplate",
            () -> new ArmorItem(ValtelioArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> VALTELIO_LEGGINGS = ITEMS.register("valtelio_leggings",
            () -> new ArmorItem(ValtelioArmorMaterial.INSTANCE, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> VALTELIO_BOOTS = ITEMS.register("valtelio_boots",
            () -> new ArmorItem(ValtelioArmorMaterial.INSTANCE, ArmorItem.Type.BOOTS, new Item.Properties()));

    /**
     * The class holds only static handles, so it is never instantiated.
     */
    private ModItems() {
    }

    /**
     * Call this once, with the mod event bus, during mod construction. If it is never called, no
     * supplier runs and every field's get() fails.
     */
    public static void register(IEventBus eventBus) {
        // Subscribes the register to the bus. It runs each supplier above when Forge fires
        // registration for the item registry.
        ITEMS.register(eventBus);
    }
}
