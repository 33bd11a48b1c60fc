/*
 * Converts the text fields of sync data between plain and encrypted form in place, using a key
 * derived from a word list and a keyphrase. decryptSyncData works on the object it is given and
 * encryptSyncData on its changes object. Each derives the key, converts the top-level tags, and
 * then converts the title, optional note and tags of each item that mapJson hands to the item
 * callback. One tag cache per call maps a tag id to the first converted tag object, and each later
 * tag with that id, top-level or inside an item, is replaced by that same object. Checked
 * exceptions thrown inside the per-element callbacks escape unchecked through sneakyThrow.
 */
package app.sync;

import app.crypto.AesStringCrypto;

import keys.KeyDerivation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reminders.JsonExtensionsKt;

/**
 * Encrypts and decrypts titles, notes and tags of sync data in place, using a key derived from the
 * niceware dictionary and keyphrase.
 */
public abstract class SyncCrypto {
    /**
     * Public wrapper around mergeDecryptedTags, called by the item callback. The cache it gets is
     * read and also filled, so passing the one used for the top-level tags lets an item tag reuse
     * the object that was already decrypted.
     */
    public static final JSONArray decryptTags(Map tagCache, byte[] key, JSONArray tags) throws JSONException {
        return mergeDecryptedTags(tagCache, key, tags);
    }

    /**
     * Public wrapper around mergeEncryptedTags. The item callback passes the cache that the
     * top-level tags already filled.
     */
    public static final JSONArray encryptTags(Map tagCache, byte[] key, JSONArray tags) throws JSONException {
        return mergeEncryptedTags(tagCache, key, tags);
    }

    /**
     * Mutates syncData. Top-level tags are handled before items, so the tag cache is filled before
     * item tags reuse it.
     */
    public static final void decryptSyncData(List nicewareDict, JSONObject syncData, String keyphrase) throws JSONException {
        Intrinsics.checkNotNullParameter(nicewareDict, "nicewareDict");
        Intrinsics.checkNotNullParameter(syncData, "syncData");
        Intrinsics.checkNotNullParameter(keyphrase, "keyphrase");

        // The key is derived again on each call. A null key stops the method at the next check,
        // before syncData is changed.
        byte[] key = KeyDerivation.INSTANCE.deriveKey(nicewareDict, keyphrase);
        Intrinsics.checkNotNull(key);

        // Maps tag id to its already-decrypted object. Each tag title is then decrypted once, even
        // when the tag appears again inside items.
        Map tagCache = new LinkedHashMap();
        // tags is required: getJSONArray throws JSONException when it is missing or not an array,
        // and nothing has been mutated at that point.
        JSONArray jsonArray = syncData.getJSONArray("tags");
        Intrinsics.checkNotNullExpressionValue(jsonArray, "getJSONArray(...)");
        // The new array replaces the original under tags. Its elements are the original
        // JSONObjects, now mutated, and they are also the values held in tagCache.
        JsonExtensionsKt.putNullable(syncData, "tags", mergeDecryptedTags(tagCache, key, jsonArray));

        // If items is missing, tags in syncData has already been decrypted, so a caller that
        // catches the exception holds a half-converted object.
        JSONArray jsonArray1 = syncData.getJSONArray("items");
        Intrinsics.checkNotNullExpressionValue(jsonArray1, "getJSONArray(...)");

        // title and tags are required per item, and note is optional. Any JSONException is
        // rethrown unchecked because the callback cannot declare it.
        final class DecryptItem extends Lambda implements Function1 {
            DecryptItem() {
                super(1);
            }

            /**
             * Mutates and returns the element itself. Example: an item tag with id "a" that was
             * already seen at top level becomes the top-level object, so its title passes through
             * decrypt only once.
             */
            @Override
            public final JSONObject invoke(Object it) {
                try {
                    Intrinsics.checkNotNullParameter(it, "it");
                    JSONObject object = (JSONObject) it;
                    String string = object.getString("title");
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    JsonExtensionsKt.putNullable(object, "title", AesStringCrypto.decrypt(key, string));
                    if (JsonExtensionsKt.optValue(object, "note") != null) {
                        String string1 = object.getString("note");
                        Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                        JsonExtensionsKt.putNullable(object, "note", AesStringCrypto.decrypt(key, string1));
                    }
                    JSONArray jsonArray2 = object.getJSONArray("tags");
                    Intrinsics.checkNotNullExpressionValue(jsonArray2, "getJSONArray(...)");
                    JsonExtensionsKt.putNullable(object, "tags", SyncCrypto.decryptTags(tagCache, key, jsonArray2));
                    return object;
                } catch (Throwable error) {
                    // The throw is there for the compiler only. sneakyThrow never returns and
                    // rethrows error unchanged, including a checked JSONException.
                    throw sneakyThrow(error);
                }
            }

            /**
             * T is inferred as RuntimeException at the call, so no throws clause is needed. The
             * cast is erased at run time, and the original throwable is thrown as is.
             */
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        // Items are changed in place, so an exception in a later item leaves the earlier items
        // already decrypted even though the items key is not replaced.
        JsonExtensionsKt.putNullable(syncData, "items", SyncCrypto.toJsonArray(JsonExtensionsKt.mapJson(jsonArray1, new DecryptItem())));
    }

    /**
     * A tag id seen before is replaced by the cached object, not decrypted again. Decrypting twice
     * would run an already decrypted title through AES.
     */
    private static final JSONArray mergeDecryptedTags(Map tagCache, byte[] key, JSONArray tags) throws JSONException {
        final class DecryptTag extends Lambda implements Function1 {
            DecryptTag() {
                super(1);
            }

            @Override
            public final JSONObject invoke(Object it) {
                try {
                    Intrinsics.checkNotNullParameter(it, "it");
                    JSONObject object = (JSONObject) it;
                    // The lookup happens before any conversion, so a tag whose id is cached keeps
                    // none of its own fields. The cached object, with its title already decrypted,
                    // is returned instead.
                    JSONObject cached = (JSONObject) tagCache.get(object.getString("id"));
                    String id = object.getString("id");

                    if (cached == null) {
                        String string1 = object.getString("title");
                        Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                        JsonExtensionsKt.putNullable(object, "title", AesStringCrypto.decrypt(key, string1));
                        Intrinsics.checkNotNull(id);
                        // The mutated object itself is cached, so every array that later meets
                        // this id shares this one instance.
                        tagCache.put(id, object);
                    } else {
                        object = cached;
                    }
                    return object;
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        // Result order follows tags. Duplicate ids become repeated references to a single object.
        return SyncCrypto.toJsonArray(JsonExtensionsKt.mapJson(tags, new DecryptTag()));
    }

    /**
     * Works on syncData.changes only and mutates it in place. Checked exceptions escape unchecked,
     * since the method declares none.
     */
    public static final void encryptSyncData(List nicewareDict, JSONObject syncData, String keyphrase) {
        // The whole body is wrapped, so a JSONException from the required changes, tags, items,
        // title or id keys leaves as an undeclared checked exception.
        try {
            Intrinsics.checkNotNullParameter(nicewareDict, "nicewareDict");
            Intrinsics.checkNotNullParameter(syncData, "syncData");
            Intrinsics.checkNotNullParameter(keyphrase, "keyphrase");

            byte[] key = KeyDerivation.INSTANCE.deriveKey(nicewareDict, keyphrase);
            Intrinsics.checkNotNull(key);

            // getJSONObject throws when changes is absent, so the null check below is not reached
            // with a missing key.
            JSONObject jsonObject = syncData.getJSONObject("changes");
            // Shares encrypted tag objects by id, so a tag title is encrypted once across
            // top-level and item tags.
            Map tagCache = new LinkedHashMap();
            Intrinsics.checkNotNull(jsonObject);
            JSONArray jsonArray = jsonObject.getJSONArray("tags");
            Intrinsics.checkNotNullExpressionValue(jsonArray, "getJSONArray(...)");
            // Top-level tags are encrypted first, so the cache already holds them when the item
            // tags arrive.
            JsonExtensionsKt.putNullable(jsonObject, "tags", SyncCrypto.mergeEncryptedTags(tagCache, key, jsonArray));

            JSONArray jsonArray1 = jsonObject.getJSONArray("items");
            Intrinsics.checkNotNullExpressionValue(jsonArray1, "getJSONArray(...)");

            // title and tags are required per item, and note is encrypted only when present.
            final class EncryptItem extends Lambda implements Function1 {
                EncryptItem() {
                    super(1);
                }

                /**
                 * Does the same as DecryptItem but with encrypt. An item tag whose id appeared at
                 * top level is swapped for that already encrypted object instead of being
                 * encrypted again.
                 */
                @Override
                public final JSONObject invoke(Object it) {
                    try {
                        Intrinsics.checkNotNullParameter(it, "it");
                        JSONObject object = (JSONObject) it;
                        String string = object.getString("title");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        JsonExtensionsKt.putNullable(object, "title", AesStringCrypto.encrypt(key, string));
                        if (JsonExtensionsKt.optValue(object, "note") != null) {
                            String string1 = object.getString("note");
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                            JsonExtensionsKt.putNullable(object, "note", AesStringCrypto.encrypt(key, string1));
                        }
                        JSONArray jsonArray2 = object.getJSONArray("tags");
                        Intrinsics.checkNotNullExpressionValue(jsonArray2, "getJSONArray(...)");
                        JsonExtensionsKt.putNullable(object, "tags", SyncCrypto.encryptTags(tagCache, key, jsonArray2));
                        return object;
                    } catch (Throwable error) {
                        throw sneakyThrow(error);
                    }
                }

                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }

            // Example: changes with tags [{id:"t1"}] and one item tagged t1 ends with both arrays
            // referring to one object whose title was encrypted once.
            JsonExtensionsKt.putNullable(jsonObject, "items", SyncCrypto.toJsonArray(JsonExtensionsKt.mapJson(jsonArray1, new EncryptItem())));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * The first occurrence of an id is encrypted and cached. Later ones reuse that object, so a
     * title is never encrypted twice.
     */
    private static final JSONArray mergeEncryptedTags(Map tagCache, byte[] key, JSONArray tags) throws JSONException {
        final class EncryptTag extends Lambda implements Function1 {
            EncryptTag() {
                super(1);
            }

            @Override
            public final JSONObject invoke(Object it) {
                try {
                    Intrinsics.checkNotNullParameter(it, "it");
                    JSONObject object = (JSONObject) it;
                    // A tag without an id throws JSONException here, before any of its fields
                    // change.
                    String id = object.getString("id");
                    JSONObject cached = (JSONObject) tagCache.get(id);
                    if (cached == null) {
                        String string1 = object.getString("title");
                        // getString already throws for a missing title, so this check only guards
                        // against a null return.
                        Intrinsics.checkNotNull(string1);
                        JsonExtensionsKt.putNullable(object, "title", AesStringCrypto.encrypt(key, string1));
                        Intrinsics.checkNotNull(id);
                        tagCache.put(id, object);
                    } else {
                        object = cached;
                    }
                    return object;
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        return SyncCrypto.toJsonArray(JsonExtensionsKt.mapJson(tags, new EncryptTag()));
    }

    /**
     * Every element must be a JSONObject. Anything else fails the cast.
     */
    private static final JSONArray toJsonArray(Iterable iterable) {
        // A new array is built, so the array passed to mapJson is not reused as the container.
        // Only its elements are shared.
        JSONArray array = new JSONArray();
        for (JSONObject object : (Iterable<JSONObject>) iterable) {
            array.put(object);
        }
        return array;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original throwable whether it is checked or
        // not. Callers write throw sneakyThrow(...) so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
