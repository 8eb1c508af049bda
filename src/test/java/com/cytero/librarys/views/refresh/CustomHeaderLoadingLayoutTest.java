/*
 * Checks CustomHeaderLoadingLayout under Robolectric by setting states directly and reading back
 * three things: the hint text, the visibility of the arrow and the progress bar, and which
 * drawable the arrow came from. JUnit builds a new test instance for each method, so each test
 * gets a fresh header and no state leaks between tests.
 */
package com.cytero.librarys.views.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.ezhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomHeaderLoadingLayoutTest {
    private final CustomHeaderLoadingLayout header = new CustomHeaderLoadingLayout(RuntimeEnvironment.getApplication());

    private void assertShows(String hint, int arrowVisibility, int progressVisibility) {
        assertEquals(hint, ((TextView) header.findViewById(R.id.pull_to_refresh_header_hint_textview)).getText().toString());
        assertEquals(arrowVisibility, header.findViewById(R.id.pull_to_refresh_header_arrow).getVisibility());
        assertEquals(progressVisibility, header.findViewById(R.id.pull_to_refresh_header_progressbar).getVisibility());
    }

    private int arrowResId() {
        // Robolectric's shadow records the resource id a drawable was loaded from, which tells the
        // down arrow from the up arrow.
        return shadowOf(((ImageView) header.findViewById(R.id.pull_to_refresh_header_arrow)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsEachPullState() {
        // The header starts in NONE, so this first call is a real change and runs the pull hook.
        header.setState(ILoadingLayout.State.PULL_TO_REFRESH);
        assertShows("下拉可以加载", View.VISIBLE, View.INVISIBLE);
        assertEquals(R.drawable.pull_refresh_pull_arrow_down, arrowResId());
        header.setState(ILoadingLayout.State.RELEASE_TO_REFRESH);
        assertShows("松开后加载", View.VISIBLE, View.INVISIBLE);
        assertEquals(R.drawable.pull_refresh_pull_arrow_up, arrowResId());
        header.setState(ILoadingLayout.State.REFRESHING);
        assertShows("正在载入，请稍候...", View.INVISIBLE, View.VISIBLE);
        // RESET must bring back the pull hint and the down arrow after refreshing hid the arrow.
        header.setState(ILoadingLayout.State.RESET);
        assertShows("下拉可以加载", View.VISIBLE, View.INVISIBLE);
        assertEquals(R.drawable.pull_refresh_pull_arrow_down, arrowResId());
    }

    @Test
    public void showsAllLoadedInEveryStateWithoutMoreData() {
        // Without more data, every state is expected to show the same all-loaded hint, with the
        // arrow and the progress bar both removed from layout.
        header.setHasMoreData(false);
        for (ILoadingLayout.State state : new ILoadingLayout.State[]{ILoadingLayout.State.RESET,
                ILoadingLayout.State.PULL_TO_REFRESH, ILoadingLayout.State.RELEASE_TO_REFRESH, ILoadingLayout.State.REFRESHING}) {
            header.setState(state);
            assertShows("已加载全部内容", View.GONE, View.GONE);
        }
    }

    @Test
    public void lastUpdatedLabelHidesBothTimeViews() {
        header.setLastUpdatedLabel("12:00");
        assertEquals(View.GONE, header.findViewById(R.id.pull_to_refresh_header_time).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.pull_to_refresh_last_update_time_text).getVisibility());
    }

    @Test
    public void contentSizeIsTheLaidOutContentHeight() {
        // Before any layout pass the content view has zero height, so the size is 0.
        assertEquals(0, header.getContentSize());
        // An exact width with an unspecified height lets the content take its natural height,
        // which must then be positive.
        header.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, 480, header.getMeasuredHeight());
        View content = header.findViewById(R.id.pull_to_refresh_header_content);
        assertEquals(content.getHeight(), header.getContentSize());
        assertTrue(content.getHeight() > 0);
    }
}
