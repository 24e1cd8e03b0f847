/*
 * Disk caching mode: source data, transformed result, or no caching.
 */
package app.imageload;

public enum DiskCacheMode {
  SOURCE,
  TRANSFORMED,
  NONE
}
