/*
 * Shows the app's settings screen from the preferences XML and keeps each preference's summary
 * line matched to its stored value. The activity only hosts the fragment. The fragment loads the
 * preference tree, fills in initial summaries from the default shared preferences, and attaches
 * change listeners. These listeners refresh summaries, enable either the local or the sync-service
 * section, and reject encryption keys that fail validation. Tapping pairing opens the pairing
 * screen for a result, and a RESULT_OK from it closes settings with RESULT_OK as well.
 */
package net.ixlelin.ixlelin

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.ListPreference
import android.preference.Preference
import android.preference.Preference.OnPreferenceChangeListener
import android.preference.PreferenceFragment
import android.preference.PreferenceManager.getDefaultSharedPreferences
import android.preference.PreferenceManager.setDefaultValues
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.HashMap
import net.ixlelin.ixlelin.activity_pairing.Pairing2Activity
import net.ixlelin.ixlelin.core.sync.encryption.key.KeyValidator
import net.ixlelin.ixlelin.util.AppVersion

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false applies the XML defaults only if they were never applied before, so values
        // the user already chose are kept.
        setDefaultValues(this, R.xml.preferences, false)
        val prevFrag = fragmentManager.findFragmentById(android.R.id.content)
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding one only when none is present avoids stacking a second copy.
        if (prevFrag == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, SettingsFragment()).commit()
        }
    }

    class SettingsFragment : PreferenceFragment() {
        companion object {
            /**
             * Shared by every fragment instance; it is used both to launch pairing and to
             * recognise the pairing result in onActivityResult.
             */
            private var requestCode: Int = 1

            fun getRequestCode(): Int {
                return requestCode
            }
        }

        private var cache: HashMap<*, *>? = null

        /**
         * Returning true lets the preference store the new value; the summary uses the passed
         * value because the stored one is not updated until this listener returns.
         */
        private val changeListener = OnPreferenceChangeListener { preference, value ->
            updateSummary(preference, value.toString())
            true
        }

        private fun bindPreference(preference: Preference) {
            preference.onPreferenceChangeListener = changeListener
            initSummary(preference)
        }

        /**
         * A list preference shows the label for its stored value, e.g. a value at index 2 of the
         * entry values shows entries[2]; a value not in the list clears the summary. Other
         * preferences show the raw value.
         */
        private fun updateSummary(preference: Preference, value: String?) {
            var result = value
            if (preference is ListPreference) {
                val list = preference as ListPreference
                val i = list.findIndexOfValue(result)
                result = if (i >= 0) list.entries[i].toString() else null
            }
            preference.summary = result
        }

        /**
         * With readFromPrefs the passed value is ignored and the stored token is read instead; any
         * non-null value counts as signed in.
         */
        private fun updateAccountSummary(preference: Preference, value: String?, readFromPrefs: Boolean) {
            var value = value
            if (readFromPrefs) {
                value = getDefaultSharedPreferences(preference.context).getString(preference.key, null)
            }
            preference.summary = if (value != null) "Signed in" else "Not signed in"
        }

        private fun updateSyncTypeVisibility(value: String?) {
            var value = value
            val syncTypePreference = findPreference("sync_type_list")
            // Null means no new value is pending, so the stored choice is used; during a change
            // the caller must pass the new value because it is not stored yet.
            if (value == null)
                value = getDefaultSharedPreferences(syncTypePreference.context).getString("sync_type_list", "")

            // Any other value leaves both sections' enabled states as they were.
            when (value) {
                "local" -> {
                    findPreference("local-sync-settings").isEnabled = true
                    findPreference("sync-service-settings").isEnabled = false
                }
                "sync-service" -> {
                    findPreference("local-sync-settings").isEnabled = false
                    findPreference("sync-service-settings").isEnabled = true
                }
            }
        }

        private fun initSummary(preference: Preference) {
            val value = getDefaultSharedPreferences(preference.context)
                    .getString(preference.key, "")
            updateSummary(preference, value)
        }

        private fun updateSecretSummary(preference: Preference, value: String?, readFromPrefs: Boolean) {
            var value = value
            if (readFromPrefs) {
                value = getDefaultSharedPreferences(preference.context).getString(preference.key, null)
            }
            // Only tells whether a key is stored; the key itself is never shown.
            preference.summary = if (value != null) "***" else "Not set"
        }

        fun clearCache() {
            if (cache != null) {
                cache!!.clear()
            }
        }

        fun finishWithResult() {
            val returnIntent = Intent()
            activity.setResult(RESULT_OK, returnIntent)
            activity.finish()
        }

        /**
         * Only a RESULT_OK from pairing closes settings; a cancelled pairing leaves the user here,
         * and other request codes get the default handling.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == getRequestCode()) {
                if (resultCode == RESULT_OK) {
                    finishWithResult()
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The tree must be loaded before the findPreference calls below, or those lookups find
            // nothing.
            addPreferencesFromResource(R.xml.preferences)
            bindPreference(this.findPreference("host"))
            bindPreference(this.findPreference("port"))
            bindPreference(this.findPreference("key"))
            bindPreference(this.findPreference("startup_list"))
            // Gets only its initial summary here, because its own listener below also updates
            // section visibility.
            initSummary(findPreference("sync_type_list"))
            updateAccountSummary(findPreference("sync_login"), null, true)
            updateSyncTypeVisibility(null)
            updateSecretSummary(findPreference("encryption_key"), null, true)

            val pairingPreference = this.findPreference("pairing")
            // Pairing needs the camera, so it is disabled on devices without one.
            pairingPreference.isEnabled = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

            pairingPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val i = Intent(activity, Pairing2Activity::class.java)
                startActivityForResult(i, getRequestCode())
                true
            }
            findPreference("sync_type_list").onPreferenceChangeListener = OnPreferenceChangeListener { preference, value ->
                updateSummary(preference!!, value as String)
                updateSyncTypeVisibility(value)
                true
            }
            findPreference("sync_login").onPreferenceChangeListener = OnPreferenceChangeListener { preference, value ->
                updateAccountSummary(preference!!, value as String?, false)
                true
            }
            findPreference("encryption_key").onPreferenceChangeListener = OnPreferenceChangeListener { preference, value ->
                val secret = value as String?
                try {
                    // A null key goes down the same rejection path as a key that fails validation.
                    if (secret == null)
                        throw Error()
                    KeyValidator.validate(secret)
                } catch (err: Error) {
                    Toast.makeText(activity, "Invalid encryption key. Should be 16 random words.", Toast.LENGTH_LONG).show()
                    // Returning false rejects the change, so the previous key stays stored and its
                    // summary is untouched.
                    return@OnPreferenceChangeListener false
                }

                updateSecretSummary(preference!!, secret, false)
                true
            }

            val versionPreference = findPreference("version")
            versionPreference.summary = AppVersion.getVersionText(activity as AppCompatActivity)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            clearCache()
        }
    }
}
