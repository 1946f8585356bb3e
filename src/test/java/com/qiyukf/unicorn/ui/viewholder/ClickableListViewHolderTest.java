/*
 * Tests ClickableListViewHolder through a subclass that supplies header text, footer text, two
 * items, item binding and a click recorder. After getView and bind, the test checks four things.
 * The header text is shown with a visible divider, the container holds one child per item, and the
 * footer appears with its HTML tags removed. Clicking the second child reports the second item.
 */
package com.qiyukf.unicorn.ui.viewholder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickableListViewHolderTest {
    /**
     * Filled by onItemClick of the inner holder; the holder is a non-static inner class so that it
     * can reach this list.
     */
    private final List<String> clicked = new ArrayList<>();

    /** A bot answer offering questions to pick from. */
    private class QuestionsHolder extends ClickableListViewHolder<String> {
        @Override
        protected String getHeaderText() {
            return "Did you mean:";
        }

        @Override
        protected String getFooterText() {
            // Holds <b> markup, and the assertion expects the displayed text without the tags.
            return "<b>None of these?</b> Ask a person.";
        }

        @Override
        protected List<String> getItems() {
            return Arrays.asList("Where is my order?", "How do I return goods?");
        }

        @Override
        protected void bindItemText(TextView textView, String item) {
            textView.setText(item);
        }

        @Override
        protected void onItemClick(String item) {
            clicked.add(item);
        }
    }

    @Test
    public void bubbleListsTheItemsBetweenHeaderAndFooterAndReportsTheClickedOne() {
        QuestionsHolder holder = new QuestionsHolder();
        // The view is inflated before bind, with no parent.
        View view = holder.getView(RuntimeEnvironment.getApplication(), null);
        // The message has no attachment; the items come from getItems, not from the message.
        holder.bind(new IMMessage("m1", "session-1", 0, true, null));

        assertEquals("Did you mean:", ((TextView) view.findViewById(R.id.ysf_clickable_list_header_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ysf_clickable_list_header_divider).getVisibility());
        LinearLayout list = view.findViewById(R.id.ysf_clickable_list_container);
        // One child per item returned by getItems.
        assertEquals(2, list.getChildCount());
        assertEquals("None of these? Ask a person.",
                ((TextView) view.findViewById(R.id.ysf_clickable_list_footer_text)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("How do I return goods?"), clicked);
    }
}
