/*
 * Pull-to-refresh header that switches an arrow, a progress bar and a hint text as the base
 * LoadingLayout reports its states. createLoadingView supplies the inflated header layout to the
 * base class, and the constructors then look up the child views by id. The four state callbacks
 * (pull, release, refreshing, reset) set visibility and text, while rotateArrow turns the arrow
 * through its image matrix. When hasMoreData is false, every callback instead hides both the arrow
 * and the progress bar and shows an all-loaded message.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.ezhou.R;

public class CustomHeaderLoadingLayout extends LoadingLayout {

    /**
     * Shared constant-speed interpolator, so the spin built in initViews runs at an even rate with
     * no easing.
     */
    static final Interpolator interpolator = new LinearInterpolator();

    /**
     * Read by every state callback; a change made through setHasMoreData shows only at the next
     * callback.
     */
    private boolean hasMoreData = true;// 是否有更多数据

    private RelativeLayout headerContent;// 头部内容
    private TextView hintText;// 提示信息
    private TextView lastUpdateTimeText;// 上次更新时间
    private TextView timeText;
    /**
     * 提示图片
     */
    private ImageView arrowImage;
    private ProgressBar progressBar;
    /**
     * 旋转动画
     */
    private Animation rotateAnimation;

    public CustomHeaderLoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CustomHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Runs after super(...), so findViewById searches views already attached to this layout. The
     * views found here are later used without null checks, so the inflated layout must contain
     * every one of these ids.
     */
    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        headerContent = findViewById(R.id.pull_to_refresh_header_content);
        arrowImage = findViewById(R.id.pull_to_refresh_header_arrow);
        hintText = findViewById(R.id.pull_to_refresh_header_hint_textview);
        timeText = findViewById(R.id.pull_to_refresh_header_time);
        lastUpdateTimeText = findViewById(R.id.pull_to_refresh_last_update_time_text);
        progressBar = findViewById(R.id.pull_to_refresh_header_progressbar);

        // MATRIX scale type is needed for setImageMatrix in rotateArrow and resetArrow to take
        // effect; other scale types compute their own matrix.
        arrowImage.setScaleType(ImageView.ScaleType.MATRIX);

        // Two full turns about the image centre every 500 ms, restarting without end.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with no parent, so the root's layout_ attributes are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.pull_refresh_refresh_header2, null);
    }

    /**
     * The label argument is ignored; both time views are hidden on every call.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // 隐藏上次更新时间
        lastUpdateTimeText.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
    }

    /**
     * Before layout this gives 0; only if the content view is missing does it fall back to 60 dp.
     * For example, at density 2.0 that gives 120 px.
     */
    @Override
    public int getContentSize() {
        if (null != headerContent) {
            return headerContent.getHeight();
        }

        return (int) (getResources().getDisplayMetrics().density * 60);
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onPullToRefresh() {
        // Clears any rotation left by rotateArrow, so the down arrow starts upright.
        resetArrow();
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_down);
        // Same all-loaded branch as in the other three state callbacks: arrow and progress bar go
        // GONE and the hint is fixed.
        if (hasMoreData) {
            hintText.setText("下拉可以加载");
        } else {
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            hintText.setText("已加载全部内容");
        }
    }

    @Override
    protected void onReleaseToRefresh() {
        // Unlike onPullToRefresh, this does not reset the arrow matrix, so the up-arrow image
        // keeps whatever rotation rotateArrow last applied.
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_up);
        if (hasMoreData) {
            hintText.setText("松开后加载");
        } else {
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            hintText.setText("已加载全部内容");
        }
    }

    @Override
    protected void onReset() {
        // Restores the idle look, matching onPullToRefresh except that the arrow matrix is not
        // reset.
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_down);
        if (hasMoreData) {
            hintText.setText("下拉可以加载");
        } else {
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            hintText.setText("已加载全部内容");
        }
    }

    @Override
    protected void onRefreshing() {
        resetArrow();
        arrowImage.clearAnimation();
        // INVISIBLE keeps the arrow's space in the layout while the progress bar takes over.
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        if (hasMoreData) {
            hintText.setText("正在载入，请稍候...");
        } else {
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            hintText.setText("已加载全部内容");
        }
    }

    /**
     * 旋转箭头
     */
    @Override
    public void rotateArrow(float offset) {
        // offset is scaled so that 1.0 gives a 180° turn about the image centre.
        float angle = 180F * offset;
        Matrix matrix = new Matrix();
        // The pivot is the view centre; for example, offset 0.5 on a 48×48 image gives 90° about
        // (24, 24). Before layout the size is 0, so the pivot falls at the top-left corner.
        matrix.setRotate(angle, arrowImage.getWidth() / 2F, arrowImage.getHeight() / 2F);
        arrowImage.setImageMatrix(matrix);
    }

    /**
     * 重置箭头
     */
    private void resetArrow() {
        float angle = 0;
        Matrix matrix = new Matrix();
        // A 0° rotation is the identity, so the pivot does not matter; clearAnimation also stops
        // any animation running on the arrow.
        matrix.setRotate(angle, 0, 0);
        arrowImage.setImageMatrix(matrix);
        arrowImage.clearAnimation();
    }

    /**
     * Only stores the flag; the header shows the change at the next state callback.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }
}
