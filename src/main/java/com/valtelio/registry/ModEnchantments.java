/*
 * Registers the crate_seeker enchantment in the "valtelio" namespace, built by
 * CrateSeekerEnchantment's no-argument constructor. The entry only exists once register has handed
 * ENCHANTMENTS to the mod event bus; before that, CRATE_SEEKER.get() has nothing to return.
 */
package com.valtelio.registry;

import com.valtelio.content.CrateSeekerEnchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEnchantments {
    private static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "valtelio");

    public static final RegistryObject<Enchantment> CRATE_SEEKER = ENCHANTMENTS.register("crate_seeker", CrateSeekerEnchantment::new);

    private ModEnchantments() {
    }

    public static void register(IEventBus modEventBus) {
        ENCHANTMENTS.register(modEventBus);
    }
}
