package app.ui.list

/**
 * The drawer counters, built by ItemStore.counts.
 */
data class Counters(val inbox: Int, val waiting: Int, val focus: Int, val projectActions: Int) {
    // The drawer reads the project-action count under this name.
    val focusNext get() = projectActions
}
