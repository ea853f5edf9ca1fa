// Stand-in for DataFixerUpper: holds only what the valtelio mod calls.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

/** Reads the fields of a record from a JSON object, then builds the record from them. */
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> reader;

    private RecordCodecBuilder(Function<JsonObject, F> reader) {
        this.reader = reader;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return json -> record.reader.apply(json.getAsJsonObject());
    }

    /** A field read by the reader. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<JsonObject, F> reader) {
        return new RecordCodecBuilder<>(reader);
    }

    public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<? super F, ? extends R> function) {
        return new RecordCodecBuilder<>(json -> function.apply(reader.apply(json)));
    }

    public static final class Instance<O> {
    }
}
