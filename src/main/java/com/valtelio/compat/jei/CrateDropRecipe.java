/*
 * Holds one crate drop, with the chance as a fraction and a min/max count, and turns them into the
 * strings and components that CrateDropRecipeCategory shows. Both formatters use US symbols, so
 * the decimal separator is a dot in every locale.
 */
package com.valtelio.compat.jei;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public record CrateDropRecipe(ItemStack crate, ItemStack output, double chance, int minCount, int maxCount) {
    /**
     * Keeps up to two decimals and drops trailing zeros, so a chance of 0.125 prints as "12.5" and
     * 0.5 as "50".
     */
    private static final DecimalFormat PERCENT_FORMAT = buildFormat();
    private static final DecimalFormat PERCENT_WHOLE = buildWholeFormat();

    private static DecimalFormat buildFormat() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat format = new DecimalFormat("0.##", symbols);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);
        format.setGroupingUsed(false);
        return format;
    }

    private static DecimalFormat buildWholeFormat() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat format = new DecimalFormat("0", symbols);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);
        format.setGroupingUsed(false);
        return format;
    }

    public String getChanceText() {
        return PERCENT_FORMAT.format(this.chance * 100.0D) + "%";
    }

    public Component getChanceComponent() {
        return Component.m_237110_("jei.valtelio.crate_drops.chance", getChanceText());
    }

    public Component getChanceDisplayComponent() {
        double percent = this.chance * 100.0D;
        String text;
        // At one percent or more the value is rounded to a whole number: 0.456 gives 45.6, shown
        // as "46%". Below that, two decimals are kept so that 0.0025 shows "0.25%" rather than
        // "0%".
        if (percent >= 1.0D) {
            text = PERCENT_WHOLE.format(percent) + "%";
        } else {
            text = PERCENT_FORMAT.format(percent) + "%";
        }
        return Component.m_237110_("jei.valtelio.crate_drops.chance", text);
    }

    public boolean hasCountRange() {
        return this.minCount != this.maxCount;
    }

    /**
     * Equal bounds print as one number, such as "3". Different bounds print as "min-max", such as
     * "2-5".
     */
    public String getCountText() {
        if (!hasCountRange()) {
            return Integer.toString(this.minCount);
        }
        return this.minCount + "-" + this.maxCount;
    }

    public Component getCountComponent() {
        return Component.m_237110_("jei.valtelio.crate_drops.count", getCountText());
    }
}
