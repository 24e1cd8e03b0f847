/*
 * Holds one string constant, the text "collection", for code that refers to it by this name.
 */
package l.hjn

object EXeZhRpQxMHg {
    const val dQTIzMkrUAuldkP = "collection"
}
