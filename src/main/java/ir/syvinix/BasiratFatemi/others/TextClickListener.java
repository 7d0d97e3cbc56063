package ir.syvinix.BasiratFatemi.others;

/**
 * Listener for a click on a clickable part of a text line
 */
public interface TextClickListener {
    void onTextClick(String text);
}
