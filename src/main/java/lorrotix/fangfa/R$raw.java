/*
 * Holds the int identifier of the single raw resource, noise.
 */
package lorrotix.fangfa;

public final class R$raw {
    public static final int noise = 0x7f050000;
}
