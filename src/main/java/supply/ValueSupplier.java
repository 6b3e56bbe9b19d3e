/*
 * Supplies one value on demand and, unlike java.util.function.Supplier, may throw checked
 * exceptions.
 */
package supply;

public interface ValueSupplier {
    Object get() throws Exception;
}
