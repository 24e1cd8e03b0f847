/*
 * Holds a sound's numeric id with an editable title and uri string.
 */
package com.elsanor.clockios.lib.common.data

data class AlarmSound(val id: Int, var title: String, var uri: String)
