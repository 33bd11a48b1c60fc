/*
 * Provides a dialog preference that signs in to the sync server and keeps the returned token as
 * its persisted string. Each time the dialog view is bound, it reloads the saved token, wires the
 * buttons and creates a handler on the main looper. Sign-in posts the username, password and
 * device name as a form to the /jwt endpoint through OkHttp. The network callback passes results
 * back to the handler as messages: code 1 shows text as a toast, and code 2 saves the token,
 * notifies the change listener and closes the dialog. The token field is shared by the callback
 * and the main thread and decides which controls are visible.
 */
package net.ixlelin.ixlelin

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
import net.ixlelin.ixlelin.core.sync.ServerUrls
import net.ixlelin.ixlelin.util.ViewVisibility.hide
import net.ixlelin.ixlelin.util.ViewVisibility.show
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class SyncLoginPreference(context: Context, attributes: AttributeSet) :
        DialogPreference(context, attributes) {

    /**
     * Bound in onBindDialogView each time the dialog opens, and used only after that.
     */
    lateinit var signOutButton: Button
    lateinit var signInButton: Button
    lateinit var credentialsView: View
    lateinit var statusView: View
    lateinit var deviceField: EditText
    lateinit var usernameField: EditText
    lateinit var passwordField: EditText
    lateinit var handler: Handler
    /**
     * Null means signed out; it is written on the network thread after a successful sign-in and
     * read on the main thread.
     */
    var token: String? = null

    // Message codes posted from the network callback to the main-thread handler
    val errorMessageWhat = 1
    val successMessageWhat = 2

    init {
        // Persistence lets persistString store the token in shared preferences under this
        // preference's key.
        isPersistent = true

        dialogLayoutResource = R.layout.sync_login_dialog
    }

    private fun saveAndNotify() {
        persistString(token)
        onPreferenceChangeListener.onPreferenceChange(this@SyncLoginPreference, token)
    }

    private fun updateButtonVisibility() {
        // With a token, the credential form and sign-in button are hidden and the status and
        // sign-out button are shown; without one it is the reverse.
        if (token != null) {
            show(signOutButton)
            hide(signInButton)
            hide(credentialsView)
            show(statusView)
        } else {
            show(signInButton)
            hide(signOutButton)
            show(credentialsView)
            hide(statusView)
        }
    }

    override fun onBindDialogView(view: View?) {
        super.onBindDialogView(view)

        signOutButton = view!!.findViewById(R.id.button_sign_out)
        signInButton = view.findViewById(R.id.button_sign_in)
        credentialsView = view.findViewById(R.id.credentials)
        deviceField = view.findViewById(R.id.device)
        usernameField = view.findViewById(R.id.username)
        passwordField = view.findViewById(R.id.password)
        statusView = view.findViewById(R.id.status)

        deviceField.setText(Build.MODEL)

        // Reloaded on every opening, so a sign-out that was not confirmed with a positive close is
        // forgotten.
        this.token = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)

        signOutButton.setOnClickListener {
            // Only clears the in-memory token; storage changes when the dialog is confirmed.
            this.token = null
            updateButtonVisibility()
        }
        signInButton.setOnClickListener {
            val formBody = FormBody.Builder()
                    .add("username", usernameField.text.toString())
                    .add("password", passwordField.text.toString())
                    .add("device", deviceField.text.toString())
                    .build()

            val request = Request.Builder()
                    .url(ServerUrls.baseUrl() + "/jwt")
                    .post(formBody)
                    .addHeader("accept-encoding", "utf-8")
                    .addHeader("accept", "application/json; charset=utf-8")
                    .build()

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)

            OkHttpClient()
                    .newBuilder()
                    .build()
                    .newCall(request).enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // Runs on OkHttp's background thread, so the text goes to the
                            // main-thread handler to be shown.
                            handler.obtainMessage(errorMessageWhat, "sign in error ${e.message}").sendToTarget()
                        }

                        override fun onResponse(call: Call, response: Response) {
                            val msg = if (response.code() == 200) {

                                val body = response.body()!!.string()

                                // A body that is not valid JSON becomes an empty object, so
                                // optBoolean returns false and the credentials message is shown.
                                val json = try { JSONObject(body) } catch (e: JSONException) { JSONObject() }
                                val success = json.optBoolean("success")

                                if (success) {
                                    // Set before the code 2 message, so saveAndNotify on the main
                                    // thread sees the new token.
                                    token = json.get("jwt").toString()
                                    // The Signed in toast is queued ahead of the code 2 message,
                                    // which becomes msg and is sent below.
                                    handler.obtainMessage(errorMessageWhat, "Signed in").sendToTarget()
                                    handler.obtainMessage(successMessageWhat)
                                } else {
                                    handler.obtainMessage(errorMessageWhat, "Couldn't sign in with provided credentials")
                                }
                            } else {
                                // For any status other than 200, e.g. 401, the body is released
                                // unread and the toast reads "Sign in error: 401".
                                response.close()
                                handler.obtainMessage(errorMessageWhat, "Sign in error: ${response.code()}")
                            }
                            // Each branch only obtains its final message, and this single call
                            // sends it.
                            msg.sendToTarget()
                        }
                    })

            // Runs right after enqueueing and before any response, so the controls still reflect
            // the old token.
            updateButtonVisibility()
        }

        updateButtonVisibility()

        // Assigned after the listeners are set up; this order works because the callbacks only run
        // after a sign-in click.
        this.handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message?) {
                when {
                    msg!!.what == errorMessageWhat -> {
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show()
                    }
                    msg.what == successMessageWhat -> {
                        // Stores the new token, notifies the listener and closes the dialog
                        // without waiting for the user.
                        saveAndNotify()
                        dialog?.dismiss()
                    }
                }
            }
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        super.onDialogClosed(positiveResult)

        // Confirming saves and reports the current in-memory token, including the null left by a
        // sign-out; any other way of closing skips saveAndNotify.
        if (positiveResult) {
            saveAndNotify()
        }
    }
}
