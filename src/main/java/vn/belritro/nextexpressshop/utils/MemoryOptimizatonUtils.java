/*
 * Asks the runtime to collect garbage through both System.gc and Runtime.gc.
 */
package vn.belritro.nextexpressshop.utils;

public class MemoryOptimizatonUtils {
    public void gc() {
        System.gc();
        Runtime.getRuntime().gc();
    }
}
