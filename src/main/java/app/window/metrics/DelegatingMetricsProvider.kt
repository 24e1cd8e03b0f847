/*
 * Forwards createMetrics unchanged to DefaultMetricsProvider through Kotlin interface delegation.
 */
package app.window.metrics

object DelegatingMetricsProvider : MetricsProvider by DefaultMetricsProvider
