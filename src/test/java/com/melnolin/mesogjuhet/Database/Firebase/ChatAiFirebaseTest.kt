/*
 * Robolectric tests of ChatAiFirebase's lesson list. A download yields three beginner lessons. A
 * saved custom lesson shows up last, and deleting it restores the count. With an empty directory
 * in firebase.storage.dir, the download gives null and Chat_AI.json is not reported as downloaded.
 * The property is cleared in finally, so later tests are unaffected.
 */
package com.melnolin.mesogjuhet.Database.Firebase

import android.os.Looper
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.LessonData
import com.melnolin.mesogjuhet.Model.UserLevelPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ChatAiFirebaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val beginner = UserLevelPath.BEGINNER.rawValue

    /**
     * Idling the main looper lets the download callback run before returning. data stays null if
     * the callback never fires or passes null.
     */
    private fun load(): LessonData? {
        var data: LessonData? = null
        ChatAiFirebase.downloadAIChatList(context, beginner) { data = it }
        shadowOf(Looper.getMainLooper()).idle()
        return data
    }

    @Test
    fun lessonsAreDownloadedAndCustomLessonsSavedAndDeleted() {
        assertEquals(3, load()!!.beginner.size)
        val custom = Lesson("99", "🍎 Obst", emptyList(), emptyList(), false, true)
        var saved = false
        // Save reports through a Kotlin lambda, while delete below takes a SaveLessonCallback
        // object.
        ChatAiFirebase.saveLessonToLocalJSON(context, custom, level = beginner) { saved = it }
        assertTrue(saved)
        // The custom lesson follows the three downloaded ones, so the reloaded list ends with
        // number 99.
        assertEquals("99", load()!!.beginner.last().lessonNumber)

        var deleted = false
        ChatAiFirebase.deleteLessonFromLocalJSON(context, custom, beginner, object : ChatAiFirebase.SaveLessonCallback {
            override fun onComplete(success: Boolean) { deleted = success }
        })
        assertTrue(deleted)
        assertEquals(3, load()!!.beginner.size)
    }

    @Test
    fun failedDownloadLeavesNoFileBehind() {
        val empty = Files.createTempDirectory("storage").toString()
        System.setProperty("firebase.storage.dir", empty)
        // The try/finally clears the property even when an assertion fails.
        try {
            assertNull(load())
            assertFalse(ChatAiFirebase.isAIChatListDownloaded(context, "Chat_AI.json"))
        } finally {
            System.clearProperty("firebase.storage.dir")
        }
    }
}
