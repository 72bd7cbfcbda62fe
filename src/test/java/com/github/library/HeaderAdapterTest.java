package com.github.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevan.ui.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderAdapterTest {

    private static c_2<String, e_2> adapter(List<String> rows) {
        return new c_2<String, e_2>(R.layout.item_privacy, rows) {
            @Override
            protected void a(e_2 holder, String item) {
                holder.a(R.id.tv_desc, item + "@" + holder.getLayoutPosition());
            }
        };
    }

    @Test
    public void headerTakesPositionZeroAndShiftsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(480, 2000));
        activity.setContentView(root);

        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        c_2<String, e_2> adapter = adapter(rows);
        View header = new TextView(activity);
        adapter.b(header);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(3, adapter.getItemCount());
        assertSame(header, list.getChildAt(0));
        assertEquals("a@1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("b@2", ((TextView) list.getChildAt(2).findViewById(R.id.tv_desc)).getText().toString());
        assertSame(rows, adapter.k());
        assertSame(adapter.k(), adapter.getDataList());
    }

    @Test
    public void withoutHeaderRowsStartAtZero() {
        c_2<String, e_2> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(2, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

        adapter.a(Arrays.asList("c"));
        assertEquals(Arrays.asList("c"), adapter.k());
        assertEquals(1, adapter.getItemCount());
    }
}
