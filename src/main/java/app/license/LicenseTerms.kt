package app.license

/**
 * What a licence key file grants; its id is sent with each sync.
 */
class LicenseTerms(val licenseId: String)
