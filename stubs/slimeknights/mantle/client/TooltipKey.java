// Stand-in for Mantle: holds only what the valtelio mod calls.
package slimeknights.mantle.client;

/** Which modifier key is held while a tooltip is built. */
public enum TooltipKey {
    NORMAL,
    SHIFT,
    CONTROL
}
