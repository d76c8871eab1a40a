/*
 * Enumerates the three selectable theme modes: SYSTEM, LIGHT and DARK.
 */
package app.placed.domain.model

enum class ThemeMode {
    SYSTEM,
    LIGHT,
    DARK,
}
