package app.search2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Exposes read-only LiveData; only updateToggle and markCompleted write. Both hold null until
 * their first write.
 */
class ToggleViewModel : ViewModel() {
  private val _toggleState = MutableLiveData<Boolean>()
  private val _completionState = MutableLiveData<Boolean>()
  
  fun updateToggle(enabled: Boolean) {
    _toggleState.value = enabled
  }
  
  fun getToggleState(): LiveData<Boolean> = _toggleState
  fun getCompletionState(): LiveData<Boolean> = _completionState
  
  /**
   * Only ever set to true, and nothing here resets it.
   */
  fun markCompleted() {
    _completionState.value = true
  }

  /** The study plan's toggle, read by the course pager as "swiping is off". */
  fun getSwipeDisabled(): LiveData<Boolean> = _toggleState

  /** The dashboard's completion, read by the course pager as "open the schedule tab". */
  fun getScheduleTabRequested(): LiveData<Boolean> = _completionState
}
