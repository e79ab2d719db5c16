/*
 * Declares an empty final class with no members or behaviour.
 */
package raldezo.common.free;

public final class Reserved {

}
