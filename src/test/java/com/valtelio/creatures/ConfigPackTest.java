/*
 * Checks the Tinkers override data pack. The test posts the pack-finder event with the config
 * folder pointed at a temp folder and reads the JSON files the pack writes. The first run writes
 * the config file from the bundled defaults and fills the pack root. A second run reads the edited
 * file and the changed config values, then regenerates into the same root. @AfterEach puts the
 * config values and the config folder back.
 */
package com.valtelio.creatures;

import static com.valtelio.config.ValtelioConfig.COMMON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtelio.TestHost;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 32: the Tinkers override pack built under the config folder from the config file and the bundled data. */
class ConfigPackTest {
    private final TestHost host = new TestHost();
    private final Creatures config = new Creatures();
    /**
     * Saved so restore() can point the config folder back after the test moves it.
     */
    private final Path configDir = FMLPaths.CONFIGDIR.get();
    @TempDir
    Path folder;

    @AfterEach
    void restore() {
        config.restore();
        FMLPaths.CONFIGDIR.set(configDir);
    }

    /**
     * Posts the finder event on the mod bus, keeping each repository source it adds, then asks
     * each source for its packs. Building the pack writes its files as a side effect.
     */
    private List<Pack> findPacks(PackType type) {
        List<RepositorySource> sources = new ArrayList<>();
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(type, sources::add));
        List<Pack> packs = new ArrayList<>();
        sources.forEach(source -> source.m_7686_(packs::add));
        return packs;
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /**
     * Walks nested objects by key. A missing key yields null and fails on the next step.
     */
    private static JsonObject at(JsonObject json, String... path) {
        for (String key : path) {
            json = json.getAsJsonObject(key);
        }
        return json;
    }

    @Test
    void thePackCopiesTheBundledDataThenTakesTheConfigFileOverIt() throws IOException {
        FMLPaths.CONFIGDIR.set(folder);
        // Only server data gets the pack, and asking for resource packs writes no config file.
        assertTrue(findPacks(PackType.CLIENT_RESOURCES).isEmpty(), "resource packs get nothing");
        assertFalse(Files.exists(folder.resolve("valtelio_tconstruct_materials.json")));

        List<Pack> packs = findPacks(PackType.SERVER_DATA);
        assertEquals(1, packs.size());
        assertEquals(Pack.Position.TOP, packs.get(0).position());
        // The same root is read again after the second run, so regeneration has to reuse it.
        Path data = packs.get(0).m_10445_().root().resolve("data/valtelio");
        JsonObject defaults = read(folder.resolve("valtelio_tconstruct_materials.json"));
        assertEquals(450, at(defaults, "materials", "valtelio", "stats", "tconstruct:head").get("durability").getAsInt());
        assertEquals(5, at(defaults, "alloys").size());
        // A material's stats file equals that material's entry in the config file.
        assertEquals(at(defaults, "materials", "ender_valtelio"), read(data.resolve("tinkering/materials/stats/ender_valtelio.json")));
        assertEquals(250, at(read(data.resolve("recipes/smeltery/melting/drowned_head.json")), "result").get("amount").getAsInt());

        JsonObject edited = defaults.deepCopy();
        // Replaces head stats with durability alone, adds a new material, and sets an alloy
        // temperature.
        at(edited, "materials", "valtelio", "stats").add("tconstruct:head", JsonParser.parseString("{\"durability\": 999}"));
        at(edited, "materials").add("valtelio_alloyed", JsonParser.parseString("{\"stats\": {\"tconstruct:binding\": {}}}"));
        at(edited, "alloys", "molten_valtelio_steel").addProperty("temperature", 1200);
        Files.writeString(folder.resolve("valtelio_tconstruct_materials.json"), edited.toString());
        config.set(COMMON.drownedHeadIchorAmount, 144);
        config.set(COMMON.spicedValtelioCakeFluidAmount, 500);
        // The second run picks up the edited file and the two config values.
        findPacks(PackType.SERVER_DATA);

        JsonObject valtelio = at(read(data.resolve("tinkering/materials/stats/valtelio.json")), "stats");
        // The head stat from the config replaces the bundled one whole rather than merging field
        // by field.
        assertEquals("{\"durability\":999}", valtelio.get("tconstruct:head").toString(), "a stat from the config replaces it whole");
        assertTrue(valtelio.has("tconstruct:handle"), "the other stats stay");
        assertTrue(Files.exists(data.resolve("tinkering/materials/stats/valtelio_alloyed.json")));
        JsonObject alloy = read(data.resolve("recipes/smeltery/alloying/molten_valtelio_steel.json"));
        assertEquals(1200, alloy.get("temperature").getAsInt());
        assertEquals("tconstruct:alloy", alloy.get("type").getAsString());
        JsonObject melting = at(read(data.resolve("recipes/smeltery/melting/drowned_head.json")), "result");
        assertEquals(144, melting.get("amount").getAsInt());
        // The config sets only the amount; the tag stays as bundled.
        assertEquals("forge:molten_drowned_ichor", melting.get("tag").getAsString());
        JsonObject cake = read(data.resolve("recipes/smeltery/casting/spiced_valtelio_cake.json"));
        assertEquals(500, at(cake, "fluid").get("amount").getAsInt());
        assertEquals("tconstruct:casting_table", cake.get("type").getAsString());
    }
}
