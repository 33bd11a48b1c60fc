package app.license

/**
 * The outcome of the licence check. Only a valid result lifts the free quota.
 */
class LicenseResult(val isValid: Boolean, val terms: LicenseTerms?) {
    val quota: LicenseQuota
        get() = if (isValid) LicenseQuota.UNLIMITED else LicenseQuota.FREE
}
