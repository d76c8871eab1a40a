/*
 * Empty class: it carries no fields, methods or state.
 */
package app.placed;

public final class PlacedApp_ComponentTreeDeps {
}
