package callback

/** Completion of an import: true when something was added or updated. */
typealias BooleanCallback = (Boolean) -> Unit
