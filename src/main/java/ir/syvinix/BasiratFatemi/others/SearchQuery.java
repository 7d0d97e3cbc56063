package ir.syvinix.BasiratFatemi.others;

public final class SearchQuery {

    /**
     * The typed word as it is searched: trimmed and normalized
     */
    public static String prepare(String word) {
        return TextNormalizer.normalize(word.trim());
    }
}
