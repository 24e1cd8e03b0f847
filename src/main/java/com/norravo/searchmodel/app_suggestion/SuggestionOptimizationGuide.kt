/*
 * Empty class whose private constructor blocks instantiation from outside.
 */
package com.norravo.searchmodel.app_suggestion

class SuggestionOptimizationGuide private constructor()
