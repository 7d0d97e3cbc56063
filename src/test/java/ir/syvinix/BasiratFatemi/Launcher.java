package ir.syvinix.BasiratFatemi;

import org.junit.Test;

/**
 * Starts the app as Android would and prints the screen that opens:
 * mvn test -Dtest=Launcher
 */
public class Launcher extends App {

    /**
     * Prints rather than asserts, so it fails only if starting throws.
     */
    @Test
    public void startTheApp() {
        // start() and describe() are inherited from App.
        System.out.println(describe(start()));
    }
}
