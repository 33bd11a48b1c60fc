package app.license

/**
 * How many active projects and notebooks, and how many areas, a licence allows.
 */
data class LicenseQuota(val projects: Int, val notebooks: Int, val areas: Int) {
    companion object {
        @JvmField
        val UNLIMITED = LicenseQuota(Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)

        /**
         * Without a valid licence. The welcome items hold no project, notebook or area.
         */
        @JvmField
        val FREE = LicenseQuota(3, 3, 1)
    }
}
