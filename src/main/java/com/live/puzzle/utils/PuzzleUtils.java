package com.live.puzzle.utils;

import java.util.Locale;

/** Small formatting helpers. */
public class PuzzleUtils {

    /** Yuan text of an amount in fen: 5000 -> "50.00". */
    public static String getMoneyStr(int fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }
}
