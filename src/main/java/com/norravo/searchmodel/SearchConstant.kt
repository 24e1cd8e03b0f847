/*
 * Holds DISCOVERY_URL as a mutable top-level var that callers may reassign.
 */
package com.norravo.searchmodel

var DISCOVERY_URL = ""
