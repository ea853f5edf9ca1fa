// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server;

import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.TheEndPortalBlockEntity;
import net.minecraft.world.level.material.Fluids;

/**
 * The vanilla content the host starts with: its blocks, items, fluids, effects and entity types,
 * the biomes and damage types, the vanilla tags the mod reads, and the damage types in data.
 */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        // Reading one field of each class registers everything that class holds.
        Object[] vanilla = {Blocks.f_50016_, Fluids.f_76191_, Items.f_41852_, MobEffects.f_19604_, Enchantments.f_44953_, Potions.f_43602_,
                EntityType.f_20566_, ItemEntity.TYPE, ExperienceOrb.TYPE, Player.TYPE, Arrow.TYPE, ThrownEnderpearl.TYPE,
                TheEndPortalBlockEntity.TYPE, Piglin.TYPE};
        Registry<Biome> biomes = Registry.of(Registries.f_256952_);
        for (String biome : new String[]{"plains", "river", "beach", "ocean", "deep_ocean", "cold_ocean", "deep_cold_ocean", "lukewarm_ocean",
                "warm_ocean", "frozen_ocean", "deep_frozen_ocean", "frozen_river", "snowy_plains", "snowy_beach", "ice_spikes",
                "nether_wastes", "the_end"}) {
            biomes.register(new ResourceLocation(biome), new Biome());
        }
        Registry<DamageType> damageTypes = Registry.of(Registries.f_268580_);
        // Each type here gets its own name as message id and exhaustion 0.1; vanilla's data
        // differs for some, such as in_fire, whose message id is inFire.
        for (String type : new String[]{"generic", "mob_attack", "player", "arrow", "lava", "in_fire", "on_fire", "fall", "explosion", "magic"}) {
            damageTypes.register(new ResourceLocation(type), new DamageType(type, 0.1F));
        }
        for (Map.Entry<ResourceLocation, JsonObject> entry : ResourceManager.SERVER.listJson("damage_type").entrySet()) {
            JsonObject json = entry.getValue();
            damageTypes.register(entry.getKey(), new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
        }
        // Vanilla's is_fire tag holds more types than these three, such as hot_floor.
        damageTypes.bindTag(new ResourceLocation("is_fire"), new ResourceLocation("in_fire"), new ResourceLocation("on_fire"),
                new ResourceLocation("lava"));
        // Vanilla's water and lava tags also hold flowing_water and flowing_lava; here each tag
        // holds its source fluid only.
        Registry.of(Registries.f_256808_).bindTag(new ResourceLocation("water"), new ResourceLocation("water"));
        Registry.of(Registries.f_256808_).bindTag(new ResourceLocation("lava"), new ResourceLocation("lava"));
    }
}
