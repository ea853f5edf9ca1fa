package com.valtelio.util;

/**
 * String keys shared across the mod. Every value must stay distinct, because two constants with
 * the same string would read and write the same entry. Wherever these strings are persisted,
 * renaming one leaves data stored under the old string unread. All of them share the "valtelio"
 * prefix.
 */
public final class ValtelioDataKeys {
    public static final String SPAWNER_SPAWN_TAG = "valtelioSpawnerSpawn";

    public static final String CRATES_FISHED = "valtelioCratesFished";
    public static final String RUM_DRINKS = "valtelioRumDrinks";
    public static final String FISHING_CRATE_ROLLED = "valtelioFishingCrateRolled";
    public static final String SUNKEN_RECIPE_PART2_ROLLED = "lubrumSunkenRecipePart2Rolled";
    public static final String ENDER_RECIPE_PART2_ROLLED = "lubrumEnderRecipePart2Rolled";
    public static final String OVERPROOF_COOLDOWN_TICK = "valtelioOverproofCooldownTick";
    public static final String BUZZED_ACCURACY_END_TICK = "valtelioBuzzedAccuracyEndTick";
    public static final String EXTRA_RUMMIFICATIONS_SHOT = "valtelioExtraRummificationsShot";
    public static final String KRAKEN_BREATH_APPLIED = "valtelioKrakenBreathApplied";
    public static final String ADVANCEMENT_CLIENT_READY = "valtelioAdvancementClientReady";

    public static final String ENDER_RUM_RETURN = "valtelioEnderRumReturn";
    public static final String ENDER_RUM_OVERDRINK_PENDING = "valtelioEnderRumOverdrinkPending";
    public static final String DEVILS_SHARE_OWNER = "valtelioDevilsShareOwner";
    public static final String ENDER_PEARL_CHARGED = "valtelioEnderPearlCharged";
    public static final String ENDER_PEARL_HASTE_TICKS = "valtelioEnderPearlHasteTicks";
    public static final String ENDER_PEARL_SPEED_LEVEL = "valtelioEnderPearlSpeedLevel";
    public static final String TOUCH_OF_VOID_COOLDOWN_TICK = "valtelioTouchOfVoidCooldownTick";
    public static final String WARPED_CRATE_EXIT_BLOCKED_TICK = "valtelioWarpedCrateExitBlockedTick";

    public static final String WARPED_CRATE_BEARER = "valtelioWarpedCrateBearer";
    public static final String WARPED_CRATE_OWNER = "valtelioWarpedCrateOwner";
    public static final String WARPED_CRATES_OPENED = "valtelioWarpedCratesOpened";
    public static final String WARPED_CRATE_STACK = "valtelioWarpedCrateStack";

    private ValtelioDataKeys() {}
}
