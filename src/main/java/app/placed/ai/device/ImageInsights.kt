/*
 * Result of photo analysis: name suggestions plus text read from the image.
 */
package app.placed.ai.device

data class ImageInsights(
    /** Name candidates for the photo. */
    val suggestions: List<NameSuggestion>,
    /** Text found in the image. */
    val recognizedText: String,
)
