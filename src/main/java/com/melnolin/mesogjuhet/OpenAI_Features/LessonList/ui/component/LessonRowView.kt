/*
 * Renders one lesson as a clickable rounded card in a list. The card shows a large leading glyph
 * cut from the topic's first code point, the topic with its leading non-letters stripped, an
 * optional translation line, and a lesson number unless the lesson is custom. The lesson's
 * completed flag picks the card's background, its elevation and whether a check or lock icon
 * appears. A tap passes the same lesson back through onLessonSelect.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.R

import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel.AiChatListViewModel

@Composable
fun LessonRowView(
    lesson: Lesson,
    onLessonSelect: (Lesson) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AiChatListViewModel
) {
    val isTranslating = remember { mutableStateOf(false) }
    val translatedText = remember { mutableStateOf<String?>(null) }

    // Drop everything before the first letter of the topic, then trim
    val cleanedTitle = lesson.lessonTopic.dropWhile { !it.isLetter() }.trim()

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .clickable {
                onLessonSelect(lesson)
            },
        shape = RoundedCornerShape(10.dp),
        color = if (lesson.completed) MaterialTheme.colors.surface else colorResource(R.color.background_color),
        elevation = if (lesson.completed) 0.dp else 2.dp
    ) {
        // Clipping to the same 10dp shape before clickable keeps the press ripple inside the
        // rounded corners. This handler and the Surface's handler both call onLessonSelect with
        // the same lesson.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable{
                onLessonSelect(lesson)
            },
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier
                    .padding(14.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights share the row's inner width in proportion to their total of 0.9. The
                // glyph gets about 1/6 of it, the text column about 7/9 and the icon about 1/18.
                Box(modifier = Modifier.weight(.15f), contentAlignment = Alignment.CenterStart){
                    Text(
                        text = if (lesson.lessonTopic.isNotEmpty()) {
                            // offsetByCodePoints(0, 1) returns the index just past the first code
                            // point, so a surrogate pair such as an emoji stays whole. For "🍎
                            // Fruits" the substring is two chars long, and for "Apple" it is one.
                            // The emptiness check comes first because this call throws on an empty
                            // string, so an empty topic shows "?" instead.
                            lesson.lessonTopic.substring(
                                0,
                                lesson.lessonTopic.offsetByCodePoints(0, 1)
                            )
                        } else {
                            "?"
                        }, color = Color.Blue, fontSize = 30.sp
                    )
                }
                Box(modifier = Modifier
                    .weight(.70f), contentAlignment = Alignment.TopStart) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // For "🍎 Fruits" this shows "Fruits". A topic with no letters at all gives
                        // an empty line here while the glyph box still shows its first character.
                        Text(
                            text = cleanedTitle,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
                            modifier = Modifier.fillMaxWidth()
                        )
                        // The translation line is composed only while translatedText holds a
                        // non-null string and takes no space otherwise.
                        translatedText.value?.let {
                            Text(
                                text = it,
                                color = colorResource(R.color.normal),
                                fontSize = 12.sp
                            )
                        }
                        // Comparing with != true shows the number for false and also for null, so
                        // only an explicit true hides it.
                        if (lesson.isCustomLesson != true) {
                            // lessonNumber is passed as the format argument of the lesson_number
                            // string resource.
                            Text(
                                text = stringResource(R.string.lesson_number, lesson.lessonNumber),
                                color = colorResource(R.color.normal),
                                fontSize = 12.sp
                            )
                        }
                    }
                }


                Row(modifier = Modifier.weight(.05f),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // Completed lessons get the check icon at its default size. Any other lesson
                    // gets a lock shrunk to 16dp.
                    if (lesson.completed) {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = "Completed",
                            tint = colorResource(R.color.text)
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.Lock,
                            contentDescription = "Locked",
                            modifier = Modifier.size(16.dp),
                            tint = colorResource(R.color.text)
                        )
                    }
                }
            }
        }
    }
}
