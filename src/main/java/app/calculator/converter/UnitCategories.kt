package app.calculator.converter

import app.calc.ConversionCategory
import app.calc.UnitCatalog

/** The converter's categories, as the calculator's display looks them up. */
object UnitCategories {
    val categories: List<ConversionCategory> get() = UnitCatalog.getCategories()
}
