/*
 * Runs the app inside a Robolectric test and lets a script drive it line by line. run prepares the
 * device and launches the first activity. For each input line it splits the line into words,
 * dispatches them through command, settles for 300 ms and prints the top window. The activities
 * stack, with the forResult set, plays the part of the system's task: launch pushes onto it, and
 * settle pumps the main looper and the Compose clock, follows starts and toasts, and pops finished
 * activities. screen and find walk the same View and Compose semantics trees, so a command can
 * name anything the printout shows.
 */
package start

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.DragEvent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AbsListView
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
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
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
    /**
     * Live activities with the top one last; launch pushes, and settle removes finished ones and
     * restarts the one beneath.
     */
    private val activities = mutableListOf<ActivityController<out Activity>>()
    /**
     * Activities started with a request code; only these hand a result to the activity beneath
     * when they finish.
     */
    private val forResult = mutableSetOf<Activity>()
    /**
     * How many entries of the shadow application's shown-toast list are already printed, so each
     * pass prints only new ones.
     */
    private var toasts = 0
    /** The activity waiting for the speech recognizer's result (a RecognizerIntent), and its request. */
    private var speechRequest: Pair<Activity, Intent>? = null
    /** The SpeechRecognizer request last answered. */
    private var heard: Intent? = null

    /** Drives Compose frames on the main clock, as a display would. */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        // Installed before any activity starts, so the app's billing client finds the binder from
        // its first bind.
        PlayStore.install(BillingService())
        // The local HTTP stand-in server (AI chat, text-to-speech, translation); it sets the service addresses.
        standin.StandInServer.start()
        // The Firebase Storage stand-in serves the shipped content.
        System.setProperty("firebase.storage.dir", "stubs/content")
        // The phone has a speech recognizer, and its user has allowed the microphone.
        val recognizer = ComponentName("com.google.android.tts", "Recognizer")
        // A service registered under RecognitionService.SERVICE_INTERFACE is what makes a lookup
        // of recognition services find a recognizer.
        shadowOf(app.packageManager).run { addServiceIfNotPresent(recognizer); addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE)) }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // An unset or empty start.activity starts the package's launcher activity, and the !!
        // fails if there is none; otherwise the named class is started within the app.
        val name = System.getProperty("start.activity").orEmpty()
        launch(if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
               else Intent().setClassName(app, name))
        settle(1000)
        for (line in generateSequence(::readLine)) {
            // A quoted run becomes one word without its quotes, and anything else splits on
            // whitespace: type "Search box" hello world gives [type, Search box, hello, world]. An
            // empty pair "" leaves group 1 empty, so the word falls back to the two quote
            // characters.
            val words = Regex("\"([^\"]*)\"|(\\S+)").findAll(line).map { it.groupValues[1].ifEmpty { it.value } }.toList()
            if (words.isEmpty()) continue
            println("> $line")
            // A failing command, such as an unknown name, a missing argument (an index error) or
            // nothing found, prints its message after "!", and the loop goes on.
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
                // Down and then up on the top window's root, so a dialog on top gets the Back key
                // before its activity does.
                v.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> settle(w[1].toLong())
            "swipe" -> (find(w[1]) as View).let { v ->
                val l = IntArray(2).also { v.getLocationInWindow(it) }
                // "left" moves the finger from 90 % to 10 % of the view's width, and "right" the
                // reverse, at mid-height in window coordinates.
                val (from, to) = when (w[2]) { "left" -> 0.9f to 0.1f; "right" -> 0.1f to 0.9f; else -> error("swipe left or right") }
                // Eleven points at tenths of the way; a view at x 0 that is 400 px wide, swiped
                // left, goes 360, 328, … 40.
                touch((0..10).map { l[0] + v.width * (from + (to - from) * it / 10) to l[1] + v.height / 2f })
            }
            "drag" -> drag(w[1], w[2])
            "say" -> say(w.drop(1).joinToString(" "))
            "shot" -> top()?.let { v ->
                val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                // Draws the top window's root at its current size; a root of zero size makes
                // createBitmap throw, which run prints.
                v.draw(Canvas(b))
                FileOutputStream(File(w[1])).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            "screen" -> {}
            else -> error("unknown command ${w[0]}")
        }
    }

    /** Starts an activity over the top one, which pauses, and stops once the new one shows. */
    private fun launch(intent: Intent, request: Int = -1) {
        // The old top pauses before the new activity is created, and it stops only after setup has
        // resumed the new one, as on a device.
        val under = activities.lastOrNull()?.pause()
        // The intent must name its component explicitly, because the activity class is loaded from
        // that name.
        activities += Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        under?.stop()
        // A plain startActivity records a request code of -1, so only starts made for a result are
        // kept here.
        if (request >= 0) forResult += activities.last().get()
    }

    /**
     * Lets the main looper and the clock run for [ms], follows started activities (printing those outside
     * the app) and toasts, and drops finished activities, resuming the one underneath with any result.
     */
    private fun settle(ms: Long) {
        // Wall-clock deadline; the do-while makes at least one pass, even for 0 ms.
        val end = System.currentTimeMillis() + ms
        do {
            // Each step sleeps 20 ms of real time for background threads, then advances the looper
            // and the Compose clock by the same 20 ms, so settle(300) makes about 15 passes.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.mainClock.advanceTimeBy(20)
            // No display drives frames here: run each Compose root's layout pass and each view's scrolling, as a frame would.
            roots().flatMap { views(it) }.forEach { it.computeScroll(); if (it is RootForTest) it.measureAndLayoutForTest() }
            // Drains every start the top activity has recorded; the sequence ends at the first
            // null.
            val started = generateSequence { activities.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivityForResult } }.toList()
            // Starts inside the app's package are launched with their request code; anything else
            // is only reported.
            for (s in started.asReversed()) if (s.intent.component?.packageName == app.packageName) launch(s.intent, s.requestCode) else {
                // A chooser is unwrapped, so the line shows the shared intent's action and text.
                val i = if (s.intent.action == Intent.ACTION_CHOOSER) s.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!! else s.intent
                // Shows the action with the data URI, or with EXTRA_TEXT when there is no data;
                // for example "outside: android.intent.action.SEND hello".
                println("outside: " + listOfNotNull(i.action, i.dataString ?: i.getStringExtra(Intent.EXTRA_TEXT)).joinToString(" "))
                // Kept for say: the activity that asked, and its original intent, against which
                // the result is matched.
                if (s.requestCode >= 0 && i.action == RecognizerIntent.ACTION_RECOGNIZE_SPEECH) speechRequest = activities.last().get() to s.intent
            }
            shadowOf(app).shownToasts.drop(toasts).forEach { t ->
                toasts++
                println("toast: " + (t.view?.let { v -> views(v).filterIsInstance<TextView>().joinToString(" ") { it.text } } ?: ShadowToast.getTextOfLatestToast()))
            }
            // filter makes a new list, so removing from activities inside forEach is allowed.
            activities.filter { it.get().isFinishing }.forEach { f ->
                val top = f === activities.last()
                activities.remove(f)
                // Only the top activity was resumed; those beneath were already stopped when
                // something was launched over them.
                if (top) f.pause().stop()
                f.destroy()
                // The new top restarts, gets any result before it resumes, as onActivityResult
                // comes before onResume, and then resumes.
                if (top) activities.lastOrNull()?.run {
                    restart()
                    // Delivered only if the finished activity was started for a result;
                    // receiveResult matches on the intent it was started with.
                    if (forResult.remove(f.get())) shadowOf(get()).receiveResult(f.intent, shadowOf(f.get()).resultCode, shadowOf(f.get()).resultIntent)
                    resume()
                }
            }
        } while (System.currentTimeMillis() < end)
    }

    /**
     * The root views of all shown windows in the window manager's order, so the last one is taken
     * as the top window.
     */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    private fun top(): View? = roots().lastOrNull()

    private fun screen(): String {
        val root = top() ?: return "== (no window; the app has closed)"
        val activity = activities.lastOrNull()?.get()
        // Any window other than the activity's decor view, such as a dialog or a popup, is
        // reported as being over the activity.
        val title = if (activity != null && root === activity.window.decorView) activity.javaClass.name
                    else "dialog over ${activity?.javaClass?.name}"
        val out = StringBuilder("== $title\n")
        walk(root, 1, out)
        return out.toString().trimEnd()
    }

    /** What lies beside the window (a pager's other pages) is not on screen. */
    private fun onScreen(v: View): Boolean {
        val x = IntArray(2).also { v.getLocationInWindow(it) }[0]
        // A view is on screen when it is shown and its horizontal span overlaps the root; with a
        // root 1080 px wide, a pager page at x 1080 is off. A view of zero width counts if shown.
        return v.isShown && !(v.width > 0 && (x >= v.rootView.width || x + v.width <= 0))
    }

    private fun walk(v: View, depth: Int, out: StringBuilder) {
        // A view that is off screen hides its whole subtree.
        if (!onScreen(v)) return
        // A view without a positive id, or whose id has no resource entry, gets no name.
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString() ?: v.contentDescription?.toString()
        // Unnamed and textless containers print nothing, but their children still indent one level
        // deeper. A TextView's text, even an empty one, takes the place of its content
        // description.
        if (id != null || !text.isNullOrEmpty()) out.append("  ".repeat(depth)).append(v.javaClass.simpleName)
            .append(if (id != null) " #$id" else "").append(if (text != null) " \"$text\"" else "").append('\n')
        // A Compose host prints its semantics tree instead of child Views.
        if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode, depth, out)
        else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1, out)
    }

    private fun node(n: SemanticsNode, depth: Int, out: StringBuilder) {
        val tag = n.config.getOrNull(SemanticsProperties.TestTag)
        val text = texts(n).joinToString(" ")
        val click = n.config.getOrNull(SemanticsActions.OnClick) != null
        // Nodes print when they have a tag, any text or a click action; the walk goes on through
        // all children either way.
        if (tag != null || text.isNotEmpty() || click) out.append("  ".repeat(depth)).append("node")
            .append(if (tag != null) " #$tag" else "").append(if (text.isNotEmpty()) " \"$text\"" else "")
            .append(if (click) " [tap]" else "").append('\n')
        n.children.forEach { node(it, depth + 1, out) }
    }

    /**
     * Plain texts first, then the editable text, then content descriptions.
     */
    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)))
            .map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Lazy depth-first preorder, so find stops at the first match without walking the rest of the
     * tree.
     */
    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else emptySequence()

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }

    private fun find(key: String): Any {
        // The first match in preorder wins. Each view is tried by resource name, text and content
        // description, and then the nodes of a Compose host by test tag or any text. Compose nodes
        // are not filtered by onScreen.
        for (v in views(top() ?: error("no window")).filter { onScreen(it) }) {
            val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            // "_" names the first text field, for fields with neither id nor label.
            if (id == key || (v as? TextView)?.text?.toString() == key || v.contentDescription?.toString() == key || (key == "_" && v is EditText)) return v
            if (v is RootForTest) nodes(v.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == key || key in texts(it) || (key == "_" && SemanticsActions.SetText in it.config) }?.let { return it }
        }
        error("nothing on screen is named $key")
    }

    /** Taps as a finger would: a disabled control ignores it, a list's item is clicked by its list. */
    private fun tap(key: String) {
        when (val t = find(key)) {
            is View -> {
                // Climbs to the first clickable view, a direct child of a list, or the root; a
                // TextView inside a plain list row climbs to the row.
                val v = generateSequence(t) { it.parent as? View }.first { it.isClickable || it.parent is AbsListView || it.parent !is View }
                val list = v.parent as? AbsListView
                // A disabled view, or a disabled list around it, takes no tap.
                if (!v.isEnabled || list?.isEnabled == false) println("disabled: $key")
                else if (list != null && !v.isClickable) list.getPositionForView(v).let { list.performItemClick(v, it, list.getItemIdAtPosition(it)) }
                else v.performClick()
            }
            is SemanticsNode -> {
                // Climbs from the found node to the nearest node, itself included, that has a
                // click action.
                val n = generateSequence(t) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
                // A node with no click action (a word of a ClickableText) takes a touch at its centre.
                if (n == null) t.boundsInWindow.center.let { touch(listOf(it.x to it.y)) }
                else if (SemanticsProperties.Disabled in n.config) println("disabled: $key")
                else n.config[SemanticsActions.OnClick].action!!.invoke()
            }
        }
    }

    /** A finger down at the first point, moving through the others, up at the last; on the window on top. */
    private fun touch(points: List<Pair<Float, Float>>) {
        val root = top() ?: error("no window")
        val t0 = SystemClock.uptimeMillis()
        (points + points.last()).forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // points.last() is sent twice, so a single point gives DOWN and then UP at the same
            // place 10 ms later. Every event keeps t0 as its down time.
            root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10L * i, action, x, y, 0))
        }
    }

    /** Touches FROM (its touch listener starts a drag), then gives TO the system's drag events, FROM their local state. */
    private fun drag(fromKey: String, toKey: String) {
        // Both keys must find Views; a Compose node throws here, and run prints the error.
        val (from, to) = find(fromKey) as View to find(toKey) as View
        if (!from.isEnabled) return println("disabled: $fromKey")
        val l = IntArray(2).also { from.getLocationInWindow(it) }
        // One tap at FROM's centre in window coordinates, so its touch listener can start the
        // drag.
        touch(listOf(l[0] + from.width / 2f to l[1] + from.height / 2f))
        // Events go straight to TO at its own centre, with FROM as the local state, so TO's
        // listener can tell what is dropped.
        fun event(action: Int, result: Boolean = false) = to.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
            .setX(to.width / 2f).setY(to.height / 2f).setLocalState(from).setResult(result).build())
        event(DragEvent.ACTION_DRAG_STARTED)
        // The return value of DROP becomes the result of ENDED, so the listener learns whether TO
        // accepted the drop.
        event(DragEvent.ACTION_DRAG_ENDED, event(DragEvent.ACTION_DROP))
    }

    /** The phone's speech recognizer hears [text]: the activity that asked for it gets it as its result, a listening SpeechRecognizer as its results. */
    private fun say(text: String) {
        val results = arrayListOf(text)
        // The pending RecognizerIntent is answered once and then cleared.
        val asked = speechRequest?.also { (a, request) ->
            speechRequest = null
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results))
        }
        val r = ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { shadowOf(it) }
        // Each listening request is answered once: a recognizer's last intent that was already
        // answered is skipped. One say can answer both an activity and a recognizer.
        if (r != null && !r.isDestroyed && r.lastRecognizerIntent.let { it != null && it !== heard }) {
            heard = r.lastRecognizerIntent
            r.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, results) })
        } else if (asked == null) println("nothing is listening")
    }

    private fun type(key: String, text: String) {
        // An EditText has its text replaced. A Compose node uses the SetText action of its nearest
        // ancestor, itself included, and firstNotNullOf throws if none has it.
        when (val t = find(key)) {
            is EditText -> t.setText(text)
            is SemanticsNode -> generateSequence(t) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.SetText) }.action!!.invoke(AnnotatedString(text))
            else -> error("$key takes no text")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The exit status is 0 only when run completes without failure; failure traces go to
            // standard error.
            val result = JUnitCore().run(Phone::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
