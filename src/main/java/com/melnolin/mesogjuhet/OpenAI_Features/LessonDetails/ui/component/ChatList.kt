/*
 * Renders the conversation in a LazyColumn keyed by message id, with all actions sent out through
 * callbacks. The list keeps only its scroll state. Two effects react to new content: one speaks
 * the newest tutor message, the other scrolls to the last message.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose.WordDetailUtilsKt
import com.melnolin.mesogjuhet.R

/**
 * The lesson's conversation: the tutor's messages on the left (play, translate, tap a word for its
 * details), the learner's on the right, then what is being recognized, a waiting spinner and the
 * speaking idea for the last tutor message.
 */
@Composable
fun ChatList(
    messages: List<MessageChat>,
    isInitialLoading: Boolean,
    isLoading: Boolean,
    isRecording: Boolean,
    recognizedText: String,
    ideaMessage: String?,
    showIdeaBox: Boolean,
    activeParagraph: String?,
    autoSpeakText: () -> Unit,
    onMarkListeningDone: () -> Unit,
    onParagraphTap: () -> Unit,
    onTranslateMessage: (String) -> Unit,
    translatingMessageID: String?,
    onPlaySound: (String) -> Unit = {},
    onOpenWordDetail: (String) -> Unit = {},
    onIdea: () -> Unit = {}
) {
    val listState = rememberLazyListState()
    // The latest message with tutor text, compared by reference below so the idea button and box
    // attach only to it.
    val lastAi = messages.lastOrNull { it.aiContent != null }
    // Each new tutor message is spoken once and the list follows the conversation.
    LaunchedEffect(lastAi?.id) { if (lastAi != null) autoSpeakText() }
    // Scrolls to the last message item, not to the live bubble or spinner after it, whenever the
    // count, loading flag or idea box changes.
    LaunchedEffect(messages.size, isLoading, showIdeaBox) {
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.lastIndex)
    }
    // Both effects are registered before this return, so their keys carry across the first-load
    // phase.
    if (isInitialLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colorResource(R.color.text))
        }
        return
    }
    LazyColumn(Modifier.fillMaxWidth(), state = listState, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(messages, key = { it.id }) { message ->
            message.userContent?.let { UserBubble(it) }
            message.aiContent?.let { text ->
                Column(Modifier.padding(horizontal = 12.dp)) {
                    ClickableText(
                        AnnotatedString(text),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier.widthIn(max = 300.dp)
                            .background(if (activeParagraph == message.id) Color(0xFFE3F2FD) else Color(0xFFF1F1F1), RoundedCornerShape(12.dp))
                            .padding(10.dp)
                    ) { offset ->
                        val start = text.lastIndexOf(' ', (offset - 1).coerceAtLeast(0)).let { if (it < 0 || it >= offset) 0 else it + 1 }
                        val end = text.indexOf(' ', offset).let { if (it < 0) text.length else it }
                        // If filtering and trimming leave nothing, no detail opens.
                        val word = WordDetailUtilsKt.keepLettersAndSpaces(text.substring(start, end)).trim()
                        if (word.isNotEmpty()) onOpenWordDetail(word)
                    }
                    // A null showTranslation counts as hidden; the text also needs to be present.
                    if (message.showTranslation == true && message.translatedText != null) {
                        Text(message.translatedText!!, color = colorResource(R.color.normal), modifier = Modifier.padding(4.dp))
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // On the active paragraph the button shows Stop and calls onParagraphTap;
                        // otherwise it plays this message by id.
                        IconButton(onClick = { if (activeParagraph == message.id) onParagraphTap() else onPlaySound(message.id) }) {
                            Icon(if (activeParagraph == message.id) Icons.Filled.Stop else Icons.Filled.PlayArrow, "Play", tint = colorResource(R.color.text))
                        }
                        // While this message is translating, its button becomes a small spinner,
                        // so it cannot be pressed again.
                        if (translatingMessageID == message.id) {
                            CircularProgressIndicator(Modifier.size(20.dp), color = colorResource(R.color.text), strokeWidth = 2.dp)
                        } else {
                            IconButton(onClick = { onTranslateMessage(message.id) }) {
                                Icon(painterResource(R.drawable.translate), "Translate", Modifier.size(22.dp), tint = colorResource(R.color.text))
                            }
                        }
                        if (message === lastAi) {
                            IconButton(onClick = onIdea) { Icon(Icons.Filled.Lightbulb, "Idea", tint = colorResource(R.color.text)) }
                        }
                    }
                    // The idea box needs the latest tutor message, the showIdeaBox flag and
                    // non-null text together.
                    if (message === lastAi && showIdeaBox && ideaMessage != null) {
                        Text(ideaMessage, color = colorResource(R.color.text),
                            modifier = Modifier.background(Color(0xFFFFF3CD), RoundedCornerShape(12.dp)).padding(10.dp))
                    }
                }
            }
        }
        // A live bubble shows while recording or while recognized text remains, with an ellipsis
        // before any words arrive.
        if (isRecording || recognizedText.isNotEmpty()) {
            item { UserBubble(recognizedText.ifEmpty { "…" }) }
        }
        // The waiting spinner is the last item, after any live bubble.
        if (isLoading) {
            item { CircularProgressIndicator(Modifier.padding(16.dp).size(24.dp), color = colorResource(R.color.text), strokeWidth = 2.dp) }
        }
    }
}

/**
 * Right-aligned learner bubble capped at 300 dp, used both for sent messages and for the live
 * recognition item.
 */
@Composable
private fun UserBubble(text: String) {
    Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp), contentAlignment = Alignment.CenterEnd) {
        Text(text, color = Color.White, modifier = Modifier.widthIn(max = 300.dp)
            .background(colorResource(R.color.text), RoundedCornerShape(12.dp)).padding(10.dp))
    }
}
