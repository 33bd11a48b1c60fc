/*
 * Marks one throwable as suppressed by another. When the runtime SDK level, looked up once, is 19
 * or higher or unknown, it calls Throwable.addSuppressed directly; otherwise it hands both to the
 * superclass's addSuppressed.
 */
package util.error;

import java.lang.reflect.Field;

import platform.PlatformSupport;

public abstract class SuppressAwareThrowable extends PlatformSupport
{
    /**
     * As a nested holder, the reflective lookup runs the first time sdkInt is read, not when the
     * outer class loads.
     */
    private static final class SdkVersionHolder
    {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        // Build.VERSION.SDK_INT read by reflection; null when it cannot be read or is not positive.
        public static final Integer sdkInt;

        static
        {
            Integer version = null;
            try
            {
                // Where android.os.Build is absent, this lookup throws; the catch discards the
                // error and version stays null.
                Field sdkIntField = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                Object value = sdkIntField.get(null);
                version = value instanceof Integer ? (Integer) value : null;
            }
            catch (Throwable ignored)
            {
            }
            sdkInt = version == null ? null : (version > 0 ? version : null);
        }

        public SdkVersionHolder()
        {
        }
    }

    public SuppressAwareThrowable()
    {
    }

    // An unknown SDK version counts as new enough.
    private final boolean isSdkAtLeast(int version)
    {
        Integer sdkInt = SdkVersionHolder.sdkInt;
        return sdkInt == null || sdkInt >= version;
    }

    @Override
    public void addSuppressed(Throwable throwable, Throwable suppressing)
    {
        // For example, SDK 18 fails this check and takes the superclass path, while SDK 19 or an
        // unreadable level calls Throwable.addSuppressed.
        if (isSdkAtLeast(19))
        {
            throwable.addSuppressed(suppressing);
        }
        else
        {
            super.addSuppressed(throwable, suppressing);
        }
    }
}
