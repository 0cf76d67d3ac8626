package exams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.BaseFragment;

/**
 * The dashboard screen opened from the "Your exams" drawer entry.
 */
public class YourExamsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_your_exams, container, false);
    }
}
