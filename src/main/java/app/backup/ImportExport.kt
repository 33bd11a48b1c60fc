/*
 * Moves the item store's data to and from backups. Export writes the current snapshot as JSON text
 * into the export file and returns a URI for it. readBackup reads a chosen URI as UTF-8 text and
 * parses it into a BackupResult. importDatabase takes an already parsed model, has the repository
 * import it, then reloads the store; only after both finish does it build a summary and invoke the
 * callback.
 */
package app.backup

import android.content.Context
import android.net.Uri
import android.util.Log
import app.database.Repository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.reminders.ExportPaths
import net.ixlelin.ixlelin.ItemStore
import java.io.IOException

abstract class ImportExport {
    companion object Companion {

        /**
         * The file's previous text is replaced in a single write; the returned URI comes from
         * ExportPaths for the same context, not from the file object.
         */
        fun exportDatabase(app: ItemStore, context: Context): Uri {
            val file = ExportPaths.companion.getExportFile(context)
            val text = app.snapshot.toJson().toString()
            file.writeText(text)
            return ExportPaths.companion.getExportUri(context)
        }

        fun importDatabase(app: ItemStore,
                           repo: Repository,
                           model: ImportModel,
                           callback: (ImportSummary) -> Unit) {
            // Runs on a background coroutine, so this method returns before the import begins and
            // results arrive only through the callback.
            GlobalScope.launch {
                repo.importModel(model) {
                    // The nesting fixes the order: repository import, then store reload without
                    // the welcome content, then the summary.
                    app.reload(loadWelcome = false) {
                        val importSummary = ImportSummary.Companion.create(model)
                        callback.invoke(importSummary)
                    }
                }
            }
        }

        fun readBackup(context: Context, file: Uri): BackupResult {
            return try {
                val bytes = context
                        .contentResolver
                        .openInputStream(file)!!
                        .use { it.readBytes() }
                val text = String(bytes, Charsets.UTF_8)
                ImportModel.Companion.parse(text)
            }
            catch(ie: IOException) {
                Log.d("ImportExport", "Error: ${ie.message}")
                BackupResult.empty()
            }
        }
    }
}
