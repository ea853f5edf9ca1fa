/*
 * Registers one creative tab under "valtelio" whose icon, title and contents are all supplied
 * lazily. The contents callback adds items from ModItems and buckets from ModFluids in a fixed
 * order, including two prebuilt warped crate stacks that differ only in tag values. Every entry is
 * fetched with get() when the tab's list is built, so each item must be registered by then, and
 * register must be called on the mod bus for the tab itself to exist.
 */
package com.valtelio.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    /**
     * Like the block and block entity registers, this one holds nothing until register(bus) is
     * called.
     */
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "valtelio");

    /**
     * Registered under "valtelio". The icon supplier resolves VALTELIO_RUM lazily, so the item only
     * has to exist when the tab is drawn. The title uses the translation key "itemGroup.valtelio",
     * which needs a matching language entry.
     */
    public static final RegistryObject<CreativeModeTab> VALTELIO_TAB = TABS.register("valtelio", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(ModItems.VALTELIO_RUM.get()))
            .m_257941_(Component.m_237115_("itemGroup.valtelio"))
            .m_257501_((params, output) -> {
                // The tab lists entries in the order they are added, so moving a line moves that
                // item's slot; ores and storage blocks come first.
                output.m_246326_(ModItems.VALTELIO_ORE.get());
                output.m_246326_(ModItems.DEEPSLATE_VALTELIO_ORE.get());
                output.m_246326_(ModItems.VALTELIO_BLOCK.get());
                output.m_246326_(ModItems.DEMONSHARED_VALTELIO_BLOCK.get());
                output.m_246326_(ModItems.SPICED_VALTELIO_BLOCK.get());
                output.m_246326_(ModItems.SPICED_VALTELIO_CAKE.get());
                output.m_246326_(ModItems.SUNKEN_VALTELIO_BLOCK.get());
                output.m_246326_(ModItems.ENDER_VALTELIO_BLOCK.get());
                // An item that is not registered does not fail at class load; it fails only when
                // this list is built, since each get() runs then.
                output.m_246326_(ModItems.RUM_DISTILLERY.get());
                output.m_246326_(ModItems.LOCKED_VALTELIO_CHEST.get());
                output.m_246326_(ModItems.TREASURE_CHEST.get());
                output.m_246326_(ModItems.CREATIVE_LOCKED_VALTELIO_CHEST.get());
                output.m_246326_(ModItems.ALLURING_LANTERN.get());
                // Fishing crates are grouped here, each added once as a plain item with no tag.
                output.m_246326_(ModItems.FISHING_CRATE.get());
                output.m_246326_(ModItems.REINFORCED_FISHING_CRATE.get());
                output.m_246326_(ModItems.ORNATE_FISHING_CRATE.get());
                output.m_246326_(ModItems.NETHER_FISHING_CRATE.get());
                output.m_246326_(ModItems.SUNKEN_FISHING_CRATE.get());
                output.m_246326_(ModItems.FROZEN_FISHING_CRATE.get());
                output.m_246326_(ModItems.LOCKED_VALTELIO_CRATE.get());
                // The warped crate is added twice as prepared stacks rather than as an item, so
                // the tab shows two entries of the same item told apart only by their tags; this
                // first one sets just WarpedCrateCursed to true.
                ItemStack cursedWarped = new ItemStack(ModItems.WARPED_CRATE.get());
                cursedWarped.m_41784_().m_128379_("WarpedCrateCursed", true);
                // Each stack is built fresh inside the callback, so each run of the callback adds
                // a new pair.
                output.m_246342_(cursedWarped);
                // The second stack stores WarpedPandoraApplied as true and WarpedCrateCursed as
                // false explicitly, so the cursed key is present with false rather than missing.
                ItemStack uncursedWarped = new ItemStack(ModItems.WARPED_CRATE.get());
                uncursedWarped.m_41784_().m_128379_("WarpedPandoraApplied", true);
                uncursedWarped.m_41784_().m_128379_("WarpedCrateCursed", false);
                output.m_246342_(uncursedWarped);
                output.m_246326_(ModItems.HOOK_OF_THE_DEEP.get());
                output.m_246326_(ModItems.SHARD_OF_THE_DEEP.get());
                output.m_246326_(ModItems.ABYSSAL_LURE.get());
                output.m_246326_(ModItems.TOTALLY_NORMAL_COOKIE.get());
                output.m_246326_(ModItems.VALTELIO_GUIDEBOOK.get());
                // Materials are listed base first, then each variant, and the nuggets follow in
                // the same variant order as the ingots.
                output.m_246326_(ModItems.VALTELIO_STEEL_INGOT.get());
                output.m_246326_(ModItems.RAW_VALTELIO.get());
                output.m_246326_(ModItems.VALTELIO_CRYSTAL.get());
                output.m_246326_(ModItems.OBSIDIAN_FISH.get());
                output.m_246326_(ModItems.AURUM_FISH.get());
                output.m_246326_(ModItems.WARPED_FISH.get());
                output.m_246326_(ModItems.DEMONSHARED_VALTELIO_INGOT.get());
                output.m_246326_(ModItems.SPICED_VALTELIO_INGOT.get());
                output.m_246326_(ModItems.SUNKEN_VALTELIO_INGOT.get());
                output.m_246326_(ModItems.ENDER_VALTELIO_INGOT.get());
                output.m_246326_(ModItems.VALTELIO_NUGGET.get());
                output.m_246326_(ModItems.DEMONSHARED_VALTELIO_NUGGET.get());
                output.m_246326_(ModItems.SPICED_VALTELIO_NUGGET.get());
                output.m_246326_(ModItems.SUNKEN_VALTELIO_NUGGET.get());
                output.m_246326_(ModItems.ENDER_VALTELIO_NUGGET.get());
                output.m_246326_(ModItems.VALTELIO_ARROW.get());
                output.m_246326_(ModItems.DEMONSHARED_VALTELIO_ARROW.get());
                output.m_246326_(ModItems.CRYSTAL_OF_PLUNDERING.get());
                output.m_246326_(ModItems.CRYSTAL_OF_KRAKEN.get());
                output.m_246326_(ModItems.EYE_OF_THE_VOID.get());
                output.m_246326_(ModItems.DISTILLERS_COIL.get());
                output.m_246326_(ModItems.TEMPERED_DISTILLERS_COIL.get());
                output.m_246326_(ModItems.SPICED_DISTILLERS_COIL.get());
                output.m_246326_(ModItems.KRAKEN_DISTILLERS_COIL.get());
                // Each recipe family lists its four parts before the full recipe, except the
                // spiced one, which has only the full recipe.
                output.m_246326_(ModItems.DEMONSHARED_RECIPE_PART1.get());
                output.m_246326_(ModItems.DEMONSHARED_RECIPE_PART2.get());
                output.m_246326_(ModItems.DEMONSHARED_RECIPE_PART3.get());
                output.m_246326_(ModItems.DEMONSHARED_RECIPE_PART4.get());
                output.m_246326_(ModItems.DEMONSHARED_RECIPE.get());
                output.m_246326_(ModItems.SPICED_VALTELIO_RECIPE.get());
                output.m_246326_(ModItems.SUNKEN_RECIPE_PART1.get());
                output.m_246326_(ModItems.SUNKEN_RECIPE_PART2.get());
                output.m_246326_(ModItems.SUNKEN_RECIPE_PART3.get());
                output.m_246326_(ModItems.SUNKEN_RECIPE_PART4.get());
                output.m_246326_(ModItems.SUNKEN_VALTELIO_RECIPE.get());
                output.m_246326_(ModItems.ENDER_RECIPE_PART1.get());
                output.m_246326_(ModItems.ENDER_RECIPE_PART2.get());
                output.m_246326_(ModItems.ENDER_RECIPE_PART3.get());
                output.m_246326_(ModItems.ENDER_RECIPE_PART4.get());
                output.m_246326_(ModItems.ENDER_VALTELIO_RECIPE.get());
                output.m_246326_(ModItems.VALTELIO_KEY.get());
                output.m_246326_(ModItems.WITHER_BONE_POWDER.get());
                output.m_246326_(ModItems.SHOT_GLASS.get());
                // Rods, shots, glasses and rums follow, with shots and rums in the same variant
                // order as the ingots: base, demonshared, spiced, sunken, ender.
                output.m_246326_(ModItems.VALTELIO_FISHING_ROD_BASIC.get());
                output.m_246326_(ModItems.VALTELIO_FISHING_ROD.get());
                output.m_246326_(ModItems.VALTELIO_SHOT.get());
                output.m_246326_(ModItems.DEMONSHARED_VALTELIO_SHOT.get());
                output.m_246326_(ModItems.SPICED_VALTELIO_SHOT.get());
                output.m_246326_(ModItems.SUNKEN_VALTELIO_SHOT.get());
                output.m_246326_(ModItems.ENDER_VALTELIO_SHOT.get());
                output.m_246326_(ModItems.DRINKING_GLASS.get());
                output.m_246326_(ModItems.VALTELIO_RUM.get());
                output.m_246326_(ModItems.DEMONSHARED_VALTELIO_RUM.get());
                output.m_246326_(ModItems.SPICED_VALTELIO_RUM.get());
                output.m_246326_(ModItems.SUNKEN_VALTELIO_RUM.get());
                output.m_246326_(ModItems.ENDER_VALTELIO_RUM.get());
                // Discs come next, then the tool set and the armor set, each added as a single
                // plain item.
                output.m_246326_(ModItems.VALTELIO_DISC.get());
                output.m_246326_(ModItems.WELLERMAN_DISC.get());
                output.m_246326_(ModItems.VALTELIO_SWORD.get());
                output.m_246326_(ModItems.VALTELIO_AXE.get());
                output.m_246326_(ModItems.VALTELIO_PICKAXE.get());
                output.m_246326_(ModItems.VALTELIO_SHOVEL.get());
                output.m_246326_(ModItems.VALTELIO_HOE.get());
                output.m_246326_(ModItems.VALTELIO_HELMET.get());
                output.m_246326_(ModItems.VALTELIO_CHESTPLATE.get());
                output.m_246326_(ModItems.VALTELIO_LEGGINGS.get());
                output.m_246326_(ModItems.VALTELIO_BOOTS.get());
                // Buckets are fetched from ModFluids, not ModItems, so that class's bucket entries
                // must also be registered before the list is built. The eleven molten buckets are
                // five plain metals and drowned ichor, then five steel forms.
                output.m_246326_(ModFluids.MOLTEN_VALTELIO_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_DEMONSHARED_VALTELIO_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_SPICED_VALTELIO_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_SUNKEN_VALTELIO_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_ENDER_VALTELIO_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_DROWNED_ICHOR_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_VALTELIO_STEEL_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_DEMONSHARED_VALTELIO_STEEL_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_SPICED_VALTELIO_STEEL_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_SUNKEN_VALTELIO_STEEL_BUCKET.get());
                output.m_246326_(ModFluids.MOLTEN_ENDER_VALTELIO_STEEL_BUCKET.get());
                output.m_246326_(ModFluids.UNREFINED_VALTELIO_BUCKET.get());
            })
            .m_257652_());

    private ModCreativeTabs() {
    }

    public static void register(IEventBus bus) {
        // Must be called with the mod event bus before registration fires, or VALTELIO_TAB.get()
        // throws.
        TABS.register(bus);
    }
}
