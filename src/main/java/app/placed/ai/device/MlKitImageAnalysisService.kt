/*
 * Turns a photo file into up to four name suggestions with categories, plus the recognized text,
 * by running ML Kit image labeling and then Latin text recognition on the same decoded image.
 * Words from the text are tried before image labels, so text-derived names come first and win any
 * name collision. Each ML Kit step is wrapped so that a failure gives an empty result instead of
 * an exception.
 */
package app.placed.ai.device

import android.content.Context
import android.net.Uri
import app.placed.ai.text.Lexicon
import app.placed.ai.text.PolishText
import app.placed.domain.model.Category
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * On-device image analysis: ML Kit image labeling picks out what is visible,
 * and Latin text recognition reads any text in the photo. Both are turned into
 * up to four name suggestions with a guessed category.
 */
@Singleton
class MlKitImageAnalysisService @Inject constructor(
    @ApplicationContext private val context: Context,
) : ImageAnalysisService {

    override suspend fun analyze(photo: File): ImageInsights = withContext(Dispatchers.Default) {
        // If the file cannot be loaded or decoded, analysis stops at once with no suggestions and
        // empty text.
        val image = runCatching { InputImage.fromFilePath(context, Uri.fromFile(photo)) }
            .getOrNull() ?: return@withContext ImageInsights(emptyList(), "")

        val pl = Locale.getDefault().language == "pl"
        // ML Kit drops labels below 0.6 confidence. The client is closed in finally even when
        // processing throws, and any failure leaves the label list empty.
        val labels = runCatching {
            val labeler = ImageLabeling.getClient(
                ImageLabelerOptions.Builder().setConfidenceThreshold(0.6f).build(),
            )
            try { labeler.process(image).await() } finally { labeler.close() }
        }.getOrDefault(emptyList())

        val recognizedText = runCatching {
            val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            try { recognizer.process(image).await().text } finally { recognizer.close() }
        }.getOrDefault("")

        // Insertion order becomes the output order, and putIfAbsent keeps the first category seen
        // for a name. For example, three text names and two labels yield the three text names plus
        // the highest-confidence label.
        val suggestions = LinkedHashMap<String, NameSuggestion>()

        // Words from the recognized text are considered first.
        recognizedText.split(Regex("\\s+")).take(60).forEach { word ->
            if (word.length < 4) return@forEach
            // A word counts only when Lexicon maps its normalized stem to a category other than
            // OTHER. Only the first 60 whitespace-separated tokens are checked.
            val cat = Lexicon.categoryFor(listOf(PolishText.stem(PolishText.normalize(word))))
            if (cat != Category.OTHER) {
                val name = PolishText.capitalize(word.lowercase().trim('.', ',', ':', ';'))
                suggestions.putIfAbsent(name, NameSuggestion(name, cat))
            }
        }

        // Then the visible objects, named in Polish or English depending on the device language.
        labels.sortedByDescending { it.confidence }.forEach { label ->
            val hit = Lexicon.imageLabels[label.text] ?: return@forEach
            val name = if (pl) hit.pl else hit.en
            suggestions.putIfAbsent(name, NameSuggestion(name, hit.category))
        }

        ImageInsights(suggestions.values.take(4), recognizedText.trim())
    }
}
