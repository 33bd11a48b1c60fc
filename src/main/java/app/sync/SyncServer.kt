package app.sync

import android.preference.PreferenceManager
import net.ixlelin.ixlelin.IxlelinApp

/**
 * Address of the hosted sync service. It is the preference "sync_server_url" (default
 * SharedPreferences), so a run can point the app at another server; without it the placeholder of
 * DefaultSyncServer is used.
 */
object SyncServer {
    const val PREF_KEY = "sync_server_url"

    @JvmStatic
    val baseUrl: String
        get() {
            val context = IxlelinApp.getAppContext()
            val url = if (context == null) null
                else PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY, null)
            return (if (url.isNullOrBlank()) DefaultSyncServer.getSyncServerUrl() else url.trim()).trimEnd('/')
        }
}
