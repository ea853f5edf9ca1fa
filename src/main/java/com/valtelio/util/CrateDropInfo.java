/*
 * Drop chance with a count range; the counts are clamped so minCount is at least 1 and maxCount is
 * at least minCount.
 */
package com.valtelio.util;

public record CrateDropInfo(double chance, int minCount, int maxCount) {
    public CrateDropInfo {
        if (minCount < 1) {
            minCount = 1;
        }
        if (maxCount < minCount) {
            maxCount = minCount;
        }
    }
}
