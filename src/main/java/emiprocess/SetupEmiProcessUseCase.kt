package emiprocess

import emicreate.CreateEmisUseCase
import usecases.EmiUseCase

/**
 * The EMI process the dashboard runs for an EMI link: the course and its instalment plans as
 * EmiUseCase reads them, set up through the given CreateEmisUseCase.
 */
class SetupEmiProcessUseCase(val createEmisUseCase: CreateEmisUseCase) : EmiUseCase()
