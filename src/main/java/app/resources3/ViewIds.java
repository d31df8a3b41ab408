/*
 * Holds three view id values in public static fields that are not final, so any code can reassign
 * them.
 */
package app.resources3;

public abstract class ViewIds {
    public static int viewIdOne = 2131362124;
    public static int viewIdTwo = 2131362380;
    public static int viewIdThree = 2131362532;
}
