/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package ir.syvinix.BasiratFatemi;

public final class EmptyHolder {
}
