/*
 * Empty interface with no members; implementing it only tags a type.
 */
package com.valtelio.util;

public interface ValtelioToolMarker {
}
