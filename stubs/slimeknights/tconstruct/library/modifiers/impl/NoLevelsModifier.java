// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers.impl;

import slimeknights.tconstruct.library.modifiers.Modifier;

/** A modifier that is either on a tool or not; its level is never shown. */
public class NoLevelsModifier extends Modifier {
}
