/*
 * Checks the programs table through an in-memory Room database built fresh for each test. Programs
 * are made from minimal JSON, and their key idSlug joins id and slug, so id "1" with slug "acme"
 * is "1acme". A sync with a list holding only "3gamma" drops "2beta", keeps the signed-in "1acme"
 * and adds "3gamma".
 */
package com.weldatra.advodroid.dataprovider

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.weldatra.advodroid.model.Program
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The programs table through Room: a sync with the server's list drops the stored programs that
 * left it, except the ones the user is signed in to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ProgramDaoTest {
    private lateinit var db: ApplicationDataBase

    @Before
    fun open() {
        // In memory so each test starts empty; main-thread queries are allowed because the test
        // calls the DAO synchronously.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ApplicationDataBase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    /**
     * Only id and slug are set; every other field keeps Gson's default.
     */
    private fun program(id: String, slug: String): Program =
        Gson().fromJson("""{"id":"$id","slug":"$slug"}""", Program::class.java)

    @Test
    fun syncKeepsSignedInProgramsThatLeftTheList() {
        val dao = db.programDao()
        dao.upsertProgram(program("1", "acme"))
        dao.upsertProgram(program("2", "beta"))
        // The logged flag is set by the joined key, not by the id alone.
        dao.updateLoggedState("1acme", true)

        dao.syncPrograms(listOf(program("3", "gamma")))

        val stored = dao.getAllPrograms().associateBy { it.idSlug }
        assertEquals(setOf("1acme", "3gamma"), stored.keys)
        // The kept program is still marked signed in after the sync.
        assertTrue(stored.getValue("1acme").logged)
    }
}
