/*
 * Drives a lesson's tutor chat as Compose state that the screen reads. Each OpenAIClient request
 * is built either from history() or from a one-off prompt, and every callback posts its state
 * writes through ui(). The lesson is only ever replaced by copies, never mutated, so each added or
 * changed message recomposes the chat. Speech input, playback and the sheet flags follow the same
 * pattern: a public method flips state, and some dismiss methods re-read stored settings.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.Model.MessageForAI
import com.melnolin.mesogjuhet.Model.UserRoleOpenAI
import com.melnolin.mesogjuhet.OpenAI_Features.OpenAIClient
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.AudioHelper
import com.melnolin.mesogjuhet.Util.SpeechToTextManager
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import unnamed.LearningGoalData
import unnamed.ResponseCallback
import java.util.UUID

/**
 * A lesson's chat with the AI tutor: the tutor opens from the lesson's system messages, the
 * learner types or speaks, the tutor answers; messages can be played, translated and corrected.
 * After the lesson length (the learner's replies) the lesson can be completed and saved.
 */
class LessonDetailsViewModel(application: Application, initialLesson: Lesson) : AndroidViewModel(application) {
    private val app = application
    private val main = Handler(Looper.getMainLooper())
    private val speech = SpeechToTextManager(application)
    private val androidTts = TextToSpeechManagerAndroid(application)
    private val googleTts = TextToSpeechManagerGoogle(application)

    val navigateBack = MutableLiveData(false)
    /**
     * Read once at construction. A purchase made while this screen is open changes neither this
     * value nor the voice engine that speak() picks.
     */
    val isSubscriptionActive = SubscriptionManager.isActiveSubscription(application)
    var lesson by mutableStateOf(initialLesson)
    /**
     * Counts learner replies only, that is entries with userContent; tutor entries carry aiContent
     * instead. send() raises the count and restartLesson() resets it.
     */
    var chatMessageCount by mutableStateOf(initialLesson.userChat.count { it.userContent != null })
    var isLessonCompleted by mutableStateOf(initialLesson.completed)
    var isRecording by mutableStateOf(false)
    var recognizedText by mutableStateOf("")
    var userInput by mutableStateOf("")
    var showInputField by mutableStateOf(false)
    /**
     * isInitialLoading covers only the opening request. isLoading covers replies and makes
     * sendMessage() return early while one is pending.
     */
    var isInitialLoading by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    var correctionLoading by mutableStateOf(false)
    var isSavingOrUpdateLesson by mutableStateOf(false)
    var ideaMessage by mutableStateOf<String?>(null)
    var showIdeaBox by mutableStateOf(false)
    var translatingMessageID by mutableStateOf<String?>(null)
    /**
     * Id of the message being spoken, or null when nothing is playing.
     */
    var activeParagraph by mutableStateOf<String?>(null)
    /**
     * goalLabel() reads app, and Kotlin initializes properties from top to bottom, so app must
     * stay declared above this line. An empty label means the stored goal id matched no entry.
     */
    var userGoal by mutableStateOf(goalLabel())
    var showMenu by mutableStateOf(false)
    /**
     * This and the name prompt are computed once here; the matching dismiss methods recompute
     * them.
     */
    var showVolumeWarning by mutableStateOf(AudioHelper.isVolumeMuted(application))
    var showUserNamePrompt by mutableStateOf(UserDefaultsManager.getUserName(application).isEmpty())
    var showPermissionAlert by mutableStateOf(false)
    var showUserNameSheet by mutableStateOf(false)
    var showUserGoalSheet by mutableStateOf(false)
    var showVoiceSheet by mutableStateOf(false)
    var showVolumeSheet by mutableStateOf(false)
    var showSpeechSpeedSheet by mutableStateOf(false)
    var showLessonLengthSheet by mutableStateOf(false)
    var showHowToUseSheet by mutableStateOf(false)
    var showWordDetailSheet by mutableStateOf(false)
    var selectedWord by mutableStateOf("")

    init {
        // Only an empty chat gets an opening message; a lesson reopened with messages resumes as
        // it was. This init must stay below the properties, because fetchOpening() and history()
        // read them.
        if (initialLesson.userChat.isEmpty()) fetchOpening()
    }

    /**
     * Posts the block to the main looper, so a callback's state writes run on the main thread
     * whatever thread the callback arrives on.
     */
    private fun ui(block: () -> Unit) {
        main.post(block)
    }

    /**
     * Looks up the stored goal id among the learning goals and returns its localized label, or an
     * empty string when no goal matches.
     */
    private fun goalLabel(): String = LearningGoalData.learningGoals
        .firstOrNull { it.id == UserDefaultsManager.getUserGoal(app) }?.let { app.getString(it.labelRes) } ?: ""

    private fun message(role: UserRoleOpenAI, content: String) = MessageForAI(role.rawValue, content)

    /** The learner's profile, the lesson's system messages, then the conversation so far. */
    private fun history(): List<MessageForAI> = listOf(message(UserRoleOpenAI.SYSTEM,
        "The learner's name is ${UserDefaultsManager.getUserName(app)}, the learning goal is $userGoal, " +
            "and the lesson lasts ${UserDefaultsManager.getLessonLength(app)} replies of the learner.")) + lesson.systemChat +
        lesson.userChat.flatMap { m ->
            listOfNotNull(m.userContent?.let { message(UserRoleOpenAI.USER, it) }, m.aiContent?.let { message(UserRoleOpenAI.ASSISTANT, it) })
        }

    /**
     * Appends by building a new list and a lesson copy; assigning the state property is what makes
     * Compose redraw the chat.
     */
    private fun addMessage(chat: MessageChat) {
        lesson = lesson.copy(userChat = lesson.userChat + chat)
    }

    /**
     * Rewrites only the entry with that id; an id that is not found leaves every message as it
     * was.
     */
    private fun updateMessage(id: String, change: (MessageChat) -> MessageChat) {
        lesson = lesson.copy(userChat = lesson.userChat.map { if (it.id == id) change(it) else it })
    }

    private fun fetchOpening() {
        isInitialLoading = true
        // A failed request clears the spinner but adds nothing, leaving the chat empty until
        // restartLesson().
        OpenAIClient.send(history(), ResponseCallback({ ok: Boolean, content: String?, _: String? ->
            ui {
                isInitialLoading = false
                if (ok && content != null) addMessage(MessageChat(UUID.randomUUID().toString(), aiContent = content.trim()))
            }
        }, 4))
    }

    private fun send(text: String) {
        stopTextToSpeech()
        showIdeaBox = false
        // The learner's message is appended and counted before history() is built, so the request
        // ends with it.
        addMessage(MessageChat(UUID.randomUUID().toString(), userContent = text))
        chatMessageCount++
        isLoading = true
        OpenAIClient.send(history(), ResponseCallback({ ok: Boolean, content: String?, _: String? ->
            ui {
                isLoading = false
                if (ok && content != null) addMessage(MessageChat(UUID.randomUUID().toString(), aiContent = content.trim()))
                // Checked after every reply, whether it succeeded or not. With a lesson length of
                // 5, the callback for the fifth learner message sets completion, and it stays set
                // until restartLesson().
                if (chatMessageCount >= UserDefaultsManager.getLessonLength(app)) isLessonCompleted = true
            }
        }, 4))
    }

    fun sendMessage() {
        val text = userInput.trim()
        // Blank input or a pending reply returns early and keeps the typed text. Otherwise "  hi "
        // is sent as "hi".
        if (text.isEmpty() || isLoading) return
        userInput = ""
        send(text)
    }

    fun updateUserInput(text: String) {
        userInput = text
    }

    fun toggleInputField() {
        showInputField = !showInputField
    }

    fun cleanMessage() {
        recognizedText = ""
        userInput = ""
    }

    fun correctMessage() {
        // Corrects the typed text when the input field is open, else the last recognized speech.
        // Only that sentence is sent, without the lesson history.
        val text = (if (showInputField) userInput else recognizedText).trim()
        if (text.isEmpty()) return
        correctionLoading = true
        val messages = listOf(message(UserRoleOpenAI.USER, "Correct this sentence of a language learner and reply with the corrected sentence only: $text"))
        OpenAIClient.send(messages, ResponseCallback({ corrected: String? ->
            ui {
                correctionLoading = false
                // The answer goes to whichever field is active when it arrives; a null answer
                // leaves the text untouched.
                if (corrected != null) if (showInputField) userInput = corrected else recognizedText = corrected
            }
        }, 0))
    }

    fun fetchIdeaMessage() {
        // Works as a toggle: a tap while the box is shown only hides it and sends nothing.
        if (showIdeaBox) {
            showIdeaBox = false
            return
        }
        // The request carries the whole conversation plus the topic, but neither the prompt nor
        // the answer is added to the lesson.
        val messages = history() + message(UserRoleOpenAI.USER, "Idea for what I could answer next in this lesson, in one short sentence: ${lesson.lessonTopic}")
        OpenAIClient.send(messages, ResponseCallback({ idea: String? ->
            ui {
                ideaMessage = idea
                // A null answer keeps the box hidden.
                showIdeaBox = idea != null
            }
        }, 2))
    }

    fun onTranslateMessage(id: String) {
        val chat = lesson.userChat.firstOrNull { it.id == id } ?: return
        // A cached translation only flips visibility. A null showTranslation counts as hidden, so
        // the first flip shows it.
        if (chat.translatedText != null) {
            updateMessage(id) { it.copy(showTranslation = it.showTranslation != true) }
            return
        }
        // Only one message at a time is marked as translating. A second request replaces the mark,
        // and whichever answer arrives first clears it.
        translatingMessageID = id
        // Tutor text is preferred; a learner message is translated from its userContent.
        val messages = listOf(message(UserRoleOpenAI.USER, "Translate this message to Albanian and reply with the translation only: " +
            (chat.aiContent ?: chat.userContent ?: "")))
        OpenAIClient.send(messages, ResponseCallback({ translation: String? ->
            ui {
                translatingMessageID = null
                if (translation != null) updateMessage(id) { it.copy(translatedText = translation, showTranslation = true) }
            }
        }, 3))
    }

    /** Speaks a tutor message: the Google voice for subscribers, the phone's voice otherwise. */
    private fun speak(chat: MessageChat) {
        // Learner messages have no aiContent, so they are never spoken.
        val text = chat.aiContent ?: return
        // Stopping first keeps a single voice playing. activeParagraph then marks the spoken
        // message until the end callback clears it on the main thread.
        stopTextToSpeech()
        activeParagraph = chat.id
        val done = { ui { markListeningDone() } }
        if (isSubscriptionActive) {
            googleTts.convertTextToSpeech(text, UserDefaultsManager.getSelectedVoice(app), UserDefaultsManager.getGoogleSpeechSpeed(app), null, done)
        } else {
            androidTts.convertTextToSpeech(text, UserDefaultsManager.getSpeechSpeed(app), onEndCallback = done)
        }
    }

    fun onPlaySoundClick(id: String) {
        lesson.userChat.firstOrNull { it.id == id }?.let { speak(it) }
    }

    fun autoSpeakText() {
        // Plays the newest tutor message and skips any learner entries after it.
        lesson.userChat.lastOrNull { it.aiContent != null }?.let { speak(it) }
    }

    fun markListeningDone() {
        activeParagraph = null
    }

    fun onParagraphTap() = stopTextToSpeech()

    fun stopTextToSpeech() {
        // Both engines are stopped because which one is playing is not tracked.
        androidTts.stopAudio()
        googleTts.stopAudio()
        activeParagraph = null
    }

    fun hasMicrophonePermission() = speech.hasRecordAudioPermission()

    fun startRecordingSafely() {
        // A second start while already listening is ignored.
        if (isRecording) return
        stopTextToSpeech()
        recognizedText = ""
        isRecording = true
        speech.startRecording { text ->
            ui {
                isRecording = false
                // A blank result leaves recognizedText empty, so stopRecording() then has nothing
                // to send.
                if (!text.isNullOrBlank()) recognizedText = text
            }
        }
    }

    /** Stops listening; with recognized text waiting, sends it. */
    fun stopRecording() {
        // Works as a two-step button. A call while listening stops the recognizer, and the text
        // arrives through the startRecording callback; a later call with text waiting sends it.
        if (isRecording) {
            speech.stopRecording()
            isRecording = false
        } else if (recognizedText.isNotBlank()) {
            val text = recognizedText.trim()
            // Cleared before sending, so the same speech is not sent twice.
            recognizedText = ""
            send(text)
        }
    }

    fun handleMicrophonePermissionResult(activity: ComponentActivity?, granted: Boolean) {
        // A denial shows the alert, whose settings action is openAppSettings().
        if (granted) startRecordingSafely() else showPermissionAlert = true
    }

    fun dismissPermissionAlert() {
        showPermissionAlert = false
    }

    fun openAppSettings(activity: ComponentActivity?) {
        // The package URI opens this app's details page in system settings. With a null activity
        // nothing opens, but the alert still closes.
        activity?.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.packageName, null)))
        showPermissionAlert = false
    }

    fun completeLesson() {
        stopTextToSpeech()
        isSavingOrUpdateLesson = true
        // The save uses the stored user level. navigateBack is set only in the save callback, so
        // the screen leaves after the save reports back.
        ChatAiFirebase.completeAndUpdateLessonInLocalJSON(app, lesson, UserDefaultsManager.getUserLevel(app)) {
            ui {
                isSavingOrUpdateLesson = false
                navigateBack.value = true
            }
        }
    }

    fun restartLesson() {
        stopTextToSpeech()
        // Clearing the chat also drops translations. fetchOpening() then asks for a fresh opening,
        // just as init does for an empty lesson.
        lesson = lesson.copy(userChat = emptyList())
        chatMessageCount = 0
        isLessonCompleted = false
        showIdeaBox = false
        fetchOpening()
    }

    fun showSubscription() {
        // Started from the Application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(Intent(app, SubscriptionScreenSheetActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens a mail to report the lesson's content, with its topic and conversation. */
    fun reportContent(context: Context) {
        // Each entry adds its tutor text and then its learner text, whichever are present, and all
        // lines are joined by newlines.
        val text = lesson.userChat.joinToString("\n") { listOfNotNull(it.aiContent, it.userContent).joinToString("\n") }
        // The bare mailto: URI limits the chooser to mail apps and leaves the recipient empty.
        // With no mail app installed, the exception is logged and nothing opens.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, lesson.lessonTopic)
            .putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun changeMenuStatus() {
        showMenu = !showMenu
    }

    fun closeMenu() {
        showMenu = false
    }

    fun openUserNameSheet() {
        showUserNameSheet = true
    }

    fun dismissUserNameSheet() {
        showUserNameSheet = false
        // Recomputed from storage, so the prompt returns if the name is still empty.
        showUserNamePrompt = UserDefaultsManager.getUserName(app).isEmpty()
    }

    fun dismissUserNamePrompt() {
        showUserNamePrompt = false
    }

    fun openUserGoalSheet() {
        showUserGoalSheet = true
    }

    fun dismissUserGoalSheet() {
        showUserGoalSheet = false
        // Refreshes the label so the next history() prompt carries the newly chosen goal.
        userGoal = goalLabel()
    }

    fun openVoiceSheet() {
        showVoiceSheet = true
    }

    fun dismissVoiceSheet() {
        showVoiceSheet = false
    }

    fun openVolumeSheet() {
        showVolumeSheet = true
    }

    fun dismissVolumeSheet() {
        showVolumeSheet = false
        // Re-checks whether the volume is muted, so the warning disappears once the volume is up.
        showVolumeWarning = AudioHelper.isVolumeMuted(app)
    }

    fun dismissVolumeWarning() {
        showVolumeWarning = false
    }

    fun openSpeechSpeedSheet() {
        showSpeechSpeedSheet = true
    }

    fun dismissSpeechSpeedSheet() {
        showSpeechSpeedSheet = false
    }

    fun openLessonLengthSheet() {
        showLessonLengthSheet = true
    }

    fun dismissLessonLengthSheet() {
        showLessonLengthSheet = false
    }

    fun openHowToUseSheet() {
        showHowToUseSheet = true
    }

    fun dismissHowToUseSheet() {
        showHowToUseSheet = false
    }

    fun openWordDetailSheet(word: String) {
        selectedWord = word
        showWordDetailSheet = true
    }

    fun dismissWordDetailSheet() {
        showWordDetailSheet = false
    }

    override fun onCleared() {
        // Stops the recognizer and both voices when the ViewModel ends, releasing the phone's
        // engine.
        speech.stopRecording()
        androidTts.release()
        googleTts.stopAudio()
    }
}
