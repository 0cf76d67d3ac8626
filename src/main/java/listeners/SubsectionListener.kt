package listeners

import com.dornerio.tbapp.models.tests.instructions.Subsection

/** Told which subsection the student picked on the section's instructions. */
interface SubsectionListener {
    fun onSubsectionSelected(subsection: Subsection)
}
