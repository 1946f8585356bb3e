/*
 * Checks that tapping a question in the FAQ list opens the answer screen with its title and its
 * group and child positions as string extras. The answer screen must then show the title and the
 * entry at the child position in that group's answer array.
 */
package com.tk.gds.mine2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.activity.BriefIntroductionActivity;
import com.tk.gds.activity.QuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Test
    public void aQuestionOpensWithItsTitleAndPosition() {
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        // Two groups, so group 1 is the last one.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Only group 1 is expanded, so group 0's questions take no flat positions.
        list.expandGroup(1);
        // Lets the expansion take effect before the click uses flat positions.
        shadowOf(Looper.getMainLooper()).idle();
        // Flat positions: group 0, group 1, then group 1's first question.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BriefIntroductionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("购大师怎么保证商品质量", opened.getStringExtra("title"));
        // Positions travel as strings, "1" and "0", not as int extras.
        assertEquals("1", opened.getStringExtra("groupPosition"));
        assertEquals("0", opened.getStringExtra("childPosition"));
        // Built from the captured intent, so the answer screen gets exactly the extras checked
        // above.
        BriefIntroductionActivity answer = Robolectric.buildActivity(BriefIntroductionActivity.class, opened).setup().get();
        assertEquals("购大师怎么保证商品质量", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
        // Group 1 reads question_answers_1, indexed by the child position 0.
        assertEquals(answer.getResources().getStringArray(R.array.question_answers_1)[0],
                ((TextView) answer.findViewById(R.id.tv_answer)).getText().toString());
    }
}
