/*
 * Only two sizes; renaming a constant breaks reading values already stored.
 */
package core.app.android.common.data.settings.model

/** The text size setting; the names are the values stored under "font_size". */
enum class FontSize {
    NORMAL,
    LARGE
}
