/*
 * Holds a fixed, in-memory table of measurement units grouped into fourteen categories and hands
 * it out through getCategories. The units for each category are first built as ConversionUnit
 * lists. Those lists are then wrapped in ConversionCategory values, each together with two of its
 * own units looked up by symbol. All data is built once, when the object is first accessed, and
 * the property declarations must keep their order because later ones read earlier ones during that
 * initialisation. Nothing here reassigns the data afterwards, so every caller gets the same list.
 */
package app.calc

import com.elsanor.calculator.R
import com.bykv.vk.openvk.preload.geckox.d.b.a.VOyb.EeSN

object UnitCatalog {
    /**
     * The numbers are relative to the entry given 1.0, here Degree. Radian's 57.29577951308232 is
     * 180/π degrees, and Arcminute's 0.016666… is 1/60 of a degree.
     */
    private val angleUnits = listOf(
        ConversionUnit("Arcminute", "amin", 0.016666666666666666),
        ConversionUnit("Arcsecond", "asec", 0.0002777777777777778),
        ConversionUnit("Degree", "deg", 1.0),
        ConversionUnit("Microarcsecond", "μasec", 2.7777777777777777e-10),
        ConversionUnit("Microradian", "μrad", 5.729577951308232e-05),
        ConversionUnit("Milliarcsecond", "masec", 2.7777777777777776e-07),
        ConversionUnit("Milliradian", "mrad", 0.05729577951308232),
        ConversionUnit("Radian", "rad", 57.29577951308232)
    )

    /**
     * Square Meter is the 1.0 reference, so Hectare's 10000.0 means 1 ha = 10,000 m² and Are is
     * 100 m². Decare and Stremma share 1000.0 but have distinct symbols, so lookups by symbol stay
     * unambiguous.
     */
    private val areaUnits = listOf(
        ConversionUnit("Acre", "acre", 4046.86),
        ConversionUnit("Are", "are", 100.0),
        ConversionUnit("Decare", "daa", 1000.0),
        ConversionUnit("Hectare", "ha", 10000.0),
        ConversionUnit("Square Centimeter", "cm²", 0.0001),
        ConversionUnit("Square Foot", "ft²", 0.092903),
        ConversionUnit("Square Inch", "in²", 0.00064516),
        ConversionUnit("Square Kilometer", "km²", 1_000_000.0),
        ConversionUnit("Square Meter", "m²", 1.0),
        ConversionUnit("Square Mile", "mi²", 2_589_988.11),
        ConversionUnit("Square Millimeter", "mm²", 0.000001),
        ConversionUnit("Square Yard", "yd²", 0.836127),
        ConversionUnit("Stremma", "str", 1000.0)
    )

    /**
     * Byte is the reference, so Bit is 1/8 = 0.125. Binary prefixes use powers of 1024 (KiB 1024,
     * MiB 1024² = 1,048,576) while decimal ones use powers of 1000, so one MiB is 1.048576 MB.
     */
    private val dataUnits = listOf(
        ConversionUnit("Bit", "bit", 0.125),
        ConversionUnit("Byte", "byte", 1.0),
        ConversionUnit("Gibibyte", "GiB", 1_073_741_824.0),
        ConversionUnit("Gigabyte", "GB", 1_000_000_000.0),
        ConversionUnit("Kibibyte", "KiB", 1024.0),
        ConversionUnit("Kilobyte", "kB", 1000.0),
        ConversionUnit("Mebibyte", "MiB", 1_048_576.0),
        ConversionUnit("Megabyte", "MB", 1_000_000.0),
        ConversionUnit("Pebibyte", "PiB", 1_125_899_906_842_624.0),
        ConversionUnit("Petabyte", "PB", 1_000_000_000_000_000.0),
        ConversionUnit("Tebibyte", "TiB", 1_099_511_627_776.0),
        ConversionUnit("Terabyte", "TB", 1_000_000_000_000.0)
    )

    /**
     * Joule is the 1.0 reference, and Newton Meter shares that value; Kilowatt Hour is 1000 W ×
     * 3600 s = 3,600,000 J. The Joule symbol comes from EeSN.lyaJvvRMmj rather than a literal, and
     * the energy category lookups below match only kWh and BTU.
     */
    private val energyUnits = listOf(
        ConversionUnit("British Thermal Unit", "BTU", 1055.06),
        ConversionUnit("Calorie", "cal", 4.184),
        ConversionUnit("Erg", "erg", 0.0000001),
        ConversionUnit("Foot Pound", "ft·lb", 1.35582),
        ConversionUnit("Joule", EeSN.lyaJvvRMmj, 1.0),
        ConversionUnit("Kilocalorie", "kcal", 4184.0),
        ConversionUnit("Kilojoule", "kJ", 1000.0),
        ConversionUnit("Kilowatt Hour", "kWh", 3_600_000.0),
        ConversionUnit("Newton Meter", "N·m", 1.0)
    )

    /**
     * Newton is the reference: Kilogram-Force 9.80665 is one kilogram under standard gravity, and
     * Dyne is 1e-5 N.
     */
    private val forceUnits = listOf(
        ConversionUnit("Dyne", "dyn", 1e-5),
        ConversionUnit("Kilogram-Force", "kgf", 9.80665),
        ConversionUnit("Newton", "N", 1.0),
        ConversionUnit("Pound-Force", "lbf", 4.44822),
        ConversionUnit("Poundal", "pdl", 0.138255)
    )

    /**
     * Kilometer per Liter is the 1.0 reference. Mile per Gallon's 0.425144 is the km/L value of 1
     * mpg, i.e. 1.60934 km divided by 3.78541 L.
     */
    private val fuelUnits = listOf(
        ConversionUnit("Gallon per 100 Miles", "gal/100mi", 235.214583),
        ConversionUnit("Kilometer per Liter", "km/L", 1.0),
        ConversionUnit("Liter per 100 Kilometers", "L/100km", 100.0),
        ConversionUnit("Mile per Gallon", "mi/gal", 0.425144)
    )

    /**
     * Meter is the reference. Foot 0.3048 and Inch 0.0254 are exact definitions, while Light year
     * and Parsec are rounded to four significant figures.
     */
    private val lengthUnits = listOf(
        ConversionUnit("Centimeter", "cm", 0.01),
        ConversionUnit("Decimeter", "dm", 0.1),
        ConversionUnit("Foot", "ft", 0.3048),
        ConversionUnit("Inch", "in", 0.0254),
        ConversionUnit("Kilometer", "km", 1000.0),
        ConversionUnit("Light year", "ly", 9.461e15),
        ConversionUnit("Meter", "m", 1.0),
        ConversionUnit("Mile", "mi", 1609.34),
        ConversionUnit("Millimeter", "mm", 0.001),
        ConversionUnit("Nautical Mile", "nmi", 1852.0),
        ConversionUnit("Parsec", "pc", 3.086e16),
        ConversionUnit("Yard", "yd", 0.9144)
    )

    private val powerUnits = listOf(
        ConversionUnit("BTU per Minute", "BTU/min", 17.5843),
        ConversionUnit("Horsepower", "HP", 745.7),
        ConversionUnit("Kilowatt", "kW", 1000.0),
        ConversionUnit("Watt", "W", 1.0)
    )

    /**
     * Pascal is the reference. Atmosphere 101325 and Bar 100,000 are exact, while Torr 133.322 is
     * 101325/760 rounded.
     */
    private val pressureUnits = listOf(
        ConversionUnit("Atmosphere", "atm", 101325.0),
        ConversionUnit("Bar", "bar", 100_000.0),
        ConversionUnit("Inch of Mercury", "inHg", 3386.39),
        ConversionUnit("Kilopascal", "kPa", 1000.0),
        ConversionUnit("Pascal", "Pa", 1.0),
        ConversionUnit("Pound per Square Inch", "PSI", 6894.76),
        ConversionUnit("Torr", "Torr", 133.322)
    )

    /**
     * Meter per Second is the reference. Kilometer per Hour 0.277778 is 1000/3600 rounded to six
     * decimals, and Mile per Hour 0.44704 is 1609.344 m / 3600 s.
     */
    private val speedUnits = listOf(
        ConversionUnit("Foot per Second", "ft/s", 0.3048),
        ConversionUnit("Kilometer per Hour", "km/h", 0.277778),
        ConversionUnit("Knot", "kt", 0.514444),
        ConversionUnit("Meter per Second", "m/s", 1.0),
        ConversionUnit("Mile per Hour", "mph", 0.44704)
    )

    /**
     * All three entries carry 1.0, so this number alone does not express the offsets or the 9/5
     * ratio between the scales.
     */
    private val temperatureUnits = listOf(
        ConversionUnit("Celsius", "°C", 1.0),
        ConversionUnit("Fahrenheit", "°F", 1.0),
        ConversionUnit("Kelvin", "K", 1.0)
    )

    /**
     * Second is the reference, and the larger units are written as products so each factor stays
     * visible: Day is 86,400 s, Week is 604,800 s, and Year counts 365 days (31,536,000 s) with no
     * leap day.
     */
    private val timeUnits = listOf(
        ConversionUnit("Day", "day", 24.0 * 60.0 * 60.0),
        ConversionUnit("Hour", "hr", 60.0 * 60.0),
        ConversionUnit("Microsecond", "μsec", 1e-6),
        ConversionUnit("Millisecond", "msec", 1e-3),
        ConversionUnit("Minute", "min", 60.0),
        ConversionUnit("Nanosecond", "nsec", 1e-9),
        ConversionUnit("Second", "sec", 1.0),
        ConversionUnit("Week", "wk", 7.0 * 24.0 * 60.0 * 60.0),
        ConversionUnit("Year", "yr", 365.0 * 24.0 * 60.0 * 60.0)
    )

    /**
     * Liter is the reference, so Cubic Meter is 1000.0 and Cubic Centimeter equals Milliliter at
     * 0.001. Gallon 3.78541, Cup and Fluid Ounce match US customary sizes.
     */
    private val volumeUnits = listOf(
        ConversionUnit("Centiliter", "cL", 0.01),
        ConversionUnit("Cubic Centimeter", "cm³", 0.001),
        ConversionUnit("Cubic Foot", "ft³", 28.3168),
        ConversionUnit("Cubic Meter", "m³", 1000.0),
        ConversionUnit("Cup", "cup", 0.236588),
        ConversionUnit("Fluid Dram", "fl dr", 0.00369669),
        ConversionUnit("Fluid Ounce", "fl oz", 0.0295735),
        ConversionUnit("Gallon", "gal", 3.78541),
        ConversionUnit("Liter", "L", 1.0),
        ConversionUnit("Milliliter", "mL", 0.001)
    )

    /**
     * Kilogram is the reference. Short Ton is 2000 lb (907.185 kg) and Long Ton is 2240 lb
     * (1016.05 kg).
     */
    private val weightUnits = listOf(
        ConversionUnit("Dram", "dram", 0.00177185),
        ConversionUnit("Gram", "g", 0.001),
        ConversionUnit("Kilogram", "kg", 1.0),
        ConversionUnit("Long Ton", "lt", 1016.05),
        ConversionUnit("Metric Ton", "t", 1000.0),
        ConversionUnit("Milligram", "mg", 1e-6),
        ConversionUnit("Ounce", "oz", 0.0283495),
        ConversionUnit("Pound", "lb", 0.453592),
        ConversionUnit("Short Ton", "ton", 907.185),
        ConversionUnit("Slug", "slug", 14.5939)
    )

    /**
     * This must come after every unit list because Kotlin runs object property initialisers in
     * declaration order; placed earlier, the lists would still be null here. Each find returns the
     * first unit whose symbol matches exactly, and !! throws if none does. Renaming a symbol above
     * without updating it here therefore makes the object's initialisation fail on first access.
     * Each ConversionCategory receives a lowercase name, an R.string resource, the unit list and
     * two units from that list, in that order.
     */
    private val categories: List<ConversionCategory> = listOf(
        ConversionCategory("angle", R.string.e, angleUnits, angleUnits.find { it.symbol == "deg" }!!, angleUnits.find { it.symbol == "rad" }!!),
        ConversionCategory("area", R.string.f, areaUnits, areaUnits.find { it.symbol == "m²" }!!, areaUnits.find { it.symbol == "ft²" }!!),
        ConversionCategory("data", R.string.g, dataUnits, dataUnits.find { it.symbol == "MB" }!!, dataUnits.find { it.symbol == "MiB" }!!),
        ConversionCategory("energy", R.string.h, energyUnits, energyUnits.find { it.symbol == "kWh" }!!, energyUnits.find { it.symbol == "BTU" }!!),
        ConversionCategory("force", R.string.i, forceUnits, forceUnits.find { it.symbol == "N" }!!, forceUnits.find { it.symbol == "lbf" }!!),
        ConversionCategory("fuel", R.string.j, fuelUnits, fuelUnits.find { it.symbol == "L/100km" }!!, fuelUnits.find { it.symbol == "mi/gal" }!!),
        ConversionCategory("length", R.string.k, lengthUnits, lengthUnits.find { it.symbol == "cm" }!!, lengthUnits.find { it.symbol == "ft" }!!),
        ConversionCategory("power", R.string.l, powerUnits, powerUnits.find { it.symbol == "kW" }!!, powerUnits.find { it.symbol == "HP" }!!),
        ConversionCategory("pressure", R.string.m, pressureUnits, pressureUnits.find { it.symbol == "kPa" }!!, pressureUnits.find { it.symbol == "PSI" }!!),
        ConversionCategory("speed", R.string.n, speedUnits, speedUnits.find { it.symbol == "km/h" }!!, speedUnits.find { it.symbol == "mph" }!!),
        ConversionCategory("temperature", R.string.o, temperatureUnits, temperatureUnits.find { it.symbol == "°C" }!!, temperatureUnits.find { it.symbol == "°F" }!!),
        ConversionCategory("time", R.string.p, timeUnits, timeUnits.find { it.symbol == "sec" }!!, timeUnits.find { it.symbol == "min" }!!),
        ConversionCategory("volume", R.string.q, volumeUnits, volumeUnits.find { it.symbol == "L" }!!, volumeUnits.find { it.symbol == "gal" }!!),
        ConversionCategory("weight", R.string.r, weightUnits, weightUnits.find { it.symbol == "kg" }!!, weightUnits.find { it.symbol == "lb" }!!)
    )

    // Counterpart unit symbol for a given unit symbol
    private val unitPairs: Map<String, String> = mapOf(
        "deg" to "rad",
        "m²" to "ft²",
        "MB" to "MiB",
        "kWh" to "BTU",
        "N" to "lbf",
        "L/100km" to "mi/gal",
        "km" to "mi",
        "m" to "ft",
        "cm" to "ft",
        "kW" to "HP",
        "kPa" to "PSI",
        "km/h" to "mph",
        "°C" to "°F",
        "sec" to "min",
        "L" to "gal",
        "kg" to "lb",
        "g" to "oz"
    )

    /**
     * Returns the same read-only list instance on every call. The first call to it (or any first
     * access to the object) runs the one-time initialisation above.
     */
    fun getCategories(): List<ConversionCategory> = categories
}
