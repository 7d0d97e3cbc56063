/*
 * Callback with no arguments, run when some work finishes.
 */
package ir.syvinix.BasiratFatemi.downloadManiger;

public interface CompletionCallback {

    void onComplete();
}
