/*
 * Pure arithmetic rules for the wheel, with no state.
 */
package com.bradebex.baselib.utils;

/**
 * The big wheel's rules.
 */
public class Utils {
    /** The 4th and 8th spins land on a gift slot, which opens the gift window with an interstitial. */
    public static boolean isPlayChaPing(int playCount, int spinCount) {
        // spinCount 4 or 8 with a positive playCount gives true. spinCount 12 gives false, since
        // only 4 and 8 match.
        return playCount > 0 && (spinCount == 4 || spinCount == 8);
    }

    /** Every third spin offers the physical gift on the reward window. */
    public static boolean isPlayChaPingThree(int playCount, int spinCount) {
        // spinCount 0 also satisfies the modulo test, so with a positive playCount it returns
        // true.
        return playCount > 0 && spinCount % 3 == 0;
    }

    /**
     * A spin's gold beans: 20 for a user who has not withdrawn yet, else 10, plus one for each
     * play left past the last ten.
     */
    public static int getNum2(int playCount, int tixianNum) {
        // playCount 23 with no withdrawals gives 20 + 3 = 23; after a withdrawal it gives 10 + 3 =
        // 13. A negative playCount counts as 0.
        return (tixianNum > 0 ? 10 : 20) + Math.max(0, playCount) % 10;
    }
}
