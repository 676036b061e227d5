/*
 * Exercises SchoolSearchActivity on its own. Typing into the search field sends a query to the
 * backend, and the matches fill the list. One test chooses a row and checks that the adapter
 * records its id and that the page finishes. Another calls onSchoolSearchSuccess directly with a
 * null entry, and a third stops the backend to get the failure toast.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.widget.EditText;
import android.widget.ListView;

import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.SchoolSearchBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchoolSearchActivityTest {
    private StandInBackend backend;
    private SchoolSearchActivity search;

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
        search = Robolectric.buildActivity(SchoolSearchActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSchoolIsFoundByPartOfItsNameAndChosen() {
        ((EditText) search.findViewById(R.id.et_school_search)).setText("航空");
        final ListView list = (ListView) search.findViewById(R.id.lv_school_search);
        // Typing is enough to start the search, and the partial name 航空 must match exactly one
        // school.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        SchoolSearchBean school = (SchoolSearchBean) list.getAdapter().getItem(0);
        assertEquals("北京航空航天大学", school.name);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The adapter keeps the id of the clicked school in its schoolId field.
        assertEquals(school.id, ((SchoolSearchAdapter) list.getAdapter()).schoolId);
        assertTrue(search.isFinishing());
    }

    @Test
    public void aMissingSchoolInTheFoundListIsAnEmptyRow() {
        SchoolSearchBean school = new SchoolSearchBean();
        school.name = "北京大学";
        // Calling the success callback directly skips the network so that a null entry can be fed
        // in, and row 1 must still give a view.
        search.onSchoolSearchSuccess(Arrays.asList(school, null));
        ListView list = (ListView) search.findViewById(R.id.lv_school_search);
        assertNotNull(list.getAdapter().getView(1, null, list));
    }

    @Test
    public void aFailedSearchIsToasted() {
        // With the backend down, the search typed next fails and is toasted as 网络异常.
        backend.stop();
        ((EditText) search.findViewById(R.id.et_school_search)).setText("北京");
        AppHost.waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
