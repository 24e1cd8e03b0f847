/*
 * Holds an SQL string with optional positional arguments and writes those arguments onto a
 * BindableStatement when bind is called. bind forwards to the shared bindAll, which walks the
 * array in order and passes each Kotlin value to the typed bind call that fits its runtime type.
 */
package db.statement

class BindableQuery(
    private val query: String,
    private val bindArgs: Array<out Any?>?
) : SqlQuery {

    /**
     * Builds a query with no arguments, so bind leaves the statement untouched.
     */
    constructor(query: String) : this(query, null)

    override val sql: String
        get() = query


    override fun bind(statement: BindableStatement) {
        bindAll(statement, bindArgs)
    }

    companion object {
        /**
         * Float widens to double, every integer kind widens to long, and Boolean becomes 1 or 0.
         * Any other type throws, after earlier array entries have already been bound.
         */
        private fun bindValue(statement: BindableStatement, i: Int, value: Any?) {
            when (value) {
                null -> statement.bindNull(i)
                is ByteArray -> statement.bindBlob(i, value)
                is Float -> statement.bindDouble(i, value.toDouble())
                is Double -> statement.bindDouble(i, value)
                is Long -> statement.bindLong(i, value)
                is Int -> statement.bindLong(i, value.toLong())
                is Short -> statement.bindLong(i, value.toLong())
                is Byte -> statement.bindLong(i, value.toLong())
                is String -> statement.bindString(i, value)
                is Boolean -> statement.bindLong(i, if (value) 1L else 0L)

                else -> {
                    throw IllegalArgumentException(
                        "Cannot bind $value at index $i" +
                                " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }


        fun bindAll(statement: BindableStatement, values: Array<out Any?>?) {
            // A null array binds nothing, and an empty array skips the loop with the same result.
            if (values == null) {
                return
            }
            var i = 0

            // Bind indices are 1-based.
            while (i < values.size) {
                val value = values[i]
                // i is incremented before the bind call, so array index 0 goes to statement index
                // 1; for ["a", 5] this calls bindString(1, "a") and then bindLong(2, 5L).
                i++
                bindValue(statement, i, value)
            }


        }
    }
}
