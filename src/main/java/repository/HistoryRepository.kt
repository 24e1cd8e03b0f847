/*
 * Calculations are turned into HistoryEntity rows by toCalculationHistory or toConversionHistory
 * and written through insert; reads come from the DAO's observed rows, each mapped to a History
 * record. Deleting a calculation reads one snapshot of that flow and deletes every row whose
 * calculation is equal to it.
 */
package repository

import android.content.Context
import app.calc.Calculation
import app.calc.History
import app.calc.toCalculationHistory
import app.calc.toConversionHistory
import app.history.model.toHistoryRecord
import app.history.model.HistoryEntity
import history.CalculatorDatabase
import history.HistoryDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The calculator's history: calculations and conversions kept in the History table, newest first.
 */
class HistoryRepository(private val historyDao: HistoryDao) {

    /**
     * Uses the DAO of the shared CalculatorDatabase instance.
     */
    constructor(context: Context) : this(CalculatorDatabase.getInstance(context).historyDao())

    /** Every saved row, newest first; emits again after each change. */
    @Suppress("UNCHECKED_CAST")
    val history: Flow<List<History>> = (historyDao.observeAll() as Flow<List<HistoryEntity>>)
        .map { rows -> rows.map { it.toHistoryRecord() } }

    suspend fun saveHistory(calculation: Calculation) {
        insert(calculation.toCalculationHistory())
    }

    /**
     * Same as saveHistory.
     */
    suspend fun save(calculation: Calculation) = saveHistory(calculation)

    suspend fun saveConversion(calculation: Calculation, from: String, to: String, category: String) {
        insert(calculation.toConversionHistory(from, to, category))
    }

    suspend fun delete(id: Int) {
        historyDao.deleteById(id)
    }

    /** Deletes the saved rows holding this calculation. */
    suspend fun delete(calculation: Calculation) {
        // first takes a single snapshot; rows match by equality of calculation, each match is
        // deleted by its own DAO call, and no match deletes nothing.
        history.first().filter { it.calculation == calculation }.forEach { historyDao.deleteById(it.id) }
    }

    /**
     * Removes every row, calculations and conversions alike.
     */
    suspend fun clear() {
        historyDao.deleteAll()
    }

    private suspend fun insert(entity: HistoryEntity) {
        historyDao.insert(entity)
    }
}
