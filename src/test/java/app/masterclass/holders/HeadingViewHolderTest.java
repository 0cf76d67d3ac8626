package app.masterclass.holders;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornerio.tbapp.masterclass.R;
import com.dornerio.tbapp.models.masterclassmodule.HeadingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadingViewHolderTest {

  @Test
  public void inflatesThroughTheMasterclassMapperAndBindsTheHeading() {
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light);
    HeadingViewHolder holder = HeadingViewHolder.factory.create(context, LayoutInflater.from(context),
        new FrameLayout(context));

    holder.bind(new HeadingModel(android.R.string.ok, android.R.style.TextAppearance_Small));

    TextView heading = holder.itemView.findViewById(R.id.heading_text);
    assertEquals(context.getString(android.R.string.ok), heading.getText().toString());
  }
}
