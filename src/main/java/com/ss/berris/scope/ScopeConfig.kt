package com.ss.berris.scope

/** The store scope new store items are filed under (StoreItem's "scope" column). */
class ScopeConfig {
    companion object {
        const val SCOPE_DEFAULT = 0

        /** Process-wide; a screen that lists another scope's items switches it before building them. */
        var currentScope = SCOPE_DEFAULT
    }
}
