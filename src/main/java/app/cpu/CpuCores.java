/*
 * Reports the processor count the JVM sees, via Runtime.availableProcessors.
 */
package app.cpu;

abstract class CpuCores {
    static int count() {
        return Runtime.getRuntime().availableProcessors();
    }
}
