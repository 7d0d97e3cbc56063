package ir.syvinix.BasiratFatemi.others;

import android.util.Pair;

public final class StringUtils {

    /**
     * Arabic diacritics (harakat, tanvin, shadda, sukun, superscript alef) and tatweel
     */
    static boolean isDiacritic(char c) {
        return (c >= '\u064B' && c <= '\u065F') || c == '\u0670' || c == '\u0640';
    }

    /**
     * Finds the next match of word in text at or after from. Letters are matched as
     * TextNormalizer.normalize maps them and diacritics in the text are passed over,
     * so the match may be longer than the word.
     *
     * @return (start, end) of the match, or (-1, -1) when there is none
     */
    public static Pair<Integer, Integer> findMatch(String text, String word, int from) {
        String normalizedText = TextNormalizer.normalize(text);
        String normalizedWord = TextNormalizer.normalize(word);
        if (normalizedWord.length() > 0) {
            for (int start = Math.max(from, 0); start < normalizedText.length(); start++) {
                if (isDiacritic(normalizedText.charAt(start))) continue;
                int t = start;
                int w = 0;
                while (w < normalizedWord.length() && t < normalizedText.length()) {
                    if (isDiacritic(normalizedText.charAt(t))) {
                        t++;
                    } else if (normalizedText.charAt(t) == normalizedWord.charAt(w)) {
                        t++;
                        w++;
                    } else {
                        break;
                    }
                }
                if (w == normalizedWord.length()) return new Pair<Integer, Integer>(start, t);
            }
        }
        return new Pair<Integer, Integer>(-1, -1);
    }
}
