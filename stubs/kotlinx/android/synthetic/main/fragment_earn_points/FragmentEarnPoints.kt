// Stands in for the views Kotlin Android Extensions generates for layout fragment_earn_points (its compiler plugin
// does not load in kotlin-maven-plugin): each property finds the view of the same id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_earn_points

import android.app.Fragment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.a2is.skull.pro.R
import com.ss.views.CodingTextView
import com.ss.views.NumberAnimTextView
import com.ss.views.ProgressLineView

val Fragment.recyclerView: RecyclerView get() = view.findViewById(R.id.recyclerView)
val Fragment.btn_earn_points: View get() = view.findViewById(R.id.btn_earn_points)
val Fragment.progress_earn_point: View get() = view.findViewById(R.id.progress_earn_point)
val Fragment.agent_points_tv: TextView get() = view.findViewById(R.id.agent_points_tv)
val Fragment.agent_points_progressView: ProgressLineView get() = view.findViewById(R.id.agent_points_progressView)
val Fragment.number_animation_background: View get() = view.findViewById(R.id.number_animation_background)
val Fragment.number_hint_tv: CodingTextView get() = view.findViewById(R.id.number_hint_tv)
val Fragment.number_animation_tv: NumberAnimTextView get() = view.findViewById(R.id.number_animation_tv)
val Fragment.number_animation_group: View get() = view.findViewById(R.id.number_animation_group)
