/*
 * Keeps one lesson list, stored as "Chat_AI.json" in the app's external files directory, fetching
 * it once from Firebase Storage and then editing the local copy in place. downloadAIChatList
 * returns the local copy when it exists and otherwise downloads and parses it.
 * saveLessonToLocalJSON goes through that method, so adding a lesson also works before the first
 * download. The complete and delete methods read the local file directly and report failure
 * through their callback if it cannot be read or parsed. Each edit picks one of four level lists
 * by matching the level string against a UserLevelPath raw value, changes that list, and rewrites
 * the whole file with Gson.
 */
package com.melnolin.mesogjuhet.Database.Firebase

import android.content.Context
import android.util.Log

import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.LessonData
import com.melnolin.mesogjuhet.Model.UserLevelPath
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson

import java.io.File
import java.io.IOException

/**
 * A singleton, so the storage handle and the Gson instance are shared by every call.
 */
object ChatAiFirebase {
    /**
     * Used by deleteLessonFromLocalJSON; the other methods here take a Kotlin function instead.
     */
    interface SaveLessonCallback {
        fun onComplete(success: Boolean)
    }

    private val storage: FirebaseStorage = FirebaseStorage.getInstance()
    private val gson = Gson()  // Gson instance for JSON parsing

    /**
     * Downloads the AI chat list file if not already available locally.
     */
    fun downloadAIChatList(context: Context, userLevel: String, completion: (LessonData?) -> Unit) {
        // The local copy is used whenever it exists, without checking its content, so the remote
        // file is only fetched again after the local one is deleted.
        if (isAIChatListDownloaded(context, "Chat_AI.json")) {
            completion(readAIChatListFile(getLocalFile(context, "Chat_AI.json")))
            return
        }

        val storageRef = storage.reference.child("Category/Chat_AI.json")
        val localFile = getLocalFile(context, "Chat_AI.json")

        try {
            // If this fails, the exception is only printed and the download is still attempted.
            localFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // getFile is asynchronous, so completion runs later from one of the Task listeners, not
        // before this method returns.
        storageRef.getFile(localFile)
            .addOnSuccessListener {
                // A file that downloads but does not parse yields null, and because the file stays
                // on disk, later calls keep returning null until deleteAIChatListFile removes it.
                val lessonData = readAIChatListFile(localFile)
                completion(lessonData)
            }
            .addOnFailureListener {
                // The empty file made above would pass for a download on every later call.
                localFile.delete()
                completion(null)
            }
    }

    /**
     * Checks if the AI chat list file has already been downloaded.
     */
    fun isAIChatListDownloaded(context: Context, fileName: String): Boolean {
        // Checks existence only, so an empty or partly written file counts as downloaded.
        return getLocalFile(context, fileName).exists()
    }

    /**
     * Reads the local AI chat list file and decodes it into LessonData.
     */
    private fun readAIChatListFile(file: File): LessonData? {
        return try {
            // Any read or parse error, including a missing file, is caught below and turned into
            // null.
            val json = file.readText()
            gson.fromJson(json, LessonData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the local file used to store the downloaded chat list.
     */
    fun getLocalFile(context: Context, fileName: String): File {
        val dir = context.getExternalFilesDir(null)
        // Every method in this object builds its path from the same directory, so they all edit
        // the same file for a given name.
        return File(dir, fileName)
    }

    /**
     * Saves a lesson to the local JSON file based on the user's level.
     */
    fun saveLessonToLocalJSON(
        context: Context,
        lesson: Lesson,
        level: String,
        completion: (Boolean) -> Unit
    ) {
        val localFile = getLocalFile(context, "Chat_AI.json")
        Log.d("FileDebug", "AI Chat list file saved at: ${localFile.absolutePath}")

        // Because this goes through downloadAIChatList, completion is called asynchronously when
        // the file must first be fetched, and synchronously when it already exists.
        downloadAIChatList(context, level) { lessonData ->
            if (lessonData == null) {
                completion(false)
                return@downloadAIChatList
            }

            // Add lesson to appropriate level
            when (level) {
                UserLevelPath.BEGINNER.rawValue -> {
                    lessonData.beginner.add(lesson)
                }
                UserLevelPath.ELEMENTARY.rawValue -> {
                    lessonData.elementary.add(lesson)
                }
                UserLevelPath.INTERMEDIATE.rawValue -> {
                    lessonData.intermediate.add(lesson)
                }
                UserLevelPath.ADVANCED.rawValue -> {
                    lessonData.advanced.add(lesson)
                }
                else -> {
                    // For an unknown level, the file is left untouched and the lesson is not
                    // added.
                    Log.d("ChatAiFirebase", "No matching userLevel branch. Failing.")
                    completion(false)
                    return@downloadAIChatList
                }
            }

            // Write the updated data back to the file
            try {
                val updatedJson = gson.toJson(lessonData)
                // The whole file is overwritten with the re-serialised data, replacing every level
                // at once.
                localFile.writeText(updatedJson)
                Log.d("ChatAiFirebase", "Lesson saved to local JSON.")
                completion(true)
            } catch (e: Exception) {
                e.printStackTrace()
                completion(false)
            }
        }
    }

    /**
     * Updates a lesson completion state and user chat data in local JSON.
     */
    fun completeAndUpdateLessonInLocalJSON(
        context: Context,
        lesson: Lesson,
        userLevel: String,
        completion: (Boolean) -> Unit
    ) {
        val localFile = getLocalFile(context, "Chat_AI.json")
        try {
            // Unlike saving, this reads the file directly; if the file is missing, the exception
            // is caught below and completion receives false.
            val jsonString = localFile.readText()
            val lessonData = gson.fromJson(jsonString, LessonData::class.java)

            // The index stays -1 when no lesson matches. For example, if lessonNumber 7 is absent
            // from beginner, nothing is edited, yet the file is still rewritten and completion
            // receives true.
            var indexInLevel = -1

            when (userLevel) {
                UserLevelPath.BEGINNER.rawValue -> {
                    // Matching uses lessonNumber only and takes the first hit, which then has
                    // completed set to true and userChat replaced by the passed lesson's chat.
                    indexInLevel = lessonData.beginner.indexOfFirst { it.lessonNumber == lesson.lessonNumber }
                    if (indexInLevel >= 0) {
                        lessonData.beginner[indexInLevel].completed = true
                        lessonData.beginner[indexInLevel].userChat = lesson.userChat
                    }
                }
                UserLevelPath.ELEMENTARY.rawValue -> {
                    indexInLevel = lessonData.elementary.indexOfFirst { it.lessonNumber == lesson.lessonNumber }
                    if (indexInLevel >= 0) {
                        lessonData.elementary[indexInLevel].completed = true
                        lessonData.elementary[indexInLevel].userChat = lesson.userChat
                    }
                }
                UserLevelPath.INTERMEDIATE.rawValue -> {
                    indexInLevel = lessonData.intermediate.indexOfFirst { it.lessonNumber == lesson.lessonNumber }
                    if (indexInLevel >= 0) {
                        lessonData.intermediate[indexInLevel].completed = true
                        lessonData.intermediate[indexInLevel].userChat = lesson.userChat
                    }
                }
                UserLevelPath.ADVANCED.rawValue -> {
                    indexInLevel = lessonData.advanced.indexOfFirst { it.lessonNumber == lesson.lessonNumber }
                    if (indexInLevel >= 0) {
                        lessonData.advanced[indexInLevel].completed = true
                        lessonData.advanced[indexInLevel].userChat = lesson.userChat
                    }
                }
                else -> {
                    completion(false)
                    // This return leaves the whole method, since it is not inside a lambda, so
                    // nothing is written.
                    return
                }
            }

            val updatedJson = gson.toJson(lessonData)
            localFile.writeText(updatedJson)
            completion(true)
        } catch (e: Exception) {
            e.printStackTrace()
            completion(false)
        }
    }

    /**
     * Deletes the AI chat list file from the app's external files directory.
     */
    @JvmStatic
    @JvmOverloads
    fun deleteAIChatListFile(context: Context, fileName: String = "Chat_AI.json") {
        // Builds the same path as getLocalFile; JvmOverloads gives Java callers a version without
        // fileName that uses the default name.
        val file = File(context.getExternalFilesDir(null), fileName)
        Log.d("FileDebug", "Attempting to delete file: ${file.absolutePath}")

        // The outcome is only logged, so callers receive no success value.
        if (file.exists()) {
            if (file.delete()) {
                Log.d("FileDelete", "AI Chat list file deleted successfully.")
            } else {
                Log.d("FileDelete", "Failed to delete AI Chat list file.")
            }
        } else {
            Log.d("FileDebug", "AI Chat list file does not exist at path: ${file.absolutePath}")
        }
    }

    /**
     * Deletes a specific lesson from the local JSON file.
     */
    fun deleteLessonFromLocalJSON(
        context: Context,
        lesson: Lesson,
        userLevel: String,
        completion: SaveLessonCallback
    ) {
        val localFile = getLocalFile(context, "Chat_AI.json")
        try {
            val jsonString = localFile.readText()
            val lessonData = gson.fromJson(jsonString, LessonData::class.java)

            when (userLevel) {
                UserLevelPath.BEGINNER.rawValue -> {
                    // Removes every entry with this lessonNumber whose isCustomLesson is exactly
                    // true; entries where it is false or null are kept.
                    lessonData.beginner.removeAll {
                        it.lessonNumber == lesson.lessonNumber && it.isCustomLesson == true
                    }
                }
                UserLevelPath.ELEMENTARY.rawValue -> {
                    lessonData.elementary.removeAll {
                        it.lessonNumber == lesson.lessonNumber && it.isCustomLesson == true
                    }
                }
                UserLevelPath.INTERMEDIATE.rawValue -> {
                    lessonData.intermediate.removeAll {
                        it.lessonNumber == lesson.lessonNumber && it.isCustomLesson == true
                    }
                }
                UserLevelPath.ADVANCED.rawValue -> {
                    lessonData.advanced.removeAll {
                        it.lessonNumber == lesson.lessonNumber && it.isCustomLesson == true
                    }
                }
                else -> {
                    completion.onComplete(false)
                    return
                }
            }

            val updatedJson = gson.toJson(lessonData)
            localFile.writeText(updatedJson)
            // Reports true even when nothing matched and the list is unchanged.
            completion.onComplete(true)
        } catch (e: Exception) {
            e.printStackTrace()
            completion.onComplete(false)
        }
    }
}
