/*
 * Returns a client id kept in a clientId file in the given directory. An existing file's text is
 * returned as read. Otherwise a newly generated id is lowercased with the device's default locale,
 * saved and returned, so later calls read the same value.
 */
package app.reminders;

import java.io.File;
import java.util.Locale;

import app.util.IdGenerator;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class ClientIdKt {
    private static final String clientIdFileName = "clientId";

    public static final String loadClientId(File filesDir) {
        Intrinsics.checkNotNullParameter(filesDir, "filesDir");

        File clientIdFile = new File(filesDir, clientIdFileName);
        String clientId;
        if (clientIdFile.exists())
            clientId = FilesKt.readText(clientIdFile, Charsets.UTF_8);
         else {
            String rawClientId = IdGenerator.INSTANCE.generate();
            Locale locale = Locale.getDefault();
            String lowerCase = rawClientId.toLowerCase(locale);
            clientId = lowerCase;
            FilesKt.writeText(clientIdFile, lowerCase, Charsets.UTF_8);
        }
        return clientId;
    }
}
