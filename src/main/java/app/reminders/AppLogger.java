/*
 * Sends messages to logcat and, once init has run, appends them with a timestamp to a diag-log
 * file in the app's files directory. State lives in static fields shared by every caller: the file
 * reference set by init, and the enabled flag, which gates only debug entries. info, error and
 * logException write to the file whenever it exists. Each write opens the file in append mode and
 * closes it again, so no flush or close call is needed. init empties the file on every call, and
 * getLogContents reads it back whole as UTF-8.
 */
package app.reminders;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import net.ixlelin.ixlelin.activity_main.MainActivity;

public final class AppLogger {
    /**
     * Decides only whether debug entries reach the file; logcat output and the other methods
     * ignore it. Set by init and setEnabled.
     */
    private static boolean enabled;
    /**
     * Null until init runs; each writer checks it and skips the file part while it is null.
     */
    private static File logFile;
    public static final AppLogger INSTANCE = new AppLogger();
    /**
     * A second name for the same object as INSTANCE.
     */
    public static final AppLogger instance = INSTANCE;

    static {
        System.out.println("Singleton class invoked.");
    }

    private AppLogger() {
    }

    private final void writeEntries(Iterable lines) {
        // Before init there is no file, and the entry goes to logcat only.
        if (logFile == null) {
            return;
        }
        // Append mode keeps earlier entries, and try-with-resources closes the writer after each
        // batch. An IOException is printed and the entry is dropped, not rethrown.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(logFile, true))) {
            // A multi-line entry starts with a header line holding only the date and a dash,
            // followed by one line per element.
            bufferedWriter.append(new Date() + " - \n");
            Iterator it = lines.iterator();
            while (it.hasNext()) {
                // String.valueOf writes a null element as the text null instead of failing.
                bufferedWriter.append(String.valueOf((String) it.next()));
                bufferedWriter.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private final void writeEntry(String entry) {
        if (logFile == null) {
            return;
        }
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(logFile, true))) {
            // Single-line form is date, dash, text: module Sync and message started give the date
            // followed by " - Sync - started".
            bufferedWriter.append(new Date() + " - " + entry + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void debug(String module, String message) {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d(module, message);
        // logcat always gets the message; the file gets it only while enabled.
        if (enabled) {
            writeEntry(module + " - " + message);
        }
    }

    public final String getLogContents() {
        File file = logFile;
        // A missing file reference and a read error both yield an empty string, the same result as
        // an empty log.
        if (file != null) {
            try {
                // Lets the IOException catch compile; Kotlin's readText declares no checked exceptions.
                if (false) {
                    throw (IOException) null;
                }
                return FilesKt.readText(file, Charsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Written like info; callers use it for messages about failures.
     */
    public final void error(String module, String message) {
        info(module, message);
    }

    public final void info(String module, String message) {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.i(module, message);
        // Written whatever the enabled flag says.
        writeEntry(module + " - " + message);
    }

    public final void init(MainActivity activity, boolean enabled) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLogger.enabled = enabled;
        File file = new File(activity.getFilesDir(), "diag-log");
        // createNewFile runs only when the file is missing; a failure is printed and setup goes
        // on.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Lets the IOException catch compile; Kotlin's writeText declares no checked exceptions.
            if (false) {
                throw (IOException) null;
            }
            // Truncates any earlier content, so each init starts a fresh log.
            FilesKt.writeText(file, "", Charsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Assigned last, after the file is prepared, and even if creation failed.
        logFile = file;
    }

    public final void logException(String module, Exception ex) {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(ex, "ex");
        // The message line goes first, then a separate block with the exception's toString and one
        // line per stack frame. An exception with three frames gives a header and four lines.
        // Nothing goes to logcat, and the enabled flag is not checked.
        writeEntry(module + " - " + ex.getMessage());
        Collection singleton = CollectionsKt.listOf(ex.toString());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
        ArrayList arrayList = new ArrayList(stackTrace.length);
        for (StackTraceElement stackTraceElement : stackTrace) {
            String line = stackTraceElement.toString();
            Intrinsics.checkNotNullExpressionValue(line, "toString(...)");
            arrayList.add(line);
        }
        writeEntries(CollectionsKt.plus(singleton, arrayList));
    }

    public final void setEnabled(boolean enabled) {
        AppLogger.enabled = enabled;
    }
}
