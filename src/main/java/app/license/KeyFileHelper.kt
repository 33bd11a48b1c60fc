package app.license

import android.content.Context

class KeyFileHelper {
    companion object {
        /**
         * The check that the original made on a licence key file is not part of these sources,
         * so no key file can be verified: the answer is always not valid, with the free quota.
         */
        fun getLicenseLimits(context: Context): LicenseResult = LicenseResult(false, null)
    }
}
