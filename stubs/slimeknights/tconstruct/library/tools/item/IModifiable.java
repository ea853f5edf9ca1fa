// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.item;

/** Marks an item whose stacks are tools carrying modifiers. */
public interface IModifiable {
}
