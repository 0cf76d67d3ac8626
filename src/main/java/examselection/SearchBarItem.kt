package examselection

/** The search bar row of the exam selection list, with its hint text. */
data class SearchBarItem(val hint: String, val isFromVersionD: Boolean)
