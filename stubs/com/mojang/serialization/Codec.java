// Stand-in for DataFixerUpper: holds only what the valtelio mod calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Reads a value from JSON, as the host's data loading needs. */
public interface Codec<A> {
    A decode(JsonElement json);

    static <A> Codec<A> unit(A value) {
        return json -> value;
    }
}
