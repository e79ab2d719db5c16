/*
 * Declares an empty final class with no members or behavior.
 */
package raldezo.common;

public final class Placeholder {
}
