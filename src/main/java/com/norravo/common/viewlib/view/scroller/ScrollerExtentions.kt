/*
 * Flattens items into a list with a Label row before each run of equal section names, and gives
 * the view each label's index in that list.
 */
package com.norravo.common.viewlib.view.scroller

/**
 * @param data :  list ItemData
 * @return list [Label, ItemData]
 */
fun LetterScrollerView.setData(data: ArrayList<ToScrollerData>): List<ToScrollerData> {
    val dataWithLabel = ArrayList<ToScrollerData>()
    val labelMapToPosition = HashMap<String, Int>()
    var currentLetter: String? = null
    var position = 0
    data.forEach {
        val scrollerData = it.toScrollerData()
        val label = mIndexer.computeSectionName(scrollerData)
        if (label != currentLetter) {
            // If the indexer yields A, A, B, the map holds A→0 and B→3; a label that recurs
            // non-adjacently is added again and its position overwritten.
            labelMapToPosition[label] = position
            dataWithLabel.add(Label(label))
            position++
            currentLetter = label
        }
        dataWithLabel.add(it)
        position++
    }
    setLabelMapToPosition(labelMapToPosition)
    return dataWithLabel
}
