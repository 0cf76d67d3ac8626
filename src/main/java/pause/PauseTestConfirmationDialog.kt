package pause

import pausedialog.ASMPauseTestConfirmationDialogFragment

/** The ASM test screen asks for the pause confirmation under this name. */
typealias PauseTestConfirmationDialog = ASMPauseTestConfirmationDialogFragment
