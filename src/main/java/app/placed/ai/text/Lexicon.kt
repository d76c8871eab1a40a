/*
 * Holds the fixed Polish and English vocabulary that the text parser and image labelling read
 * from: place nouns, item words grouped by category, category names, concept-to-item associations
 * and image-classifier label mappings. Every word list is normalized and stemmed through
 * PolishText once, when the object initializes, so callers must pass tokens and stems in that same
 * form for lookups to match. placeNoun resolves a token through two stem indexes built from
 * placeNouns. categoryFor and categoryNamed map stems to a Category by scanning insertion-ordered
 * maps, and related expands a stem into associated item stems. All state is read-only after
 * initialization.
 */
package app.placed.ai.text

import app.placed.domain.model.Category

/** The domain vocabulary the parser reasons over: place nouns and item → category / related-item
 *  associations. */
object Lexicon {

    /** Default place label: Polish "Dom" / English "Home". */
    val HOME_PL = "Dom"
    /** English counterpart of HOME_PL. */
    val HOME_EN = "Home"

    /**
     * Arguments are the Polish form, the English form, a gender letter and a number; the list runs
     * in ascending order of that number from 0 to 4, and compounds = true appears only on entries
     * numbered 1. Extra Polish stems must be lowercase and free of diacritics, like "polc" or
     * "lodowc", because placeNoun compares them with PolishText.stem output on normalized tokens;
     * a stem written any other way can never match.
     */
    val placeNouns: List<PlaceNoun> = listOf(
        PlaceNoun("dom", "home", 'm', 0),
        PlaceNoun("mieszkanie", "apartment", 'n', 0, plExtraStems = listOf("mieszkan")),
        PlaceNoun("biuro", "office", 'n', 0),
        PlaceNoun("praca", "work", 'f', 0),
        PlaceNoun("samochód", "car", 'm', 0, plExtraStems = listOf("samochodz", "aut", "auc")),
        PlaceNoun("działka", "allotment", 'f', 0, plExtraStems = listOf("dzialc")),
        PlaceNoun("sypialnia", "bedroom", 'f', 1, compounds = true, plExtraStems = listOf("sypialn")),
        PlaceNoun("kuchnia", "kitchen", 'f', 1, compounds = true, plExtraStems = listOf("kuchn")),
        PlaceNoun("łazienka", "bathroom", 'f', 1, compounds = true, plExtraStems = listOf("lazienc")),
        PlaceNoun("salon", "living room", 'm', 1, compounds = true),
        PlaceNoun("przedpokój", "hallway", 'm', 1, compounds = true),
        PlaceNoun("korytarz", "corridor", 'm', 1, compounds = true),
        PlaceNoun("garaż", "garage", 'm', 1, compounds = true),
        PlaceNoun("piwnica", "basement", 'f', 1, compounds = true),
        PlaceNoun("strych", "attic", 'm', 1, compounds = true),
        PlaceNoun("gabinet", "study", 'm', 1, compounds = true),
        PlaceNoun("pokój", "room", 'm', 1, compounds = true),
        PlaceNoun("balkon", "balcony", 'm', 1, compounds = true),
        PlaceNoun("garderoba", "closet", 'f', 1, compounds = true),
        PlaceNoun("spiżarnia", "pantry", 'f', 1, compounds = true, plExtraStems = listOf("spizarn")),
        PlaceNoun("pralnia", "laundry", 'f', 1, compounds = true, plExtraStems = listOf("praln")),
        PlaceNoun("jadalnia", "dining room", 'f', 1, compounds = true, plExtraStems = listOf("jadaln")),
        PlaceNoun("komórka", "storage room", 'f', 1, compounds = true, plExtraStems = listOf("komorc")),
        PlaceNoun("biurko", "desk", 'n', 2),
        PlaceNoun("szafa", "wardrobe", 'f', 2),
        PlaceNoun("szafka", "cabinet", 'f', 2, plExtraStems = listOf("szafc")),
        PlaceNoun("komoda", "dresser", 'f', 2, plExtraStems = listOf("komodz")),
        PlaceNoun("regał", "shelving unit", 'm', 2),
        PlaceNoun("stół", "table", 'm', 2),
        PlaceNoun("stolik", "side table", 'm', 2),
        PlaceNoun("łóżko", "bed", 'n', 2),
        PlaceNoun("kanapa", "sofa", 'f', 2),
        PlaceNoun("lodówka", "fridge", 'f', 2, plExtraStems = listOf("lodowc")),
        PlaceNoun("kredens", "sideboard", 'm', 2),
        PlaceNoun("sejf", "safe", 'm', 2),
        PlaceNoun("wieszak", "coat rack", 'm', 2),
        PlaceNoun("parapet", "windowsill", 'm', 2),
        PlaceNoun("bagażnik", "trunk", 'm', 2),
        PlaceNoun("schowek", "glove box", 'm', 2, plExtraStems = listOf("schowk")),
        PlaceNoun("witryna", "display case", 'f', 2),
        PlaceNoun("szuflada", "drawer", 'f', 3, plExtraStems = listOf("szufladz")),
        PlaceNoun("półka", "shelf", 'f', 3, plExtraStems = listOf("polc")),
        PlaceNoun("piętro", "level", 'n', 3, plExtraStems = listOf("pietrz")),
        PlaceNoun("przegródka", "compartment", 'f', 3, plExtraStems = listOf("przegrodc")),
        PlaceNoun("kieszeń", "pocket", 'f', 3, plExtraStems = listOf("kieszen", "kieszon")),
        PlaceNoun("pudełko", "box", 'n', 4),
        PlaceNoun("pudło", "crate", 'n', 4, plExtraStems = listOf("pudl")),
        PlaceNoun("karton", "carton", 'm', 4),
        PlaceNoun("skrzynka", "case", 'f', 4, plExtraStems = listOf("skrzync")),
        PlaceNoun("skrzynia", "chest", 'f', 4, plExtraStems = listOf("skrzyn")),
        PlaceNoun("torba", "bag", 'f', 4),
        PlaceNoun("torebka", "handbag", 'f', 4, plExtraStems = listOf("torebc")),
        PlaceNoun("plecak", "backpack", 'm', 4),
        PlaceNoun("walizka", "suitcase", 'f', 4, plExtraStems = listOf("walizc")),
        PlaceNoun("koszyk", "basket", 'm', 4),
        PlaceNoun("słoik", "jar", 'm', 4),
        PlaceNoun("teczka", "folder", 'f', 4, plExtraStems = listOf("teczc")),
        PlaceNoun("segregator", "binder", 'm', 4),
        PlaceNoun("koperta", "envelope", 'f', 4, plExtraStems = listOf("koperc")),
        PlaceNoun("szkatułka", "jewelry box", 'f', 4, plExtraStems = listOf("szkatulc")),
        PlaceNoun("pojemnik", "container", 'm', 4),
        PlaceNoun("worek", "sack", 'm', 4, plExtraStems = listOf("work")),
        PlaceNoun("organizer", "organizer", 'm', 4),
        PlaceNoun("portfel", "wallet", 'm', 4),
    )

    /**
     * Polish stem to noun index: flatMap pairs every stem of every noun with that noun, and toMap
     * keeps the last pair for a repeated key, so if two nouns share a stem the one listed later in
     * placeNouns silently wins.
     */
    private val plNounByStem: Map<String, PlaceNoun> =
        placeNouns.flatMap { n -> n.plStems.map { it to n } }.toMap()
    /**
     * English index, built the same way with the same last-wins rule; placeNoun queries it with
     * the normalized token itself, unstemmed, and consults it before the Polish index, so a token
     * found here is never tried as Polish.
     */
    private val enNounByStem: Map<String, PlaceNoun> =
        placeNouns.flatMap { n -> n.enStems.map { it to n } }.toMap()

    /** Resolve a normalized query token to a place noun, if it is one; the flag is true for an English match. */
    fun placeNoun(normalizedToken: String): Pair<PlaceNoun, Boolean>? =
        enNounByStem[normalizedToken]?.let { it to true }
            ?: plNounByStem[PolishText.stem(normalizedToken)]?.let { it to false }

    /** Search-index terms for [category] in Polish and English. Empty for OTHER. */
    fun categoryIndexTerms(category: Category): String = when (category) {
        // Each value is a single space-separated string of terms, with the Polish side written
        // without diacritics ("narzedzia", "bizuteria", "podroze").
        Category.DOCUMENTS   -> "dokumenty documents"
        Category.KEYS        -> "klucze keys"
        Category.ELECTRONICS -> "elektronika electronics"
        Category.TOOLS       -> "narzedzia tools"
        Category.CLOTHING    -> "ubrania clothing"
        Category.JEWELRY     -> "bizuteria jewelry"
        Category.FINANCE     -> "finanse finance"
        Category.HEALTH      -> "zdrowie health"
        // One word only, because the Polish and English terms are identical.
        Category.SPORT       -> "sport"
        Category.TRAVEL      -> "podroze travel"
        Category.HOME        -> "domowe household"
        Category.OTHER       -> ""
    }

    /**
     * Normalizes, then stems, every word, so related forms that stem alike collapse into one set
     * entry; this is why lists can name both "klucz" and "klucze" without harm.
     */
    private fun stemSet(vararg words: String): Set<String> =
        words.map { PolishText.stem(PolishText.normalize(it)) }.toSet()

    /**
     * Item words per category. mapOf keeps insertion order, so iteration goes from DOCUMENTS to
     * HOME, and when a stem sits in more than one set, the earlier category is the one categoryFor
     * and categoryNamed return. OTHER has no entry; it is only the fallback result.
     */
    private val categoryItems: Map<Category, Set<String>> = mapOf(
        Category.DOCUMENTS to stemSet("paszport", "dowód", "umowa", "akt", "świadectwo", "dyplom", "faktura", "polisa", "legitymacja", "certyfikat", "zaświadczenie", "dokument", "pit", "rachunek", "paragon", "gwarancja", "testament", "wiza", "passport", "contract", "certificate", "diploma", "invoice", "receipt", "warranty", "document", "license", "visa", "insurance"),
        Category.KEYS to stemSet("klucz", "klucze", "kluczyk", "kluczyki", "brelok", "key", "keys", "keychain", "fob"),
        Category.ELECTRONICS to stemSet("ładowarka", "kabel", "słuchawki", "telefon", "laptop", "tablet", "aparat", "powerbank", "pendrive", "dysk", "bateria", "baterie", "zasilacz", "konsola", "pad", "myszka", "klawiatura", "głośnik", "router", "przejściówka", "adapter", "charger", "cable", "headphones", "earbuds", "phone", "camera", "battery", "batteries", "mouse", "keyboard", "speaker", "drive"),
        Category.TOOLS to stemSet("młotek", "wiertarka", "śrubokręt", "piła", "miarka", "kombinerki", "wkrętarka", "poziomica", "taśma", "klej", "śruby", "gwoździe", "hammer", "drill", "screwdriver", "saw", "wrench", "pliers", "tape", "glue", "screws", "nails"),
        Category.CLOTHING to stemSet("kurtka", "czapka", "rękawiczki", "szalik", "buty", "płaszcz", "sukienka", "garnitur", "koszula", "spodnie", "sweter", "jacket", "hat", "gloves", "scarf", "shoes", "coat", "dress", "suit", "shirt"),
        Category.JEWELRY to stemSet("pierścionek", "obrączka", "zegarek", "naszyjnik", "kolczyki", "bransoletka", "ring", "watch", "necklace", "earrings", "bracelet"),
        Category.FINANCE to stemSet("karta", "gotówka", "portfel", "pieniądze", "czek", "card", "cash", "wallet", "money"),
        Category.HEALTH to stemSet("leki", "lekarstwa", "lek", "termometr", "apteczka", "okulary", "recepta", "tabletki", "ciśnieniomierz", "medicine", "pills", "thermometer", "glasses", "prescription"),
        Category.SPORT to stemSet("rower", "piłka", "narty", "rakieta", "kask", "namiot", "śpiwór", "hantle", "rolki", "łyżwy", "bike", "ball", "skis", "racket", "helmet", "tent", "skates"),
        Category.TRAVEL to stemSet("walizka", "plecak", "bilet", "bilety", "przewodnik", "mapa", "suitcase", "backpack", "ticket", "tickets", "luggage"),
        Category.HOME to stemSet("żarówka", "żarówki", "świeczki", "ozdoby", "bombki", "choinka", "lampki", "obrus", "pościel", "ręczniki", "bulb", "bulbs", "candles", "decorations", "ornaments", "towels"),
    )

    /**
     * Words that name a category as a whole rather than an item in it. categoryNamed checks these
     * before any item words. Some words, such as "pieniądze" and "leki", appear both here and in
     * categoryItems.
     */
    private val categoryNames: Map<Category, Set<String>> = mapOf(
        Category.DOCUMENTS to stemSet("dokument", "dokumenty", "papiery", "document", "documents", "papers"),
        Category.KEYS to stemSet("klucze", "keys"),
        Category.ELECTRONICS to stemSet("elektronika", "sprzęt", "electronics", "gadgets"),
        Category.TOOLS to stemSet("narzędzia", "narzędzie", "tools"),
        Category.CLOTHING to stemSet("ubrania", "odzież", "ciuchy", "clothes", "clothing"),
        Category.JEWELRY to stemSet("biżuteria", "jewelry", "jewellery"),
        Category.FINANCE to stemSet("finanse", "pieniądze", "finance", "money"),
        Category.HEALTH to stemSet("zdrowie", "leki", "health", "medicine"),
        Category.SPORT to stemSet("sport", "sportowe", "sports"),
        Category.TRAVEL to stemSet("podróż", "podróże", "travel"),
        Category.HOME to stemSet("domowe", "household"),
    )

    /**
     * Item stems that may also stand for their category's name in categoryNamed. A specific item
     * such as "paszport" is not here, so categoryNamed returns null for its stem while categoryFor
     * still returns DOCUMENTS.
     */
    private val GENERIC_ITEM_STEMS = stemSet("dokument", "document")

    /**
     * Returns the category of the first stem in the list that belongs to any item set, so stem
     * order outranks category order. For stems of "walizka" then "paszport", the first stem
     * already matches TRAVEL, and TRAVEL is returned even though the second would give DOCUMENTS.
     */
    fun categoryFor(stems: List<String>): Category {
        for (stem in stems) {
            // The return inside let leaves categoryFor directly (let is inline), ending the scan
            // on the first hit; a miss moves on to the next stem.
            categoryItems.entries.firstOrNull { stem in it.value }?.let { return it.key }
        }
        // Reached when no stem matches, including for an empty list.
        return Category.OTHER
    }

    /** Category named by [stem]; among item words only the generic ones count as a category name. */
    fun categoryNamed(stem: String): Category? =
        categoryNames.entries.firstOrNull { stem in it.value }?.key
            ?: categoryItems.entries.firstOrNull { stem in it.value && stem in GENERIC_ITEM_STEMS }?.key

    /**
     * Each pair maps trigger stems to the item stems they suggest, independent of categoryItems. A
     * stem may appear in several triggers, and a word can be both trigger and item: "choinka"
     * appears on both sides of the Christmas pair.
     */
    private val concepts: List<Pair<Set<String>, Set<String>>> = listOf(
        stemSet("podróż", "podróży", "wyjazd", "wakacje", "urlop", "lot", "samolot", "lotnisko", "granica", "travel", "trip", "vacation", "holiday", "flight", "airport", "abroad")
            to stemSet("paszport", "dowód", "bilet", "bilety", "wiza", "walizka", "plecak", "przejściówka", "przewodnik", "mapa", "passport", "ticket", "tickets", "visa", "suitcase", "luggage"),
        stemSet("samochód", "auto", "jazda", "kierowca", "car", "driving", "vehicle")
            to stemSet("kluczyki", "kluczyk", "rejestracyjny", "prawo", "polisa", "license", "registration"),
        stemSet("pieniądze", "płatność", "zakupy", "płacenie", "payment", "shopping", "pay")
            to stemSet("portfel", "karta", "gotówka", "wallet", "card", "cash"),
        stemSet("święta", "gwiazdka", "choinka", "boże", "christmas", "xmas")
            to stemSet("bombki", "choinka", "lampki", "ozdoby", "ornaments", "decorations", "lights"),
        stemSet("zima", "śnieg", "mróz", "winter", "snow")
            to stemSet("rękawiczki", "czapka", "szalik", "narty", "łyżwy", "kurtka", "gloves", "scarf", "skis", "skates"),
        stemSet("ładowanie", "prąd", "zasilanie", "charging", "power")
            to stemSet("ładowarka", "kabel", "powerbank", "zasilacz", "bateria", "baterie", "charger", "cable", "battery"),
        stemSet("lekarz", "choroba", "przeziębienie", "gorączka", "doctor", "sick", "illness", "fever")
            to stemSet("leki", "lekarstwa", "recepta", "termometr", "apteczka", "tabletki", "medicine", "pills", "prescription", "thermometer"),
        stemSet("remont", "naprawa", "majsterkowanie", "repair", "fix", "diy")
            to stemSet("młotek", "wiertarka", "śrubokręt", "piła", "miarka", "kombinerki", "wkrętarka", "poziomica", "hammer", "drill", "screwdriver", "wrench", "pliers"),
        stemSet("tożsamość", "urząd", "bank", "identity")
            to stemSet("dowód", "paszport", "legitymacja", "passport"),
        stemSet("muzyka", "music")
            to stemSet("słuchawki", "głośnik", "headphones", "speaker", "earbuds"),
        stemSet("biwak", "kemping", "camping")
            to stemSet("namiot", "śpiwór", "tent"),
    )

    /**
     * Collects the item stems of every concept whose trigger set contains the stem, with no early
     * exit, so overlapping concepts add their items together. For the stem of "samochód" the
     * result is the stems of "kluczyki", "kluczyk", "rejestracyjny", "prawo", "polisa", "license"
     * and "registration". A stem found in no trigger gives an empty set.
     */
    fun related(stem: String): Set<String> {
        // A fresh set on every call; += copies the elements in, so the returned set never shares
        // storage with the concept sets.
        val out = mutableSetOf<String>()
        concepts.filter { stem in it.first }.forEach { out += it.second }
        return out
    }


    /** An image-classifier label mapped to a Polish name, its English form, and a category. */
    data class ImageLabel(val pl: String, val en: String, val category: Category)

    /** Image-classifier labels this lexicon maps, keyed by the classifier's label name. */
    val imageLabels: Map<String, ImageLabel> = mapOf(
        "Sunglasses" to ImageLabel("Okulary przeciwsłoneczne", "Sunglasses", Category.HEALTH),
        "Glasses" to ImageLabel("Okulary", "Glasses", Category.HEALTH),
        "Goggles" to ImageLabel("Gogle", "Goggles", Category.SPORT),
        "Mobile phone" to ImageLabel("Telefon", "Phone", Category.ELECTRONICS),
        "Computer" to ImageLabel("Laptop", "Laptop", Category.ELECTRONICS),
        "Tablet computer" to ImageLabel("Tablet", "Tablet", Category.ELECTRONICS),
        "Camera" to ImageLabel("Aparat", "Camera", Category.ELECTRONICS),
        "Television" to ImageLabel("Telewizor", "Television", Category.ELECTRONICS),
        "Musical instrument" to ImageLabel("Instrument", "Instrument", Category.OTHER),
        "Guitar" to ImageLabel("Gitara", "Guitar", Category.OTHER),
        "Piano" to ImageLabel("Pianino", "Piano", Category.OTHER),
        "Bag" to ImageLabel("Torba", "Bag", Category.TRAVEL),
        "Handbag" to ImageLabel("Torebka", "Handbag", Category.CLOTHING),
        "Luggage" to ImageLabel("Walizka", "Suitcase", Category.TRAVEL),
        "Shoe" to ImageLabel("Buty", "Shoes", Category.CLOTHING),
        "Sneakers" to ImageLabel("Buty sportowe", "Sneakers", Category.CLOTHING),
        "Jacket" to ImageLabel("Kurtka", "Jacket", Category.CLOTHING),
        "Jeans" to ImageLabel("Dżinsy", "Jeans", Category.CLOTHING),
        "Dress" to ImageLabel("Sukienka", "Dress", Category.CLOTHING),
        "Hat" to ImageLabel("Czapka", "Hat", Category.CLOTHING),
        "Swimwear" to ImageLabel("Strój kąpielowy", "Swimwear", Category.CLOTHING),
        "Umbrella" to ImageLabel("Parasol", "Umbrella", Category.OTHER),
        "Watch" to ImageLabel("Zegarek", "Watch", Category.JEWELRY),
        "Jewellery" to ImageLabel("Biżuteria", "Jewelry", Category.JEWELRY),
        "Ring" to ImageLabel("Pierścionek", "Ring", Category.JEWELRY),
        "Necklace" to ImageLabel("Naszyjnik", "Necklace", Category.JEWELRY),
        "Bracelet" to ImageLabel("Bransoletka", "Bracelet", Category.JEWELRY),
        "Toy" to ImageLabel("Zabawka", "Toy", Category.OTHER),
        "Bicycle" to ImageLabel("Rower", "Bicycle", Category.SPORT),
        "Helmet" to ImageLabel("Kask", "Helmet", Category.SPORT),
        "Ball" to ImageLabel("Piłka", "Ball", Category.SPORT),
        "Racket" to ImageLabel("Rakieta", "Racket", Category.SPORT),
        "Skateboard" to ImageLabel("Deskorolka", "Skateboard", Category.SPORT),
        "Tent" to ImageLabel("Namiot", "Tent", Category.SPORT),
        "Tool" to ImageLabel("Narzędzie", "Tool", Category.TOOLS),
        "Paper" to ImageLabel("Dokument", "Document", Category.DOCUMENTS),
        "Poster" to ImageLabel("Plakat", "Poster", Category.HOME),
        "Book" to ImageLabel("Książka", "Book", Category.OTHER),
        "Christmas" to ImageLabel("Ozdoby świąteczne", "Christmas decorations", Category.HOME),
        "Candle" to ImageLabel("Świeczki", "Candles", Category.HOME),
        "Towel" to ImageLabel("Ręczniki", "Towels", Category.HOME),
        "Cutlery" to ImageLabel("Sztućce", "Cutlery", Category.HOME),
        "Tableware" to ImageLabel("Zastawa", "Tableware", Category.HOME),
        "Wine" to ImageLabel("Wino", "Wine", Category.HOME),
    )
}
