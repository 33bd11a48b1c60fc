/*
 * Runs a settings dialog that signs in to the sync server and stores the returned token as this
 * preference's persisted string value. Binding the dialog view loads any stored token, wires the
 * sign-in and sign-out buttons and builds a Handler on the main looper. signIn posts the form
 * fields with OkHttp, and SignInCallback runs off the main thread, so it only sets savedToken and
 * posts messages to that Handler. The Handler shows toasts and, on success, persists the token,
 * notifies the change listener and dismisses the dialog.
 */
package net.ixlelin.ixlelin.activity_settings

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.preference.DialogPreference
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.reminders.LayoutIds
import app.reminders.ViewIds
import util.hide
import util.show
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import app.sync.SyncServer.baseUrl as syncServerUrl
import java.io.IOException

class SyncLoginPreference(context: Context, attr: AttributeSet) : DialogPreference(context, attr) {

    lateinit var buttonSignOut: Button
    lateinit var buttonSignIn: Button
    lateinit var credentials: View
    lateinit var status: View
    lateinit var username: EditText
    lateinit var password: EditText
    lateinit var device: EditText
    /**
     * In-memory token, where null means signed out; it is reloaded from shared preferences on
     * every bind and written back only by persistTokenAndNotify.
     */
    var savedToken: String? = null
    /**
     * Created in onBindDialogView, which also attaches the sign-in listener, so it exists before
     * SignInCallback can use it.
     */
    lateinit var mHandler: Handler
    /**
     * Values for Message.what: a toastMessage carries its text in obj, while a dismissMessage
     * carries nothing.
     */
    val toastMessage = 1
    val dismissMessage = 2

    init {
        setPersistent(true)
        dialogLayoutResource = LayoutIds.preferenceSyncLogin
    }

    /**
     * The visible state depends on savedToken alone: non-null shows sign-out and status, and null
     * shows sign-in and the credential fields.
     */
    private fun updateLoginState() {
        if (savedToken != null) {
            buttonSignOut.show()
            buttonSignIn.hide()
            credentials.hide()
            status.show()
        } else {
            buttonSignIn.show()
            buttonSignOut.hide()
            credentials.show()
            status.hide()
        }
    }

    /**
     * Writes the token, or null after sign-out, under the preference key and reports it;
     * onPreferenceChangeListener is dereferenced without a null check, so it must be set.
     */
    private fun persistTokenAndNotify() {
        persistString(savedToken)
        onPreferenceChangeListener.onPreferenceChange(this, savedToken)
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        buttonSignOut = view.findViewById(ViewIds.buttonSignOut)!!
        buttonSignIn = view.findViewById(ViewIds.buttonSignIn)!!
        credentials = view.findViewById(ViewIds.credentials)!!
        username = view.findViewById(ViewIds.username)!!
        password = view.findViewById(ViewIds.password)!!
        device = view.findViewById(ViewIds.device)!!
        status = view.findViewById(ViewIds.status)!!
        // The device name is prefilled with the model and stays editable before sign-in.
        device.setText(Build.MODEL)
        // Reads with the same key that persistString writes, so reopening shows the last saved
        // state.
        savedToken = PreferenceManager.getDefaultSharedPreferences(context).getString(key,null)
        buttonSignOut.setOnClickListener { signOut() }
        buttonSignIn.setOnClickListener { signIn(view) }
        updateLoginState()
        // Bound to the main looper so toasts and dismissal run on the UI thread whichever thread
        // posts the message.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(inputMessage: Message) {
                if (inputMessage.what == toastMessage) {
                    Toast.makeText(context, inputMessage.obj.toString(), Toast.LENGTH_SHORT).show()
                } else if (inputMessage.what == dismissMessage) {
                    // Saves here because closing the dialog this way is not a positive-button
                    // result, so onDialogClosed would not persist the token.
                    persistTokenAndNotify()
                    dialog?.dismiss()
                }
            }
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        super.onDialogClosed(positiveResult)
        // A positive close stores whatever savedToken holds, including the null left by signOut.
        if (positiveResult) persistTokenAndNotify()
    }

    /**
     * Only clears memory and the UI and sends nothing to the server; the null is stored only if
     * the dialog then closes positively.
     */
    private fun signOut() {
        savedToken = null
        updateLoginState()
    }

    /**
     * Posts the three fields as a form to baseUrl + "/jwt". The call is asynchronous, so the final
     * updateLoginState runs before any reply and still shows the old token.
     */
    private fun signIn(dialogView: View) {
        val requestBody = FormBody.Builder()
                .add("username", username.text.toString())
                .add("password", password.text.toString())
                .add("device", device.text.toString())
                .build()
        val request = Request.Builder()
                .url(syncServerUrl + "/jwt")
                .post(requestBody)
                .addHeader("accept-encoding", "utf-8")
                .addHeader("accept", "application/json; charset=utf-8")
                .build()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(dialogView.windowToken, 0)
        val client = OkHttpClient().newBuilder().build()
        // The reply arrives in SignInCallback, never in this method.
        client.newCall(request).enqueue(SignInCallback(this))
        updateLoginState()
    }

    /**
     * Runs on an OkHttp worker thread, so it never touches views; it sets savedToken and leaves
     * all UI work to mHandler.
     */
    class SignInCallback(instance: SyncLoginPreference) : Callback {
        private val instance = instance
        /**
         * IOException cases such as no connection or a timeout only produce a toast and leave the
         * token unchanged.
         */
        override fun onFailure(call: Call, e: IOException) {
            instance.mHandler.obtainMessage(instance.toastMessage, "sign in error " + e.message).sendToTarget()
        }

        /**
         * Success needs status 200 and a body whose "success" is true. Example:
         * {"success":true,"jwt":"abc"} stores "abc". A body of {"success":false}, or non-JSON text
         * parsed as an empty object, gives the credentials message. Status 401 gives "Sign in
         * error: 401".
         */
        override fun onResponse(call: Call, response: Response) {
            if (response.code == 200) {
                val responseBody = response.body!!.string()
                val json = try { JSONObject(responseBody) } catch (e: JSONException) { JSONObject() }
                if (json.optBoolean("success")) {
                    instance.savedToken = json["jwt"].toString()
                    instance.mHandler.obtainMessage(instance.toastMessage, "Signed in").sendToTarget()
                    // Queued after the toast, so the main looper handles them in that order.
                    instance.mHandler.obtainMessage(instance.dismissMessage).sendToTarget()
                } else {
                    instance.mHandler.obtainMessage(instance.toastMessage, "Couldn't sign in with provided credentials").sendToTarget()
                }
            } else {
                response.close()
                instance.mHandler.obtainMessage(instance.toastMessage, "Sign in error: " + response.code).sendToTarget()
            }
        }
    }
}
