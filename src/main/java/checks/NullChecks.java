/*
 * Throws NullPointerException naming the value when it is null; checkParameter only delegates to
 * checkExpressionValue.
 */
package checks;

public final class NullChecks {

    public static void checkParameter(Object value, String name) {
        checkExpressionValue(value, name);
    }

    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) {
            // For a null value named "id", the message reads "id is null".
            throw new NullPointerException(expression + " is null");
        }
    }
}
