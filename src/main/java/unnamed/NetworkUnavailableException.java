/*
 * A field-less ApiException subtype, told apart from the others only by its type.
 */
package unnamed;

public class NetworkUnavailableException extends ApiException {
}
