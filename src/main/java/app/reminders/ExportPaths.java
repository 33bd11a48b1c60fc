/*
 * Names files in the app's files directory and moves data into and out of them. The companion
 * builds File objects for the export JSON and the API key file from the fixed names set in the
 * static block. It turns the export file into a content Uri through FileProvider, so other apps
 * can be granted access to it, and copies the content of any Uri into a local file.
 */
package app.reminders;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ExportPaths {
    public static final ExportPathsCompanion companion = new ExportPathsCompanion(null);
    private static final String apiKeyName;
    private static final String exportFileName;
    private static final String pairingPicName;

    public static final String getExportFileName() {
        return exportFileName;
    }

    public static final String getApiKeyName() {
        return apiKeyName;
    }

    public static final class ExportPathsCompanion {
        private ExportPathsCompanion() {
        }

        public ExportPathsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final Uri toContentUri(Context context, File file) {
            // FileProvider throws IllegalArgumentException unless this authority and the file's
            // directory are declared in the app's provider configuration.
            Uri uriForFile = FileProvider.getUriForFile(context, "net.ixlelin.ixlelin.provider", file);
            Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(...)");
            return uriForFile;
        }

        public final void copyFromUri(Context context, Uri source, File target) {
            try {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(source, "source");
                Intrinsics.checkNotNullParameter(target, "target");
                // A null stream from the resolver becomes a NullPointerException through
                // checkNotNull; try-with-resources closes a real stream on every path.
                try (InputStream openInputStream = context.getContentResolver().openInputStream(source)) {
                    Intrinsics.checkNotNull(openInputStream);
                    // Reads the whole source into memory, then writes it in one call, replacing
                    // any content target already had.
                    FilesKt.writeBytes(target, ByteStreamsKt.readBytes(openInputStream));
                }
            } catch (Throwable thrown) {
                // Checked exceptions such as FileNotFoundException leave the method unchanged,
                // though it declares none.
                throw sneakyThrow(thrown);
            }
        }

        public final File getApiKeyFile(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Only builds the path; nothing is created or read here.
            return new File(context.getFilesDir(), ExportPaths.getApiKeyName());
        }

        public final File getExportFile(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new File(context.getFilesDir(), ExportPaths.getExportFileName());
        }

        public final Uri getExportUri(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return toContentUri(context, getExportFile(context));
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static {
        pairingPicName = "pairing-qr-code-pic";
        apiKeyName = "ixlelin.apiKey";
        exportFileName = "ixlelin_export.json";
    }
}
