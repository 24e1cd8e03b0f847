/*
 * Stores ints in one growable IntArray used as a stack: pushTriple and pushQuad append groups, and
 * pop removes single values from the top. sort reorders the whole contents as three-int records,
 * comparing by first value and then second, with an in-place quicksort whose indices step by 3.
 */
package app.util.sort

import app.util.errors.reportInvalidState

/**
 * Growable stack of ints. Its entries can be sorted in groups of three,
 * ordered by the first value of each group and then by the second.
 */
internal class IntTripleStack(defSize: Int) {

    private var size = 0
    private var data: IntArray = IntArray(defSize)

    /**
     * a and b are record start offsets; full equality counts as less, so equal keys still move
     * left of the pivot.
     */
    private inline fun lessThan(a: Int, b: Int): Boolean =
        data[a] < data[b] || data[a] == data[b] && data[a + 1] <= data[b + 1]

    private inline fun partition(start: Int, end: Int, step: Int): Int {
        // Lomuto scheme with the record at end as pivot; lowIndex trails the last record known to
        // sort before it.
        var lowIndex = start - step
        var highIndex = end

        var j = start
        while (j < highIndex) {
            if (lessThan(j, end)) {
                lowIndex += step
                swapTriple(lowIndex, j)
            }
            j += step
        }

        lowIndex += step

        swapTriple(lowIndex, highIndex)

        return lowIndex
    }

    private fun quickSort(start: Int, end: Int, step: Int) {
        if (start < end) {
            val partitionIndex = partition(start, end, step)
            quickSort(start, partitionIndex - step, step)
            quickSort(partitionIndex + step, end, step)
        }
    }

    private fun grow(array: IntArray): IntArray {
        val currentCapacity = array.size
        // Capacity doubles, and the copy becomes data before the caller writes into it.
        val newCapacity = currentCapacity shl 1
        return array.copyOf(newCapacity)
            .also { data = it }
    }

    private fun swapTriple(a: Int, b: Int) {
        val arr = data
        arr.swap(a, b)
        arr.swap(a + 1, b + 1)
        arr.swap(a + 2, b + 2)
    }

    val currentSize: Int
        get() = size

    fun valueAt(index: Int): Int =
        data[index]

    val isNotEmpty: Boolean
        get() = size != 0

    fun pop(): Int {
        // Removes one int, not a whole record.
        val idx = --size
        return data[idx]
    }

    fun pushTriple(value: Int, prevTop: Int, index: Int) {
        val s = size
        var arr = data

        val newSize = s + 3
        if (newSize >= arr.size) {
            arr = grow(arr)
        }

        // Example: value 10, prevTop 4 and index 2 store 12, 6 and 2.
        arr[s] = value + index
        arr[s + 1] = prevTop + index
        arr[s + 2] = index
        size = newSize
    }

    fun pushQuad(a: Int, b: Int, c: Int, d: Int) {
        val s = size
        var arr = data

        val newSize = s + 4
        if (newSize >= arr.size) {
            arr = grow(arr)
        }

        arr[s] = a
        arr[s + 1] = b
        arr[s + 2] = c
        arr[s + 3] = d
        size = newSize
    }

    fun sort() {
        val stackSize = size

        if (stackSize % 3 != 0) {
            reportInvalidState("Array size not a multiple of 3")
        }

        // Zero or one record is already sorted; for example, (5,2,0),(3,9,3),(5,1,6) become
        // (3,9,3),(5,1,6),(5,2,0).
        if (stackSize > 3) {
            quickSort(0, stackSize - 3, 3)
        }
    }
}
