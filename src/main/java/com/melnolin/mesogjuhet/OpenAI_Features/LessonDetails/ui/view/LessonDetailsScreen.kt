/*
 * Renders a timed lesson chat screen in Compose: a top bar with the lesson menu and, for
 * non-subscribers, a countdown; a bottom input bar; a chat list with optional banners above it;
 * and a stack of sheets and dialogs. LessonDetailsViewModel holds nearly all screen state, and
 * every control passes the user's action back to it as a callback. StudyViewModel supplies the
 * remaining seconds as a flow. The screen calls its refresh or flushPending at lifecycle events,
 * on timeout and on exit. Each path that calls onBack calls timerManager.refresh() first.
 * Recording starts only after a microphone permission check, and the permission launcher reports
 * its result to the view model.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.alert.MicrophonePermissionAlert
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.ChatInputView
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.ChatList
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.UserNamePromptView
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.VolumeWarningView
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.AdjustSpeechSpeedSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.AdjustVolumeSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.HowToUseSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.LessonLengthSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.UserGoalSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.UserNameSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.VoiceSelectionSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel
import com.melnolin.mesogjuhet.R
import unnamed.StudyViewModel
import unnamed.WordDetailSheet
import topbar.AppTopBar

/**
 * When the caller passes no timerManager, viewModel() gets the StudyViewModel from the nearest
 * ViewModelStoreOwner, so screens under the same owner share one timer instance.
 */
@Composable
fun LessonDetailsScreen(
    viewModel: LessonDetailsViewModel, timerManager: StudyViewModel = viewModel(), onBack: () -> Unit
) {
    val context = LocalContext.current
    // This is null when the context is not a ComponentActivity, and that null is passed on
    // unchanged to handleMicrophonePermissionResult and openAppSettings.
    val activity = context as? ComponentActivity

    // navigateBack is null until the LiveData emits, and only a true value triggers navigation
    // below.
    val navigateBack by viewModel.navigateBack.observeAsState()
    // remainingTime counts seconds. It is divided by 60 for the label and compared with 0 to
    // detect the timeout.
    val remainingTime by timerManager.counterFlow.collectAsState()
    // This is a plain read, not observed state. The lifecycle observer below captures the value it
    // had when its effect started, and it keeps that value until the effect is recreated.
    val isSubscriptionActive = viewModel.isSubscriptionActive

    // The flag lives in remember rather than rememberSaveable, so it resets to false if the
    // composition is recreated, for example on rotation.
    var showTimeOutDialog by remember { mutableStateOf(false) }


    // The current context is used as the lifecycle owner
    val lifecycleOwner = rememberUpdatedState(LocalContext.current as LifecycleOwner)


    // Permission launcher
    val recordAudioPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        viewModel.handleMicrophonePermissionResult(activity, granted)
    }

    // Function to handle recording toggle
    val onToggleRecording = {
        when {
            // If not recording but have text, stop recording first
            !viewModel.isRecording && viewModel.recognizedText.isNotEmpty() -> {
                // This branch is checked first, so a tap while idle with leftover recognized text
                // calls stopRecording and never starts a new recording on that tap.
                viewModel.stopRecording()
            }
            // Normal recording toggle
            viewModel.isRecording -> viewModel.stopRecording()
            // Permission is checked only when starting. If it is missing, the system prompt is
            // shown, and its granted flag goes to handleMicrophonePermissionResult instead of
            // starting the recording here.
            viewModel.hasMicrophonePermission() -> viewModel.startRecordingSafely()
            else -> recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
    // The effect is keyed on the owner. If the owner changes, onDispose removes the old observer
    // before a new one is registered, so events are never handled twice by stale observers.
    DisposableEffect(lifecycleOwner.value) {
        val observer = LifecycleEventObserver { _, event ->

            when (event) {
                // Backgrounding usually delivers ON_PAUSE and then ON_STOP, so refresh runs once
                // for each event.
                Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> {
                    timerManager.refresh()
                }

                Lifecycle.Event.ON_RESUME -> {
                    // Subscribers skip flushPending. An observer added to an already-resumed owner
                    // also receives ON_RESUME at once, so this can run on first entry as well as
                    // on each return to the screen.
                    if (isSubscriptionActive.not()) {
                      timerManager.flushPending()
                    }
                }

                else -> {}
            }

        }
        // The observer is added to the owner's Lifecycle.
        lifecycleOwner.value.lifecycle.addObserver(observer)
        onDispose {
            // The observer is removed here so it does not keep calling into timerManager after the
            // screen leaves composition.
            lifecycleOwner.value.lifecycle.removeObserver(observer)
        }
    }
    // This effect reruns only when navigateBack changes. A false or null value does nothing, and
    // true refreshes the timer before leaving.
    LaunchedEffect(navigateBack) {
        if (navigateBack == true) {
            timerManager.refresh()
            onBack()
        }
    }
    // This runs once when the screen first composes and starts the timer flush for
    // non-subscribers, with the same subscription rule as ON_RESUME.
    LaunchedEffect(Unit) {
        if (isSubscriptionActive.not()) {
            timerManager.flushPending()
        }
    }
    // This also runs after any onBack path removes the screen, so refresh is called once more on
    // top of the explicit calls before onBack.
    DisposableEffect(Unit) {
        onDispose {
            timerManager.refresh()
        }
    }

    // This is keyed on the value, so it fires when the countdown reaches 0, or immediately if the
    // flow already holds 0 on entry. The dialog is then shown only for non-subscribers, as the
    // guard further down requires.
    LaunchedEffect(remainingTime) {
        if (remainingTime == 0) {
            timerManager.refresh()
            showTimeOutDialog = true
        }
    }


    // The Scaffold places the menu and timer on top, input at the bottom, and the chat with its
    // overlays in the padded content area.
    Scaffold(
        // 1)  T O P   B A R
        topBar = {
            Column {
                // The break-lesson action stops recording and refreshes the timer before calling
                // onBack, in the same order as the timeout dialog.
                AppTopBar(
                    lessonTopic = viewModel.lesson.lessonTopic,
                    userGoal    = viewModel.userGoal,
                    isSubscriptionActive = isSubscriptionActive,
                    onBreakLesson = {
                        viewModel.stopRecording()
                        timerManager.refresh()
                        onBack()
                    },
                    onShowSubscription = { viewModel.showSubscription() },
                    showMenu    = viewModel.showMenu,
                    changeMenuStatus    = { viewModel.changeMenuStatus() },
                    onChangeUserName    = { viewModel.openUserNameSheet() },
                    onChangeUserGoal    = { viewModel.openUserGoalSheet() },
                    onChangeVoice       = { viewModel.openVoiceSheet() },
                    onAdjustSpeechSpeed = { viewModel.openSpeechSpeedSheet() },
                    onAdjustVolume      = { viewModel.openVolumeSheet() },
                    onLessonLength      = { viewModel.openLessonLengthSheet() },
                    onHowToUse      = { viewModel.openHowToUseSheet() },
                    onShare             = { viewModel.reportContent(context) }
                    )

                // The label is minutes, then seconds padded to two digits. For example, 125 gives
                // 125 / 60 = 2 and 125 % 60 = 5, which shows as "2:05". String.format uses the
                // default locale.
                if (!isSubscriptionActive) {
                    Text(
                        text     = "${remainingTime / 60}:" +
                                String.format("%02d", remainingTime % 60),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp)
                            .heightIn(
                                min = 16.dp,
                                max = 20.dp
                            ),
                        color    = colorResource(id = R.color.text),
                        textAlign= TextAlign.Center,
                        style    = MaterialTheme.typography.caption
                    )
                }
                // The divider is drawn for subscribers too, directly under the top bar when the
                // timer is hidden.
                Divider(Modifier.fillMaxWidth())
            }
        },

        // 2)  B O T T O M   B A R
        bottomBar = {
            Column {
                Divider()
                // All input state is read from the view model on each recomposition. The mic
                // button uses onToggleRecording, so permission handling stays in this screen.
                ChatInputView(
                    userInput = viewModel.userInput,
                    onUserInputChange = { viewModel.updateUserInput(it) },
                    isRecording = viewModel.isRecording,
                    recognizedText = viewModel.recognizedText,
                    showInputField = viewModel.showInputField,
                    onToggleInputField = { viewModel.toggleInputField() },
                    toggleRecording = onToggleRecording,
                    sendMessage =  { viewModel.sendMessage() },
                    correctMessage =  { viewModel.correctMessage() },
                    chatMessageCount = viewModel.chatMessageCount,
                    onRestartClick = { viewModel.restartLesson() },
                    onCompleteClick = { viewModel.completeLesson() },
                    cleanMessage = { viewModel.cleanMessage() },
                    isSavingOrUpdateLesson = viewModel.isSavingOrUpdateLesson,
                    isLessonCompleted = viewModel.isLessonCompleted,
                    correctionLoading = viewModel.correctionLoading
                    )
            }
        }
    ) { innerPadding ->

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding)
        ) {

            // The banners are stacked above the chat list, so when they are shown they push the
            // list down.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {

                // The volume banner's adjust action opens the same volume sheet as the top bar
                // menu.
                if (viewModel.showVolumeWarning) {
                    VolumeWarningView(
                        showAdjustVolume = { viewModel.openVolumeSheet() },
                        dismissWarning = { viewModel.dismissVolumeWarning() }
                        )
                }
                // Setting a name from the banner opens the same user-name sheet as the menu item.
                if (viewModel.showUserNamePrompt) {
                    UserNamePromptView(
                        onClickSetName = { viewModel.openUserNameSheet() },
                        onDismiss = { viewModel.dismissUserNamePrompt() }
                        )
                }


                // The messages come straight from the lesson object, and per-message actions are
                // passed as wrapper objects built around the view model.
                ChatList(
                    messages = viewModel.lesson.userChat,
                    isInitialLoading  = viewModel.isInitialLoading,
                    isLoading         = viewModel.isLoading,
                    isRecording       = viewModel.isRecording,
                    recognizedText    = viewModel.recognizedText,
                    ideaMessage       = viewModel.ideaMessage,
                    showIdeaBox       = viewModel.showIdeaBox,
                    activeParagraph   = viewModel.activeParagraph,
                    autoSpeakText     = { viewModel.autoSpeakText() },
                    onMarkListeningDone = { viewModel.markListeningDone() },
                    onParagraphTap    = { viewModel.onParagraphTap() },
                    onTranslateMessage = TranslateMessageAction(viewModel),
                    translatingMessageID =  viewModel.translatingMessageID,
                    onPlaySound = PlaySoundMessageAction(viewModel),
                    onOpenWordDetail = OpenWordDetailAction(viewModel),
                    onIdea = IdeaMessageAction(viewModel)
                    )


            }


            // Each sheet is composed on every pass and handed its visibility flag and a dismiss
            // callback. Because they are placed after the Column inside the Box, they draw above
            // the chat.
            UserNameSheet(
                showSheet = viewModel.showUserNameSheet,
                onDismissRequest = { viewModel.dismissUserNameSheet() }
                )

            UserGoalSheet(
                showUserGoalSheet = viewModel.showUserGoalSheet,
                dismissUserGoalSheet = { viewModel.dismissUserGoalSheet() }
            )

            VoiceSelectionSheet(
                showVoiceSheet = viewModel.showVoiceSheet,
                dismissVoiceSheet = { viewModel.dismissVoiceSheet() }
                )

            AdjustVolumeSheet(
                showVolumeSheet = viewModel.showVolumeSheet,
                dismissVolumeSheet = { viewModel.dismissVolumeSheet() }
                )

            // This sheet reads the subscription state from the view model directly, rather than
            // from the local copy captured at the top of the screen.
            AdjustSpeechSpeedSheet(
                showSpeechSpeedSheet = viewModel.showSpeechSpeedSheet,
                dismissSpeechSpeedSheet = { viewModel.dismissSpeechSpeedSheet() },
                isSubscriptionActive = viewModel.isSubscriptionActive
                )

            LessonLengthSheet(
                showSheet = viewModel.showLessonLengthSheet,
                onDismissRequest = { viewModel.dismissLessonLengthSheet() }
                )

            HowToUseSheet(
                showHowToUseSheet = viewModel.showHowToUseSheet,
                dismissHowToUseSheet = { viewModel.dismissHowToUseSheet() }
                )

            // The open-settings action receives the possibly null activity from the top of the
            // screen.
            MicrophonePermissionAlert(
                showAlert = viewModel.showPermissionAlert,
                onDismiss = { viewModel.dismissPermissionAlert() },
                onOpenSettings = { viewModel.openAppSettings(activity) }
            )

            // Unlike the other sheets, this one is composed only while the flag is true, so
            // isVisible is always true when it is passed.
            if (viewModel.showWordDetailSheet) {
                WordDetailSheet(
                    isVisible = viewModel.showWordDetailSheet,
                    wordText = viewModel.selectedWord,
                    onDismiss = {
                        viewModel.dismissWordDetailSheet()
                    }
                )
            }
            // The dialog's onDismissRequest does nothing, so a back press or outside tap leaves it
            // open. Only the OK button closes it.
            if (showTimeOutDialog && isSubscriptionActive.not()) {
                AlertDialog(
                    onDismissRequest = {},
                    confirmButton = {
                        TextButton(onClick = {
                            showTimeOutDialog = false
                            viewModel.stopRecording()
                            timerManager.refresh()
                            onBack()
                        }) {
                            // OK clears the flag, stops any recording, refreshes the timer and
                            // then leaves the screen, in that order.
                            Text(text = "OK")
                        }
                    },
                    title = { Text(text = "Time is up") },
                    text = { Text(text = "Your free lesson time has ended.") }
                )
            }
        }
    }
}
