package emicreate

import android.content.res.Resources

/**
 * The step that sets up a student's instalments (EMIs), with the app's resources for the texts it
 * shows; SetupEmiProcessUseCase runs the EMI process on it.
 */
class CreateEmisUseCase(val resources: Resources)
