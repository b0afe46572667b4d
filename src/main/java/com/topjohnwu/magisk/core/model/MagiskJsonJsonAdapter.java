package com.topjohnwu.magisk.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.EmptySet;

public final class MagiskJsonJsonAdapter extends JsonAdapter<MagiskJson> {

    /**
     * The name order fixes the selectName indices 0 to 3, and each index's mask bit (1, 2, 4, 8)
     * follows that order.
     */
    public final JsonReader.Options options = JsonReader.Options.of("version", "versionCode", "link", "note");

    public final JsonAdapter<String> stringAdapter;

    public final JsonAdapter<Integer> intAdapter;

    public volatile Constructor<MagiskJson> constructorRef;

    public MagiskJsonJsonAdapter(Moshi moshi) {
        stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "version");
        intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "versionCode");
    }

    @Override
    public final String toString() {
        return new StringBuilder(32).append("GeneratedJsonAdapter(MagiskJson)").toString();
    }

    @Override
    public final MagiskJson fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Each cleared bit marks a property that was present in the JSON
        int mask0 = -1;
        String version = null;
        // Starts as a non-null 0 because the fallback constructor takes a primitive int, and
        // passing null to it reflectively would fail.
        Integer versionCode = 0;
        String link = null;
        String note = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown names are skipped together with their values so that extra fields in the
                // JSON are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    version = stringAdapter.fromJson(reader);
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader);
                    }

                    mask0&=~1;
                    continue;
                case 1:
                    versionCode = intAdapter.fromJson(reader);
                    if (versionCode == null) {
                        throw Util.unexpectedNull("versionCode", "versionCode", reader);
                    }

                    mask0&=~2;
                    continue;
                case 2:
                    link = stringAdapter.fromJson(reader);
                    if (link == null) {
                        throw Util.unexpectedNull("link", "link", reader);
                    }

                    mask0&=~4;
                    continue;
                case 3:
                    note = stringAdapter.fromJson(reader);
                    if (note == null) {
                        throw Util.unexpectedNull("note", "note", reader);
                    }

                    mask0&=~8;
                    continue;
                default:
                    continue;
            }
        }

        reader.endObject();

        // With all four bits cleared, -1 & ~15 = -16, so every property came from the JSON and the
        // plain constructor is enough.
        if (mask0 == -16) {
            return new MagiskJson(version, versionCode, link, note);
        } else {
            // Some properties are missing: use the synthetic constructor that fills in defaults
            try {
                // The constructor is looked up lazily and cached in a volatile field. Two threads
                // may both look it up, which only repeats the work.
                Constructor<MagiskJson> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor =
                    this.constructorRef =
                    MagiskJson.class.getDeclaredConstructor(String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                }

                // The mask tells the constructor which arguments to replace with defaults. The
                // trailing null fills the marker parameter.
                return localConstructor.newInstance(version, versionCode, link, note, mask0, null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are thrown as they are, without a runtime wrapper.
                throw rethrow(e);
            }
        }
    }

    @Override
    public final void toJson(JsonWriter writer, MagiskJson instance) throws IOException {
        // Null instances are rejected here instead of being written as JSON null.
        if (instance == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("version");
        stringAdapter.toJson(writer, instance.version);
        writer.name("versionCode");
        intAdapter.toJson(writer, instance.versionCode);

        writer.name("link");
        stringAdapter.toJson(writer, instance.link);

        writer.name("note");
        stringAdapter.toJson(writer, instance.note);

        writer.endObject();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
