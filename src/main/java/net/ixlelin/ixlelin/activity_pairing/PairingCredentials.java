/*
 * Turns the Base64 text of a scanned QR code into a passphrase and JWT pair. fromQrCode decodes
 * the Base64, parses the bytes as UTF-8 JSON and reads the "jwt" and "passphrase" fields. The
 * result is kept only if Niceware validates the passphrase against the given word list. A rejected
 * passphrase and any caught Exception both yield null instead of throwing, so callers must check
 * for null.
 */
package net.ixlelin.ixlelin.activity_pairing;

import android.util.Base64;
import android.util.Log;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import niceware.Niceware;

import org.json.JSONObject;

public final class PairingCredentials {
   public static final PairingCredentials.PairingCredentialsFactory FACTORY = new PairingCredentials.PairingCredentialsFactory(null);
   private final String passphrase;
   private final String jwt;

   public PairingCredentials(String passphrase, String jwt) {
      Intrinsics.checkNotNullParameter(passphrase, "passphrase");
      Intrinsics.checkNotNullParameter(jwt, "jwt");
      this.passphrase = passphrase;
      this.jwt = jwt;
   }

   public final String getJwt() {
      return this.jwt;
   }

   public final String getPassphrase() {
      return this.passphrase;
   }

   public static final class PairingCredentialsFactory {
      private PairingCredentialsFactory() {
      }

      public PairingCredentialsFactory(DefaultConstructorMarker marker) {
         this();
      }

      public final PairingCredentials fromQrCode(List<String> nicewareDict, String base64QrCode) {
         Intrinsics.checkNotNullParameter(nicewareDict, "nicewareDict");
         Intrinsics.checkNotNullParameter(base64QrCode, "base64QrCode");

         try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which the catch below
            // turns into null.
            byte[] bytes = Base64.decode(base64QrCode, Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(bytes, "decode(...)");
            JSONObject obj = new JSONObject(new String(bytes, Charsets.UTF_8));
            // get throws JSONException when a key is absent, which also ends in null; a non-string
            // value is kept in its toString form.
            String jwt = obj.get("jwt").toString();
            String passphrase = obj.get("passphrase").toString();
            // A passphrase that fails validation returns null without logging, unlike the
            // exception path.
            return Niceware.INSTANCE.validate(nicewareDict, passphrase) ? new PairingCredentials(passphrase, jwt) : null;
         } catch (Exception e) {
            String message = e.getMessage();
            // An exception may carry no message; the empty string keeps the argument passed to
            // Log.d non-null.
            if (message == null) {
               message = "";
            }

            Log.d("createFromQrCode", message);
            return null;
         }
      }
   }
}
