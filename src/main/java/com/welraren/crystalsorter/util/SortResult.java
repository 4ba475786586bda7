/*
 * Carries a sort's outcome: success flag, message, and names of missing items.
 */
package com.welraren.crystalsorter.util;

import java.util.List;

public record SortResult(boolean success, String message, List<String> missing) {
    public static SortResult fail(String msg) {
        return new SortResult(false, msg, List.of());
    }
}
