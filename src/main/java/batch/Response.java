/*
 * Declares an empty response type with no fields or behaviour, so instances carry only identity.
 */
package batch;

public class Response {
}
