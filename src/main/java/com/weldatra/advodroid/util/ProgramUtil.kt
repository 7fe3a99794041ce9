/*
 * Converts between Program objects and their ProgramData wrappers. Both list conversions keep the
 * order and size of the input and presize the output.
 */
package com.weldatra.advodroid.util

import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.model.ProgramData

object ProgramUtil {
    fun extractPrograms(programDataList: List<ProgramData>): List<Program> {
        val programList: MutableList<Program> = ArrayList(programDataList.size)
        for (programData: ProgramData in programDataList) {
            programList.add(programData.program)
        }
        return programList
    }

    fun toProgramDataList(programList: List<Program>): List<ProgramData> {
        val programDataList: MutableList<ProgramData> = ArrayList<ProgramData>(programList.size)
        for (program in programList) {
            programDataList.add(toProgramData(program))
        }
        return programDataList
    }

    fun toProgramData(programObject: Program): ProgramData {
        // The key joins id and slug, so id "12" with slug "news" gives "12news". The object is
        // kept as is, and both flags start false.
        return ProgramData(programObject.id + programObject.slug,
                programObject.id, programObject.slug,
                programObject, false, false)
    }
}
