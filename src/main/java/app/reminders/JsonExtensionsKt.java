/*
 * Helpers for org.json objects and arrays that tolerate missing and null values, each taking the
 * object it works on as its first argument. The opt readers return null when a key is missing or
 * holds JSON null, and some also convert the stored type. forEachJson and mapJson walk an array by
 * index, and putNullable stores a null as JSON null. Several methods rethrow checked
 * JSONExceptions through sneakyThrow without declaring them.
 */
package app.reminders;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonExtensionsKt {
    public static final void forEachJson(JSONArray array, Function1 fn) {
        try {
            Intrinsics.checkNotNullParameter(array, "<this>");
            Intrinsics.checkNotNullParameter(fn, "fn");
            // With an empty array, lastIndex is -1, so fn is never called.
            int lastIndex = array.length() - 1;
            if (lastIndex >= 0) {
                int index = 0;
                while (true) {
                    Object obj = array.get(index);
                    Intrinsics.checkNotNull(obj);
                    // A JSON null element arrives as JSONObject.NULL, not as null, so it passes
                    // the check and reaches fn.
                    fn.invoke(obj);
                    if (index == lastIndex) {
                        return;
                    } else {
                        index++;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final Boolean optBoolean(JSONObject object, String name) throws JSONException {
        Intrinsics.checkNotNullParameter(object, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        // isNull is true for a missing key as well as for a JSON null.
        if (object.isNull(name)) {
            return null;
        }
        Object obj = object.get(name);
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof Integer) {
            // An Integer counts as true only when positive: 1 gives true, while 0 and -1 give
            // false. Any other type, including the string true, gives null.
            return Boolean.valueOf(((Number) obj).intValue() > 0);
        }
        return null;
    }

    public static final Integer optInt(JSONObject object, String name) throws JSONException {
        Intrinsics.checkNotNullParameter(object, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        if (object.isNull(name)) {
            return null;
        }
        Object obj = object.get(name);
        if (obj instanceof Integer) {
            Intrinsics.checkNotNull(obj);
            return (Integer) obj;
        } else if (obj instanceof Double) {
            // A Double is truncated toward zero: 3.9 gives 3 and -3.9 gives -3.
            return Integer.valueOf((int) ((Number) obj).doubleValue());
        } else {
            // A String must parse as a whole int: "42" works, but "4.2" throws
            // NumberFormatException. Other types, such as Long or Boolean, give null.
            return obj instanceof String ? Integer.parseInt((String) obj) : null;
        }
    }

    public static final JSONArray optJsonArray(JSONObject object, String name) {
        try {
            Intrinsics.checkNotNullParameter(object, "<this>");
            Intrinsics.checkNotNullParameter(name, "name");
            if (!object.has(name) || object.isNull(name)) {
                return null;
            }
            // A present value that is not an array makes getJSONArray throw a JSONException, which
            // is rethrown.
            return object.getJSONArray(name);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final JSONObject optJsonObject(JSONObject object, String name) throws JSONException {
        Intrinsics.checkNotNullParameter(object, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        if (!object.has(name) || object.isNull(name)) {
            return null;
        }
        return object.getJSONObject(name);
    }

    public static final Object optValue(JSONObject object, String name) {
        try {
            Intrinsics.checkNotNullParameter(object, "<this>");
            Intrinsics.checkNotNullParameter(name, "name");
            return object.isNull(name) ? null : object.get(name);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final String optString(JSONObject object, String name) {
        Intrinsics.checkNotNullParameter(object, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        // The cast throws ClassCastException when the stored value is not a String, for example a
        // number.
        String value = (String) optValue(object, name);
        // An empty string comes back as null, the same result as a missing key.
        if (Intrinsics.areEqual(value, "")) {
            return null;
        }
        return value;
    }

    public static final Iterable mapJson(JSONArray array, Function1 fn) throws JSONException {
        Intrinsics.checkNotNullParameter(array, "<this>");
        Intrinsics.checkNotNullParameter(fn, "fn");
        List arrayList = new ArrayList();
        int lastIndex = array.length() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                Object obj = array.get(index);
                Intrinsics.checkNotNull(obj);
                // Results keep the array's order, and an empty array gives an empty list.
                arrayList.add(fn.invoke(obj));
                if (index == lastIndex) {
                    return arrayList;
                }
                index++;
            }
        } else {
            return arrayList;
        }
    }

    public static final void putNullable(JSONObject object, String name, Object value) {
        try {
            Intrinsics.checkNotNullParameter(object, "<this>");
            Intrinsics.checkNotNullParameter(name, "name");
            if (value == null) {
                // JSONObject.put with a null value removes the key, so JSON null is stored instead
                // to keep the key present.
                value = JSONObject.NULL;
            }
            object.put(name, value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
