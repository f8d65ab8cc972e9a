/*
 * Keeps text notes in the private SharedPreferences file "p_note", one entry per note, with the
 * title as key and the content as value, and edits them in a code editor shown as a console
 * overlay. Running the default pipe lists the stored notes, or opens a new note at once when none
 * exist. displayNote sets the shared fields current, codingView and overlay, then cuts off console
 * IO and offers save, quit, new and delete pipes. Those pipes call back into doExecute, which
 * picks the action from the PRI head. quit is the single path that dismisses the overlay and gives
 * IO back to the console.
 */
package com.ss.arison.note

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Handler
import android.util.SparseArray
import android.view.inputmethod.InputMethodManager
import com.github.ahmadaghazadeh.editor.processor.TextProcessor
import com.github.ahmadaghazadeh.editor.widget.CodeEditor
import com.ss.aris.open.console.CharacterInputCallback
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.console.impl.LauncherConsole
import com.ss.aris.open.console.impl.Overlay
import com.ss.aris.open.pipes.BasePipe
import com.ss.aris.open.pipes.action.SimpleActionPipe
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.aris.open.pipes.impl.interfaces.Clearable
import com.ss.aris.open.pipes.pri.PRI
import com.ss.berris.IDialog
import com.ss.berris.impl.AppConfig
import indi.shinado.piping.pipes.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotePipe(pipeId: Int) : SimpleActionPipe(pipeId), Clearable {

    /**
     * Set only by displayNote; save and newWindow dereference it with !!, so they rely on a note
     * having been displayed first.
     */
    private var codingView: CodeEditor? = null
    private var overlay: Overlay? = null
    /**
     * The note being edited. save writes it under its title, newWindow replaces it, and delete
     * removes its key.
     */
    private var current: Note? = null

    private var sp: SharedPreferences? = null

    /**
     * The title doubles as the SharedPreferences key; content is var so save can copy the editor
     * text into it.
     */
    inner class Note(val title: String, var content: String)

    override fun clear(rs: Pipe) {
        /**
         * Removes every stored note at once. sp is null until setContext has run.
         */
        sp!!.edit().clear().apply()
    }

    override fun setContext(context: Context, packageName: String) {
        super.setContext(context, packageName)
        sp = context.getSharedPreferences("p_note", Context.MODE_PRIVATE)
    }

    private fun createNewNote(): Note{
        // Titles are "Archive-" plus time then day/month/year to the second, so two notes created
        // within the same second share a key and the later save replaces the earlier entry.
        val sdf = SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault())
        val date = Date()

        // The starting text is the embedded sample code when AppConfig.isSampleNoteEnabled()
        // returns true, else empty.
        return Note("Archive-" + sdf.format(date), if(AppConfig.isSampleNoteEnabled()) "class LaunchHelper(val context: Context) {\n\n    val homeStatus: Int\n        get() {\n            val localPackageManager = context.packageManager\n            val intent = Intent(\"android.intent.action.MAIN\")\n            intent.addCategory(\"android.intent.category.HOME\")\n            val pkg = localPackageManager.resolveActivity(intent,\n                    PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName\n            Logger.d(\"HOME_INTENT_PKG\", pkg)\n\n            if (\"android\" == pkg) {\n                return 0\n            }\n            return if (context.packageName == pkg) 1 else -1\n        }\n\n    fun launchHomeSettings(){\n        if (homeStatus == -1) {\n            goSetting()\n        } else {\n            context.startActivity(Intent(Intent.ACTION_MAIN)\n                    .addCategory(Intent.CATEGORY_HOME)\n                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))\n        }\n    }\n\n    @Throws(ActivityNotFoundException::class)\n    private fun goSetting() {\n        if (Build.VERSION.SDK_INT >= 21) {\n            val intent = Intent(\"android.settings.HOME_SETTINGS\")\n            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK\n            context.startActivity(intent)\n        } else {\n            val intent = Intent(\"android.settings.DISPLAY_SETTINGS\")\n            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK\n            context.startActivity(intent)\n        }\n    }\n\n}" else "")
    }

    private fun displayNote(pipe: Pipe, note: Note){
        // Assigned before the editor is built, so later save/delete calls act on this note.
        current = note
        val console = console as AdvanceConsole

        codingView = CodeEditor(context)
        codingView!!.setText(note.content, 1)
        val processor: TextProcessor = codingView!!.textProcessor
        processor.setTextSize(11f)

        // Overlay width is 500 when the landscape resource boolean is true, otherwise 280; height
        // is 280 either way.
        val width = if (context.resources.getBoolean(R.bool.landscape)) 500
                    else 280

        overlay = console.displayOverlay(codingView, pipe, width, 280, object: AdvanceConsole.ViewEventCallback {
            override fun onViewClosed(): Boolean {
                // Closing the overlay runs the same quit pipe as the menu entry, so the user still
                // gets the save-or-quit confirmation.
                val pipe = getQuitPipe(note)
                val launcherConsole = this@NotePipe.console as LauncherConsole
                launcherConsole.execute(pipe)

                return false
            }

            override fun onFocusChange(hasFocus: Boolean) {
            }
        })

        // Console input is detached while the editor is open; quit undoes this with reconnectIO
        // and startTicking.
        console.stopTicking()
        console.disconnectIO()

        codingView!!.requestFocus()
        codingView!!.setEnabled(true)
        codingView!!.setFocusableInTouchMode(true)
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputManager.showSoftInput(codingView, InputMethodManager.SHOW_FORCED)

        // The four action pipes are shown 200 ms after the overlay, on the Handler of the calling
        // thread.
        Handler().postDelayed({
            console.displayResults(*getOptionsMenu(note))
        }, 200L)
    }

    private fun displayOptions(pipe: Pipe) {

        // Maps each listed number to its note; 0 is never stored because it means "new note".
        val map = SparseArray<Note>()
        val noteList = sp!!.all
        // With no stored notes the menu is skipped and a fresh note opens directly.
        if(noteList.isEmpty()){
            displayNote(pipe, createNewNote())
            return
        }else{
            val all = noteList.keys
            val sb = StringBuilder()
            sb.append("Please select one of the followings.\n")
            // With two stored notes the prompt reads 0 new note, 1 first title, 2 second title, in
            // the key iteration order of the map from sp.all.
            sb.append(getColoredIndex(0)).append("new note\n")
            var i = 1
            for (title in all) {
                val content = sp!!.getString(title, null)
                val note = Note(title, content!!)
                map.put(i, note)
                sb.append(getColoredIndex(i)).append(title).append("\n")
                i++
            }

            console.input(sb.toString())
            console.waitForCharacterInput(object : CharacterInputCallback {
                // "0" opens a new note, "2" opens the second listed note; an unlisted number or a
                // non-numeric input prints "Note not started. " and opens nothing.
                override fun onCharacterInput(input: String) {
                    try {
                        val index = Integer.parseInt(input)
                        if (index == 0) {
                            displayNote(pipe, createNewNote())
                        } else {
                            val note = map.get(index)
                            if (note != null) {
                                displayNote(pipe, note)
                            } else {
                                console.input("Note not started. ")
                            }
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        console.input("Note not started. ")
                    }

                }
            })

        }

    }

    private fun getColoredIndex(i: Int): String {
        // Wraps the number in an HTML font tag, e.g. 3 becomes "<font color='#f9a555'>3.</font> ".
        return "<font color='#f9a555'>" + i + ".</font> "
    }

    /**
     * Each executable has the form "<action>://<title>", which doExecute later parses with PRI to
     * read the action head.
     */
    private fun getOptionsMenu(note: Note): Array<Pipe>{
        val menu = arrayOfNulls<Pipe>(4)
        menu[0] = Pipe(id, "save", "save://" + note.title)
        menu[1] = Pipe(id, "quit", "quit://" + note.title)
        menu[2] = Pipe(id, "new", "new://" + note.title)
        menu[3] = Pipe(id, "delete", "delete://" + note.title)
        for(pipe in menu){
            // basePipe is set to this so that running the pipe routes back into this class's
            // doExecute.
            pipe?.basePipe = this
        }

        return menu.filterNotNull().toTypedArray()
    }

    private fun getQuitPipe(note: Note): Pipe{
        val pipe = Pipe(id, "quit", "quit://" + note.title)
        pipe.basePipe = this
        return pipe
    }

    /**
     * Does not save; it swaps in a fresh note and empties the editor, so the sample text is not
     * shown here.
     */
    private fun newWindow(){
        current = createNewNote()
        codingView!!.setText("", 1)
    }

    private fun quit() {
        // Dismisses the overlay, then restores console IO and ticking in reverse of displayNote.
        overlay?.dismiss { }
        val ac = console as AdvanceConsole
        ac.reconnectIO()
        ac.startTicking()
    }

    /**
     * No-op when nothing is open; otherwise the editor text becomes the note content and is stored
     * under the title, replacing any entry with that key.
     */
    private fun save() {
        if (current != null) {
            val note = current!!
            note.content = codingView!!.text

            sp!!.edit().putString(current!!.title, current!!.content).apply()
            console.input("Note '" + current!!.title + "' saved. ")
        }
    }

    override fun doExecute(rs: Pipe, callback: BasePipe.OutputCallback) {
        // Only the console callback triggers note actions, and only on an AdvanceConsole; any
        // other caller just receives empty output.
        if (callback === getConsoleCallback()) {
            if (console !is AdvanceConsole) {
                return
            }

            // The default pipe opens the selection menu; every other pipe carries an action head
            // from getOptionsMenu or getQuitPipe.
            if (defaultPipe == rs) {
                displayOptions(rs)
            } else {
                val pri = PRI.parse(rs.executable)
                if(pri == null) return

                // Save skips the confirmation dialog and closes the editor straight away.
                if ("save" == pri.head) {
                    save()
                    quit()
                } else if ("quit" == pri.head) {
                    tryQuit()
                } else if ("new" == pri.head) {

                    (context as IDialog).showConfirm(
                            R.string.current_not_saved,
                            R.string.current_not_saved_new_note,
                            R.string.yes, DialogInterface.OnClickListener { dialog, _ ->
                        save()
                        // Choosing yes saves the current note before the editor is reset.
                        newWindow()
                        dialog.dismiss()
                    }, R.string.no, DialogInterface.OnClickListener { dialog, _ ->
                        newWindow()
                        dialog.dismiss()
                    })

                } else if ("delete" == pri.head) {

                    (context as IDialog).showConfirm(
                            R.string.warning,
                            R.string.delete_note_comfirm,
                            R.string.yes, DialogInterface.OnClickListener { dialog, _ ->
                        if (current != null) {
                            // Confirming removes the stored entry for the current title and then
                            // closes the editor; declining leaves everything open.
                            sp!!.edit().remove(current!!.title).apply()
                            console.input("Note '" + current!!.title + "' deleted. ")
                        }
                        quit()
                        dialog.dismiss()
                    }, R.string.no, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

                }
            }
        } else {
            callback.onOutput("")
        }
    }

    /**
     * Both buttons close the editor; only the first one saves first.
     */
    private fun tryQuit(){

        (context as IDialog).showConfirm(R.string.current_not_saved,
                R.string.current_not_saved_quit, R.string.save_n_quit,
                DialogInterface.OnClickListener { dialog, which ->
                    save()
                    quit()
                    dialog.dismiss()
                }, R.string.quit, DialogInterface.OnClickListener { dialog, which ->
            quit()
            dialog.dismiss()
        })
    }

    override fun getDisplayName(): String {
        return "note"
    }

    override fun resolveDefaultIcon(pipe: Pipe): Int {
        // Icons follow the same heads that doExecute acts on; unknown heads and unparsable
        // executables fall back to the superclass icon.
        if(pipe == getDefaultPipe()){
            return R.drawable.ic_p_note
        }

        val pri = PRI.parse(pipe.executable)
        if(pri != null){
            return if("save" == pri.head){
                R.drawable.ic_note_save
            }else if("quit" == pri.head){
                R.drawable.ic_note_exit
            }else if("new" == pri.head){
                R.drawable.ic_note_new
            }else if("delete" == pri.head){
                R.drawable.ic_note_delete
            }else{
                super.resolveDefaultIcon(pipe)
            }
        }else{
            return super.resolveDefaultIcon(pipe)
        }
    }
}
