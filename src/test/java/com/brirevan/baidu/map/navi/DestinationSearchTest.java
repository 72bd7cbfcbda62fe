/*
 * Checks the destination search screen, opened fresh before each test. The start field changes
 * from the searching text to my location once a fix arrives; the enter key on the end field sends
 * the typed text to the results screen; the history button opens history; and an empty entry only
 * shows a toast and starts nothing.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevan.baidu.map.navi.ui.DestinationConfirmActivity;
import com.brirevan.baidu.map.navi.ui.DestinationSearchActivity;
import com.brirevan.baidu.map.navi.ui.HistoryActivity;
import com.brirevan.baidu.navimap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DestinationSearchTest extends StartScreensTestBase {
    /**
     * Screen opened by openSearch before every test.
     */
    private DestinationSearchActivity search;

    @Before
    public void openSearch() {
        search = launch(DestinationSearchActivity.class, new Intent(app, DestinationSearchActivity.class)).get();
    }

    /**
     * Sets the text and sends a full enter down and up pair on the end field; the screen it
     * starts, if any, is read through nextStarted.
     */
    private void enter(String text) {
        EditText end = search.findViewById(R.id.end_location_text);
        end.setText(text);
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void showsMyLocationOnceKnownAndSendsTheTypedDestination() {
        TextView start = search.findViewById(R.id.start_location_text);
        // Before locate runs, the start field shows the searching text.
        assertEquals(app.getString(R.string.xml_location_searching), start.getText().toString());
        locate();
        // A short idle lets the located fix reach the screen before the label is read.
        idle(100);
        assertEquals(app.getString(R.string.xml_my_location), start.getText().toString());

        enter("深圳图书馆");
        Intent results = nextStarted();
        assertEquals(DestinationConfirmActivity.class.getName(), results.getComponent().getClassName());
        // The typed text is passed on unchanged as the "search" extra.
        assertEquals("深圳图书馆", results.getStringExtra("search"));

        search.findViewById(R.id.search_history_btn).performClick();
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyDestinationOnlyToasts() {
        enter("");
        assertEquals(app.getString(R.string.destination_confirm_input_nothing), ShadowToast.getTextOfLatestToast());
        // A null from nextStarted shows the empty entry started no screen.
        assertNull(nextStarted());
    }
}
