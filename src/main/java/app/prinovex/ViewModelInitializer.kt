package app.prinovex

import app.work.WorkManagerHelper
import com.dornerio.tbapp.repo.repositories.LivePollingRepo

/**
 * Each call builds a new LivePollingViewModel from WorkManagerHelper's application and a new
 * PrinoVexRepo.
 */
private object ViewModelInitializer : () -> LivePollingViewModel {
    override fun invoke(): LivePollingViewModel {
        return LivePollingViewModel(
            WorkManagerHelper.application, LivePollingRepo()
        )
    }
}
