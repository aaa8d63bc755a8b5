package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import playstore.BillingService
import playstore.PlayStore
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The host of the start command (see the start script): runs the app under Robolectric as a phone
 * would, and reads commands from standard input, printing the screen on top after each.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Phone {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val activities = mutableListOf<ActivityController<out Activity>>()

    /** Drives Compose frames on the main clock, as a display would. */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        PlayStore.install(BillingService())
        // The local HTTP stand-in server (AI chat, text-to-speech, translation); it sets the service addresses.
        standin.StandInServer.start()
        // The Firebase Storage stand-in serves the shipped content.
        System.setProperty("firebase.storage.dir", "stubs/content")
        val name = System.getProperty("start.activity").orEmpty()
        launch(if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
               else Intent().setClassName(app, name))
        settle(1000)
        for (line in generateSequence(::readLine)) {
            val words = Regex("\"([^\"]*)\"|(\\S+)").findAll(line).map { it.groupValues[1].ifEmpty { it.value } }.toList()
            if (words.isEmpty()) continue
            println("> $line")
            runCatching { command(words) }.onFailure { println("! ${it.message ?: it}") }
            settle(300)
            println(screen())
        }
    }

    private fun command(w: List<String>) {
        when (w[0]) {
            "tap" -> tap(w[1])
            "type" -> type(w[1], w.drop(2).joinToString(" "))
            "back" -> top()?.let { v ->
                v.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                v.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> settle(w[1].toLong())
            "shot" -> top()?.let { v ->
                val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                v.draw(Canvas(b))
                FileOutputStream(File(w[1])).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            "screen" -> {}
            else -> error("unknown command ${w[0]}")
        }
    }

    private fun launch(intent: Intent) {
        activities += Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
    }

    /** Lets the main looper and the clock run for [ms], follows started activities, drops finished ones. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.mainClock.advanceTimeBy(20)
            // No display drives layout passes here; run them for each Compose root, as a frame would.
            roots().flatMap { views(it) }.filterIsInstance<RootForTest>().forEach { it.measureAndLayoutForTest() }
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.packageName == app.packageName) launch(next)
            }
            activities.filter { it.get().isFinishing }.forEach { activities.remove(it); it.pause().stop().destroy() }
        } while (System.currentTimeMillis() < end)
    }

    private fun roots(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    private fun top(): View? = roots().lastOrNull()

    private fun screen(): String {
        val root = top() ?: return "== (no window; the app has closed)"
        val activity = activities.lastOrNull()?.get()
        val title = if (activity != null && root === activity.window.decorView) activity.javaClass.name
                    else "dialog over ${activity?.javaClass?.name}"
        val out = StringBuilder("== $title\n")
        walk(root, 1, out)
        return out.toString().trimEnd()
    }

    private fun walk(v: View, depth: Int, out: StringBuilder) {
        if (!v.isShown) return
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString() ?: v.contentDescription?.toString()
        if (id != null || !text.isNullOrEmpty()) out.append("  ".repeat(depth)).append(v.javaClass.simpleName)
            .append(if (id != null) " #$id" else "").append(if (text != null) " \"$text\"" else "").append('\n')
        if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode, depth, out)
        else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1, out)
    }

    private fun node(n: SemanticsNode, depth: Int, out: StringBuilder) {
        val tag = n.config.getOrNull(SemanticsProperties.TestTag)
        val text = texts(n).joinToString(" ")
        val click = n.config.getOrNull(SemanticsActions.OnClick) != null
        if (tag != null || text.isNotEmpty() || click) out.append("  ".repeat(depth)).append("node")
            .append(if (tag != null) " #$tag" else "").append(if (text.isNotEmpty()) " \"$text\"" else "")
            .append(if (click) " [tap]" else "").append('\n')
        n.children.forEach { node(it, depth + 1, out) }
    }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)))
            .map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else emptySequence()

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }

    private fun find(key: String): Any {
        for (v in views(top() ?: error("no window")).filter { it.isShown }) {
            val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            // "_" names the first text field, for fields with neither id nor label.
            if (id == key || (v as? TextView)?.text?.toString() == key || v.contentDescription?.toString() == key || (key == "_" && v is EditText)) return v
            if (v is RootForTest) nodes(v.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == key || key in texts(it) || (key == "_" && SemanticsActions.SetText in it.config) }?.let { return it }
        }
        error("nothing on screen is named $key")
    }

    private fun tap(key: String) {
        when (val t = find(key)) {
            is View -> generateSequence(t) { it.parent as? View }.first { it.isClickable || it.parent !is View }.performClick()
            is SemanticsNode -> generateSequence(t) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        }
    }

    private fun type(key: String, text: String) {
        when (val t = find(key)) {
            is EditText -> t.setText(text)
            is SemanticsNode -> generateSequence(t) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.SetText) }.action!!.invoke(AnnotatedString(text))
            else -> error("$key takes no text")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Phone::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
