/*
 * Contract turning a photo file into ImageInsights; it suspends while the analysis runs.
 */
package app.placed.ai.device

import java.io.File

/** Analyzes a photo for name suggestions and recognized text. */
interface ImageAnalysisService {
    suspend fun analyze(photo: File): ImageInsights
}
