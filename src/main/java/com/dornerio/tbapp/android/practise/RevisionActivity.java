package com.dornerio.tbapp.android.practise;

import com.dornerio.tbapp.base.ui.activities.BaseActivity;

/**
 * The practice revision screen. ReportSubmitListener checks for it when a question report
 * from it has been sent.
 */
public class RevisionActivity extends BaseActivity {
}
