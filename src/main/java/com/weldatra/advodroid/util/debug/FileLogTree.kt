/*
 * Writes every Timber log call as a timestamped line to logs.txt in the given directory, on a
 * single background thread. The constructor counts the lines already in the file, and each write
 * adds one to that count. Once the count passes 2500, the file is rewritten through temp_logs.txt
 * so that only its last 1000 lines remain. The executor has one thread, so writes and trims run
 * one at a time in the order they were submitted. After construction, lineCount and dateFormat are
 * touched only from that thread.
 */
package com.weldatra.advodroid.util.debug

import android.util.Log
import com.weldatra.advodroid.util.FileUtil
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * A logging implementation which will log messages to a log file.
 */
class FileLogTree(directory: File) : Timber.DebugTree() {
    private val logFile: File
    private val tempFile: File

    /**
     * SimpleDateFormat is not thread-safe, so it is only used from the executor's single thread.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.getDefault())
    private val executor = ScheduledThreadPoolExecutor(1)

    /**
     * Starts at the existing file's line count, grows by one per write and is set back to 1000
     * after a trim.
     */
    private var lineCount = 0

    init {
        logFile = File(directory, "logs.txt")
        tempFile = File(directory, "temp_logs.txt")

        if (logFile.exists()) {
            lineCount = logFile.readLines().size
        }
    }

    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Returns immediately; the file I/O runs later on the executor thread.
        executor.submit { writeToFile(priority, tag, message) }
    }

    private fun writeToFile(priority: Int, tag: String?, message: String) {
        if (!logFile.exists()) {
            logFile.createNewFile()
        }
        // Produces lines such as "<timestamp> [D] TAG[Main] started"; a null tag is printed as
        // "TAG[null]".
        val s = formatTimestamp() + " [" +
                priorityLabel(priority) +
                "] TAG[" + tag + "] " + message + "\n"
        var fileWriter: FileWriter? = null
        try {
            fileWriter = FileWriter(logFile, true)
            fileWriter.use { it.append(s) }
        } catch (e: Exception) {
            Log.e("FileLogTree", "Writing log file failed", e)
        } finally {
            FileUtil.close(fileWriter)
        }
        // Runs even when the append failed, so the count still goes up by one.
        trimLogFile()
    }

    private fun trimLogFile() {
        lineCount++

        // Once more than 2500 lines were written, only the last 1000 lines are kept
        if (lineCount > 2500) {

            Log.println(Log.INFO, "FileLogTree", "Cleaning log file")

            if (!tempFile.exists()) {
                tempFile.createNewFile()
            }
            var writer: Writer? = null
            try {
                writer = FileWriter(tempFile)
                writer.use {
                    val lines = logFile.readLines()
                    // Keeps indices from size - 1000 onward. With 2501 lines that is indices 1501
                    // to 2500; with fewer than 1000 lines every line is kept.
                    val iterable = lines.filterIndexed { index, _ ->
                        index >= lines.size - 1000
                    }

                    for (line in iterable) {
                        it.append(line).appendLine()
                    }
                }

            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                FileUtil.close(writer)
            }

            // Runs after the writer is closed, and whether or not the copy succeeded.
            FileUtil.rename(tempFile, logFile)
            // The count is set to 1000 without recounting the rewritten file.
            lineCount = 1000
            tempFile.delete()
        }
    }

    private fun formatTimestamp(): String {
        return dateFormat.format(Date(System.currentTimeMillis()))
    }

    private fun priorityLabel(priority: Int): String {
        // Maps Android priority constants to one letter; any other value, such as Log.ASSERT,
        // becomes "/".
        return when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            else -> "/"
        }
    }

    companion object
}
