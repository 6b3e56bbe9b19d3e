/*
 * Defines an unchecked exception type that carries only a message, for policy breaches.
 */
package app.tasks;

public class PolicyViolation extends RuntimeException {
    public PolicyViolation(String message) {
        super(message);
    }
}
