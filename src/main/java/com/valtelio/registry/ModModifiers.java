/*
 * Declares ids for modifiers in the slimeknights modifier API and registers five of them with
 * static instances. The registration happens only when ModifierManager's registration event fires
 * on the mod bus, and register adds the listener for it. Six further ids, from SEA_LEGS_ID to
 * ENDER_WARD_ID, are constants only; this class registers nothing under them.
 */
package com.valtelio.registry;

import com.valtelio.content.BuzzedModifier;
import com.valtelio.content.EnderPearlChargeModifier;
import com.valtelio.content.ExtraRummificationsModifier;
import com.valtelio.content.PlunderModifier;
import com.valtelio.content.TouchOfVoidModifier;

import net.minecraftforge.eventbus.api.IEventBus;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

public final class ModModifiers {
    public static final ModifierId PLUNDER_ID = new ModifierId("valtelio", "plunder");
    /**
     * The Modifier objects are built when the class initializes, not through a supplier, so the
     * same instance passed to registerStatic stays reachable from these fields.
     */
    public static final Modifier PLUNDER = new PlunderModifier();
    public static final ModifierId EXTRA_RUMMIFICATIONS_ID = new ModifierId("valtelio", "extra_rummifications");
    public static final Modifier EXTRA_RUMMIFICATIONS = new ExtraRummificationsModifier();
    public static final ModifierId BUZZED_ID = new ModifierId("valtelio", "buzzed");
    public static final Modifier BUZZED = new BuzzedModifier();
    public static final ModifierId ENDER_PEARL_ID = new ModifierId("valtelio", "ender_pearl");
    public static final Modifier ENDER_PEARL = new EnderPearlChargeModifier();
    public static final ModifierId TOUCH_OF_VOID_ID = new ModifierId("valtelio", "touch_of_void");
    public static final Modifier TOUCH_OF_VOID = new TouchOfVoidModifier();
    /**
     * From here on the ids have no paired Modifier field and no registerStatic call below.
     */
    public static final ModifierId SEA_LEGS_ID = new ModifierId("valtelio", "sea_legs");
    public static final ModifierId DEVILS_SHARE_ID = new ModifierId("valtelio", "devils_share");
    public static final ModifierId OVERPROOF_ID = new ModifierId("valtelio", "overproof");
    public static final ModifierId KRAKENS_MIGHT_ID = new ModifierId("valtelio", "krakens_might");
    public static final ModifierId RUM_CHUGGER_ID = new ModifierId("valtelio", "rum_chugger");
    public static final ModifierId ENDER_WARD_ID = new ModifierId("valtelio", "ender_ward");

    private ModModifiers() {
    }

    /**
     * Unlike the DeferredRegister classes, this only adds a listener. The modifiers are attached
     * later, when the registration event is posted on this bus.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(ModModifiers::onRegisterModifiers);
    }

    /**
     * Each registerStatic call pairs an id with its instance. Adding a static modifier needs an id
     * constant, an instance field and a line here.
     */
    private static void onRegisterModifiers(ModifierManager.ModifierRegistrationEvent event) {
        event.registerStatic(PLUNDER_ID, PLUNDER);
        event.registerStatic(EXTRA_RUMMIFICATIONS_ID, EXTRA_RUMMIFICATIONS);
        event.registerStatic(BUZZED_ID, BUZZED);
        event.registerStatic(ENDER_PEARL_ID, ENDER_PEARL);
        event.registerStatic(TOUCH_OF_VOID_ID, TOUCH_OF_VOID);
    }
}
