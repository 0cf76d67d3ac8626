package emiaccess

/** The purchased-course dashboard's name for the instalment access dialog. */
typealias EmiAccessDialogFragment = app.emi.EmiAccessDialog
