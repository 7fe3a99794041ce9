package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.model.ProgramData
import com.weldatra.advodroid.util.ProgramUtil

import io.reactivex.Single

@Dao
abstract class ProgramDao : BaseDao<ProgramData> {

    /**
     * The idSlug is the program id directly followed by its slug, with no separator.
     */
    @Query("SELECT * FROM program WHERE idSlug = :idSlug")
    abstract fun getProgramByIdSlug(idSlug: String): ProgramData?

    @Query("UPDATE program SET program = :program WHERE idSlug = :idSlug")
    abstract fun insertProgramWithIdSlug(program: Program, idSlug: String)

    /**
     * Insert the passed in Program if it's new and update its existing row otherwise.
     */
    @Transaction
    open fun upsertProgram(program: Program) {
        // First attempt to Insert the new program object. If the Insert returns a -1 that means the insert failed so we know to Update the existing row
        if (insert(ProgramUtil.toProgramData(program)) < 0) {
            // Builds the idSlug with no separator: id "12" and slug "acme" give "12acme".
            insertProgramWithIdSlug(program = program, idSlug = "${program.id}${program.slug}")
        }
    }

    /**
     * Syncs the stored programs with the programslist. Stored programs that are not part of
     * the programslist are dropped, except the logged in ones.
     */
    @Transaction
    open fun syncPrograms(programslist: List<Program>) {
        // Both reads happen before deleteAll. The transaction rolls the delete back if a later
        // step throws, so stored programs are not lost.
        val allStoredPrograms = getAllPrograms()
        val loggedinPrograms = getProgramsByLogged(logged = true)?.toMutableList()
        val newProgramsList: MutableList<ProgramData> = mutableListOf()
        when {
            // We already have program data setup so we will start reconciling the two sources
            allStoredPrograms.isNotEmpty() -> {
                deleteAll()
                for (program in programslist) {
                    // A stored row matches when its idSlug equals the incoming program's
                    // identifier.
                    val existing = allStoredPrograms.firstOrNull { it.idSlug == program.identifier }
                    val newProgramData = if (existing != null) {
                        if (existing.logged == true) {
                            // Removing matched rows leaves only logged-in programs that are
                            // missing from programslist.
                            loggedinPrograms?.remove(existing)
                        }
                        // Reuse the existing object and update its "program" with the new data.
                        existing.program = program
                        existing
                    } else {
                        // this is a new program so we should build the POJO and save to local storage
                        ProgramUtil.toProgramData(program)
                    }
                    newProgramsList.add(newProgramData)
                }

                // Persist any logged in Programs that did not appear in the programslist.
                if (!loggedinPrograms.isNullOrEmpty()) {
                    // Logged-in programs that were kept go at the front of the insert list.
                    newProgramsList.addAll(index = 0, elements = loggedinPrograms)
                }
            }
            // This section is basically an "insert all programs" scenario where none have data setup, so we map
            // each item from the response into a Pojo and Insert the list
            else -> newProgramsList.addAll(ProgramUtil.toProgramDataList(programslist))
        }
        // If programslist is empty but rows were stored, only the logged-in programs are written
        // back.
        insertAll(newProgramsList)
    }

    @Query("DELETE FROM program")
    abstract fun deleteAll()

    @Query("DELETE FROM program WHERE idSlug = :idSlug")
    abstract fun deleteProgramByIdSlug(idSlug: String)

    @Query("DELETE FROM program WHERE slug = :slug")
    abstract fun deleteProgramBySlug(slug: String)

    @Query("SELECT * FROM program")
    abstract fun getAllPrograms(): List<ProgramData>

    @Query("SELECT * FROM program WHERE logged = :logged")
    abstract fun getProgramsByLogged(logged: Boolean): List<ProgramData>?

    @Query("SELECT * FROM program WHERE logged = :logged")
    abstract fun getProgramsSingle(logged: Boolean): Single<List<ProgramData>>

    @Query("SELECT id FROM program")
    abstract fun getProgramIds(): Single<List<String>?>

    @Query("SELECT * FROM program")
    abstract fun observePrograms(): LiveData<List<ProgramData>>

    @Query("SELECT * FROM program")
    abstract fun observeProgramList(): LiveData<ProgramData?>


    @Query("UPDATE program SET logged = :logged WHERE idSlug = :idSlug")
    abstract fun updateLoggedState(idSlug: String, logged: Boolean)
}
