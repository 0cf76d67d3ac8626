package app.tests.cards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.Test;

import java.util.Date;

/**
 * One card of the student's tests: the title, the exams it is for, its size and what tapping it
 * does (start, resume, or nothing once it is no longer available).
 */
public class TestCardViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final TextView examsView;
    private final TextView infoView;
    private final TextView actionView;

    public TestCardViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.test_card_title);
        examsView = itemView.findViewById(R.id.test_card_exams);
        infoView = itemView.findViewById(R.id.test_card_info);
        actionView = itemView.findViewById(R.id.test_card_action);
    }

    /**
     * Shows the test as of now. Until its availability ends the card and its action take the
     * listener; afterwards the card shows that it has expired and takes no taps.
     */
    public void bind(Test test, View.OnClickListener listener, Date now) {
        titleView.setText(test.title);

        String exams = Common.joinExamNames(test.specificExams);
        examsView.setText(exams);
        examsView.setVisibility(exams == null || exams.isEmpty() ? View.GONE : View.VISIBLE);

        long minutes = test.getTestDuration() / 60000L;
        infoView.setText(itemView.getContext().getString(R.string.test_card_info,
                test.getTotalQuestions(), test.getTotalMarks(), minutes));

        Date availTill = test.getAvailTillDateObject();
        boolean expired = availTill != null && now != null && availTill.before(now);
        if (expired) {
            actionView.setText(R.string.test_card_expired);
            itemView.setOnClickListener(null);
            actionView.setOnClickListener(null);
        } else {
            actionView.setText(test.resumable ? R.string.test_card_resume : R.string.test_card_start);
            itemView.setOnClickListener(listener);
            actionView.setOnClickListener(listener);
        }
        actionView.setEnabled(!expired);
    }
}
