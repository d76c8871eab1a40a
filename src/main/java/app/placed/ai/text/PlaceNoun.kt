/*
 * One entry of Lexicon.placeNouns: a place noun in Polish and English with the stems both
 * indexes look it up by.
 */
package app.placed.ai.text

/**
 * [rank] orders a location path (0 a whole home or car, 4 a box); [compounds] marks rooms that
 * get the home segment in front of them. [gender] is 'm', 'f' or 'n', for adjective agreement.
 */
class PlaceNoun(
    val pl: String,
    val en: String,
    val gender: Char,
    val rank: Int,
    val compounds: Boolean = false,
    plExtraStems: List<String> = emptyList(),
) {
    /** Stem of the Polish form plus the hand-written stems of forms the stemmer can't reach. */
    val plStems: List<String> = listOf(PolishText.stem(PolishText.normalize(pl))) + plExtraStems

    /** The English form as one token (spaces dropped, as for a bigram) and its plural. */
    val enStems: List<String> = PolishText.normalize(en).replace(" ", "").let { listOf(it, it + "s") }
}
