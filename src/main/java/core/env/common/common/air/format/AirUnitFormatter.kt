package core.env.common.common.air.format

// The callers put the value in front, so each returns the unit text only.
object AirUnitFormatter {
    /**
     * CO alone is given in mg/m³. The other pollutants use μg/m³.
     */
    fun formatCo(value: Int, flag: Int): String = "mg/m³"

    fun formatNo2(value: Int, flag: Int): String = "μg/m³"

    fun formatSo2(value: Int, flag: Int): String = "μg/m³"

    fun formatPm25(value: Int, flag: Int): String = "μg/m³"

    fun formatPm10(value: Int, flag: Int): String = "μg/m³"

    fun formatO3(value: Int, flag: Int): String = "μg/m³"
}
