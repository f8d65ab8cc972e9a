package com.ss.arison.pipes.encrypt

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Handler
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.ss.aris.open.console.CharacterInputCallback
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.console.impl.Overlay
import com.ss.aris.open.pipes.BasePipe
import com.ss.aris.open.pipes.action.SimpleActionPipe
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.aris.open.pipes.pri.PRI
import com.ss.berris.IDialog
import com.ss.common.util.TextHelper
import indi.shinado.piping.pipes.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EncryptPipe( id: Int) : SimpleActionPipe(id) {
    /**
     * Set by displayNote and dismissed by quit; it stays null until a note has been shown.
     */
    private var overlay: Overlay? = null
    private var codingView: EditText? = null
    /**
     * Assigned only in setContext; every later non-null assertion on it depends on that call
     * having happened first.
     */
    private var sp: SharedPreferences? = null
    /**
     * The note that save and delete act on; displayNote and newWindow replace it.
     */
    private var current: Note? = null

    /**
     * Builds a new timestamp key on each read, to the second, so two notes created within the same
     * second share a key and saving one overwrites the other's stored content.
     */
    private val name: String
        get() = "Archive-" + SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault()).format(Date())

    private fun createNewNote(): Note {
        return Note(name, "")
    }

    override fun getDisplayName(): String {
        return "note"
    }

    /**
     * Makes the note current and shows the editor in a 280 by 280 overlay. It then stops ticking
     * and disconnects console IO so that keystrokes reach the EditText; onViewClosed reverses both
     * steps. Focus and the soft keyboard are requested only after the overlay exists, and the four
     * action pipes are then shown as results.
     */
    private fun displayNote(rs: Pipe, note: Note) {
        current = note
        val console = console as AdvanceConsole
        val view = LayoutInflater.from(context).inflate(R.layout.layout_encrypt, null)
        val codingView = view.findViewById<EditText>(R.id.encrypt_input)
        this.codingView = codingView
        codingView.typeface = console.typeface
        codingView.setText(note.content)
        view.findViewById<View>(R.id.encrypt_btn).setOnClickListener { }
        overlay = console.displayOverlay(view, rs, 280, 280, object : AdvanceConsole.ViewEventCallback {
            override fun onViewClosed(): Boolean {
                val advanceConsole = this@EncryptPipe.console as AdvanceConsole
                advanceConsole.reconnectIO()
                advanceConsole.startTicking()
                return true
            }

            override fun onFocusChange(hasFocus: Boolean) {

            }
        })
        console.stopTicking()
        console.disconnectIO()
        codingView.requestFocus()
        codingView.isEnabled = true
        codingView.isFocusableInTouchMode = true
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(codingView, InputMethodManager.SHOW_FORCED)
        val options = getOptionsMenu(note)
        console.displayResults(*options)
    }

    /**
     * Index 0 is reserved for a new note. Stored notes take 1 to n in whatever order the map from
     * getAll iterates, so their numbering is not fixed by key.
     */
    private fun displayOptions(rs: Pipe) {
        val notes = SparseArray<Note>()
        val sb = StringBuilder()
        sb.append("Please select one of the followings.\n")
        sb.append(getColoredIndex(0))
        sb.append("new note\n")
        var i = 1
        for (key in sp!!.all.keys) {
            // Only save writes to this file and it writes strings, so each stored value is read
            // back as the note's content.
            val content = sp!!.getString(key, null)!!
            notes.put(i, Note(key, content))
            sb.append(getColoredIndex(i))
            sb.append(key)
            sb.append("\n")
            i++
        }
        console.input(sb.toString())
        // With three stored notes, the input "5" finds no entry in the SparseArray and gets "Note
        // not started."; non-numeric input reaches the catch and gets the same message.
        console.waitForCharacterInput(object : CharacterInputCallback {
            override fun onCharacterInput(s: String) {
                try {
                    val index = Integer.parseInt(s)
                    if (index == 0) {
                        val n = createNewNote()
                        displayNote(rs, n)
                    } else {
                        val n = notes[index]
                        if (n != null) {
                            displayNote(rs, n)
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

    /**
     * Wraps the index in an HTML font tag so the console can render it colored, for example "2. ".
     */
    private fun getColoredIndex(i: Int): String {
        return "<font color='#f9a555'>$i.</font> "
    }

    private fun getOptionsMenu(note: Note): Array<Pipe> {
        val menu = arrayOf(Pipe(id, "save", "save://" + note.key), Pipe(id, "quit", "quit://" + note.key), Pipe(id, "new", "new://" + note.key), Pipe(id, "delete", "delete://" + note.key))
        for (pipe in menu) {
            pipe.setBasePipe(this)
        }
        return menu
    }

    /**
     * Only swaps the current note and leaves the editor text as it is, so the next save writes the
     * visible text under the new timestamp key.
     */
    private fun newWindow() {
        current = createNewNote()
    }

    /**
     * Dismisses the overlay, then restores console input and ticking, the same steps onViewClosed
     * takes.
     */
    private fun quit() {
        if (overlay != null) {
            overlay!!.dismiss { }
        }
        val advanceConsole = console as AdvanceConsole
        advanceConsole.reconnectIO()
        advanceConsole.startTicking()
    }

    /**
     * Copies the editor text into the current note before writing it, so the note object and the
     * store hold the same content. apply writes in the background. With no current note this does
     * nothing.
     */
    private fun save() {
        if (current != null) {
            current!!.content = codingView!!.text.toString()
            val editor = sp!!.edit()
            editor.putString(current!!.key, current!!.content).apply()
            console.input("Note '" + current!!.key + "' saved. ")
        }
    }

    private fun startEncryption(view: TextView) {
        val originalText = TextHelper.process(view.text.toString())
        val handler = Handler()


    }


    /**
     * Does nothing on consoles that are not AdvanceConsole. The default pipe opens the note list;
     * any other pipe is dispatched by its PRI head.
     */
    override fun doExecute(rs: Pipe, callback: BasePipe.OutputCallback) {
        if (console !is AdvanceConsole) return
        if (defaultPipe == rs) {
            displayOptions(rs)
        } else {
            val pri = PRI.parse(rs.executable)
            if (pri != null) {
                // Save closes the editor at once, without asking for confirmation.
                if ("save" == pri.head) {
                    save()
                    quit()
                } else if ("quit" == pri.head) {
                    (context as IDialog).showDialog(R.string.current_not_saved, R.string.current_not_saved_quit, R.string.save_n_quit, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            save()
                            quit()
                            dialog.dismiss()
                        }
                    }, R.string.quit, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            quit()
                            dialog.dismiss()
                        }
                    })
                } else if ("new" == pri.head) {
                    (context as IDialog).showDialog(R.string.current_not_saved, R.string.current_not_saved_new_note, R.string.yes, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            save()
                            newWindow()
                            dialog.dismiss()
                        }
                    }, R.string.no, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            newWindow()
                            dialog.dismiss()
                        }
                    })
                } else if ("delete" == pri.head) {
                    (context as IDialog).showDialog(R.string.warning, R.string.delete_note_comfirm, R.string.yes, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            if (current != null) {
                                val editor = sp!!.edit()
                                editor.remove(current!!.key).apply()
                                console.input("Note '" + current!!.key + "' deleted. ")
                            }
                            quit()
                            dialog.dismiss()
                        }
                    }, R.string.no, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                }
            }
        }
    }

    /**
     * Picks icons by the same heads that doExecute dispatches on, and falls back to the base icon
     * for any other pipe.
     */
    override fun resolveDefaultIcon(p: Pipe): Int {
        if (p == defaultPipe) {
            return R.drawable.ic_p_note
        }
        val pri = PRI.parse(p.executable)
        if (pri != null) {
            if ("save" == pri.head) {
                return R.drawable.ic_note_save
            } else if ("quit" == pri.head) {
                return R.drawable.ic_note_exit
            } else if ("new" == pri.head) {
                return R.drawable.ic_note_new
            } else if ("delete" == pri.head) {
                return R.drawable.ic_note_delete
            }
        }
        return super.resolveDefaultIcon(p)
    }

    override fun setContext(context: Context, packageName: String) {
        super.setContext(context, packageName)
        // Each saved note is one entry in this private file, keyed by its name.
        sp = context.getSharedPreferences("p_note", Context.MODE_PRIVATE)
    }

    /**
     * Declared inner, so each Note holds a reference to its EncryptPipe.
     */
    inner class Note(val key: String, var content: String)
}
